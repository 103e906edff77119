package com.fenralia.app.model.news;

/**
 * A list entry that carries an article: its kind, id, texts and the article itself.
 */
public interface ComponenInterFace {
    ArticleItem getGetArticleItem();

    int getType();

    void setType(int type);

    void setId(long id);

    void setTitle(String title);

    String getLogo();

    void setLogo(String logo);

    void setUrl(String url);

    String getContent();
}
