package com.bean;

import java.util.List;

/** Reply of getRevelationTypeList: the short-video tag catalogue. */
public class PkTagBean {

    public String returnCode;
    public ReturnDataBean returnData;

    public static class ReturnDataBean {
        public List<CatalogBean> catalog;

        public static class CatalogBean {
            public String id;
            public String name;
        }
    }
}
