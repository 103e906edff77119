package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

/** Answer of sending a tip: returnCode "0000" sent, "0001" refused for sensitive words. */
public class SubmitRevelationReturnData {

    private String returnCode;
    private String returnDesc;

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnDesc() {
        return returnDesc;
    }
}
