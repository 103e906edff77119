/*
 * Holds one hot search word with its order flag and add time, all kept as strings.
 */
package com.fenralia.app.newsmodule.model;

/**
 * A hot search word: the word, its order and time.
 */
public class SearchHotWordItem {
    private String addTime;
    /**
     * The word itself, as shown to the user and used for the search.
     */
    private String hotName;
    private String orderFlag;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getHotName() {
        return hotName;
    }

    public void setHotName(String hotName) {
        this.hotName = hotName;
    }

    public String getOrderFlag() {
        return orderFlag;
    }

    public void setOrderFlag(String orderFlag) {
        this.orderFlag = orderFlag;
    }
}
