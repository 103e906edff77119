package com.fenralia.app.newsmodule.model;

/**
 * 添加浏览历史的参数 (HistoryInvoker.addHistory sends each field as a form value).
 */
public class AddHistoryParamsData {
    /** source type of the entry, e.g. 19 for a reader's tip */
    public int source;
    public long source_id;
    public String summary;
    public String title;
    public String type;
    public String url;
    public String logo;
}
