/*
 * Holds a Gson-mapped picker answer: the top-level result fields and a list of DatasBean options,
 * whose categoryName is the text PickerScrollView draws.
 */
package com.fenralia.app.pk.view;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Options of a picker, JSON {ret, msg, datas:[{ID, categoryName, state}]}. */
public class SelectBean {

    private int ret;
    private String msg;
    /**
     * Stays null when the JSON has no datas array.
     */
    private List<DatasBean> datas;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean {
        /**
         * The JSON key is upper-case ID, so the annotation maps it onto id; the other fields use
         * their own names as keys.
         */
        @SerializedName("ID")
        private String id;
        private String categoryName;
        private String state;

        public String getId() {
            return id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
