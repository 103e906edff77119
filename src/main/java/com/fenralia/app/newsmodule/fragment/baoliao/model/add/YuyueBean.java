package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

import java.util.List;

/**
 * Each returnData entry pairs a relaid with its boolean status.
 */
public class YuyueBean extends NewBaseBeen {


    /**
     * state : 0
     * success : true
     * returnData : [{"status":true,"relaid":"1cdeaf967d0f8ccda4b49bdfa38471a4117f8d94"}]
     * message : 成功
     */

    public List<YuyueStatus> returnData;

    public static class YuyueStatus {
        /**
         * status : true
         * relaid : 1cdeaf967d0f8ccda4b49bdfa38471a4117f8d94
         */

        public boolean status;
        public String relaid;
    }
}
