package com.fenralia.app.newsmodule.fragment.baoliao.model.polotics;

/**
 * Check success or state before reading data; data stays null when the response carries none.
 */
public class UserSigBean {

    /**
     * data : {"identifier":"<USER_ID>","random":702789936,"sdkappid":"<SDK_APP_ID>","usersig":"<USER_SIG>"}
     * state : 0
     * message :
     * success : true
     */


    public DataBean data;
    public String message;
    public int state;
    public boolean success;

    public static class DataBean {
        /**
         * identifier : <USER_ID>
         * random : 702789936
         * sdkappid : <SDK_APP_ID>
         * usersig : <USER_SIG>
         */

        public String identifier;
        public int random;
        public String sdkappid;
        public String usersig;

    }
}
