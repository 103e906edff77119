package com.fenralia.app.newsmodule.yong;

import java.util.List;

/**
 * Answer of /api/navigatetag/list: the column editor's tag groups, under {@code data.meta}.
 */
public class NavigateBean1 {

    public boolean state;
    public DataBean data;

    public static class DataBean {
        public List<MetaBean> meta;
    }

    public static class MetaBean {
        public int id;
        public String name;
        public int sort;
    }
}
