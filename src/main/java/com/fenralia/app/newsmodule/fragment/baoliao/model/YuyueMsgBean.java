/*
 * Response bean whose returnData carries paging counters (pageSize, pages, page, total) and a list
 * of DataBean items. Each item holds article fields and an optional appCustomParams with a
 * customStyle and a movie block. Everything is public fields with no logic, so readers must check
 * returnData, data, appCustomParams, customStyle and movie for null themselves.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model;

import com.fenralia.app.newsmodule.fragment.baoliao.model.add.NewBaseBeen;

import java.util.List;

public class YuyueMsgBean extends NewBaseBeen {

    public YuyueMsg returnData;

    public static class YuyueMsg {

        public int pageSize;
        public int pages;
        public int page;
        public int total;
        public List<DataBean> data;

        public static class DataBean {

            /**
             * isRead starts true, not false, for every item created by the constructor.
             */
            public boolean isRead = true;
            public int articleId;
            public String type;
            public String logo;
            public String liveStatus;
            public int siteid;
            public String subTime;
            public String title;
            public String uid;
            public AppCustomParamsBean appCustomParams;

            public static class AppCustomParamsBean {

                public CustomStyleBean customStyle;
                public MovieBean movie;

                public static class CustomStyleBean {
                    /**
                     * type : 0
                     * imgPath : [""]
                     * imgSize : [""]
                     */

                    public String type;
                    /**
                     * Elements are untyped, so readers must cast each one.
                     */
                    public List<?> imgPath;
                    public List<?> imgSize;
                }

                public static class MovieBean {

                    public String liveStatus;
                    public String livetype;
                    public String startTime;
                    public int wordNumber;

                }
            }
        }
    }
}
