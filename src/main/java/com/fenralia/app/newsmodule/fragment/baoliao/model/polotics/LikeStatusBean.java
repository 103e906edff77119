/*
 * Response holding one praise flag per relationId and user, plus state, message and success.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model.polotics;

import java.io.Serializable;
import java.util.List;

public class LikeStatusBean implements Serializable {


    /**
     * data : [{"relationId":316,"userId":"<USER_ID>","praise":true},{"relationId":317,"userId":"<USER_ID>","praise":false}]
     * state : 0
     * message :
     */



    public List<DataBean> data;
    public String message;
    public int state;
    public boolean  success;



    /**
     * Both levels implement Serializable so the bean and its entries can go through Java
     * serialization together; the List held in data must itself be serializable for that to work.
     */
    public static class DataBean implements Serializable {
        /**
         * relationId : 316
         * userId : <USER_ID>
         * praise : true
         */

        public int relationId;
        public String userId;
        public boolean praise;


    }
}
