/*
 * Has the same nested shape as the YuyueMsgBean in the model package: returnData with paging
 * counters and a list of DataBean items, each with an optional appCustomParams. The two are
 * distinct types, so one cannot be passed where the other is expected.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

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
             * Defaults to true for items made by the constructor.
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
                     * Wildcard lists: elements come out as Object and need a cast.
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
