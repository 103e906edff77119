package com.fenralia.app.newsmodule.fragment.cebian;

import java.util.List;

/**
 * The child columns of a column (/api/navigate/children): {state, data: [{id, name, category}]}.
 */
public class NavigateBean {

    public boolean state;
    public List<DataBean> data;

    public static class DataBean {
        public int id;
        public String name;
        /** column type code (as catalog_type) */
        public int category;
        /** chosen row of the side list */
        public boolean isSelected;

        public DataBean() {
        }
    }
}
