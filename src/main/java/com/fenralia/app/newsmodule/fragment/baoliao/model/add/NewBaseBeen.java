package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

/**
 * Common envelope of the CMS answers: state, success and message, the CMS's returnCode ("0000" is
 * success) and returnDesc; subclasses add returnData.
 */
public class NewBaseBeen {

    public int state;
    public boolean success;
    public String message;
    public String returnCode;
    public String returnDesc;
}
