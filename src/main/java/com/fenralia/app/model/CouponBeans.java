/*
 * Plain data holders mirroring a JSON coupon-list reply. An outer envelope with a success flag,
 * code and description wraps a page object, which carries paging counters and a list of coupon
 * entries. All fields are public and have no logic, so they are filled and read directly by field
 * name.
 */
package com.fenralia.app.model;

import java.util.List;

public class CouponBeans {
    public boolean success;
    public DataDTO data;
    public String description;
    public String code;

    public static class DataDTO {

        public int draw;
        public int recordsTotal;
        public int recordsFiltered;
        public List<ListDTO> list;
        public int offset;
        public int pageSize;
        public int total;
        public int pagerSize;
        public String pagerUrl;
        public String tenantid;
        public int useType;
        public String isST;
        public int id;

        public static class ListDTO {
            public int id;
            public int status;
            public String logo;
            public String name;
            public int source;
            public String addUser;
            /**
             * addTime and modifyTime are typed Object, so they accept whatever JSON value arrives,
             * and callers must check the runtime type before use.
             */
            public Object addTime;
            public String modifyUser;
            public Object modifyTime;
            public String effectStartTime;
            public String effectEndTime;
            public long orderflag;
            public int couponStatus;
            public String receiveStartTime;
            public String receiveEndTime;
            public int type;
            public String linkUrl;
            public String couponName;
            public String content;
            public boolean isRule;
            public String userule;
            public int formType;
            public int noUseedNum;
            public int useType;
            public int userType;
            public int cardNum;
        }
    }
}
