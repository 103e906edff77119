package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

/**
 * Common envelope of the CMS answers: state, success and message; subclasses add returnData.
 */
public class NewBaseBeen {

    public int state;
    public boolean success;
    public String message;
}
