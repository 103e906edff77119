/*
 * Holds one collected item. Its fields mirror those of a history entry: source code, source id,
 * type, title, summary, url and picture.
 */
package com.fenralia.app.newsmodule.model.collection;

/** One collected item: {id, source, source_id, type, title, summary, url, logo}. */
public class CollectionMeta {
    /**
     * The id and source_id are separate fields: id is an int and source_id is a long.
     */
    private int id;
    private int source;
    /**
     * A long, like source_id in AddHistoryParamsData, so large ids are not cut off.
     */
    private long source_id;
    /**
     * The type is an int here but a String in HistoryBeanResult.MetaBean, so compare them with
     * care.
     */
    private int type;
    private String title;
    private String summary;
    private String url;
    private String logo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public long getSource_id() {
        return source_id;
    }

    public void setSource_id(long source_id) {
        this.source_id = source_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
