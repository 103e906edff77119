package com.fenralia.app.model.interfaces;

/**
 * Counters and extras of a list item (pictures, live kind, comments, hits, likes, date).
 */
public interface IAppfacMore {
    int getImage_counts();

    void setImage_counts(int image_counts);

    String getLivetype();

    void setLivetype(String livetype);

    long getCommentCount();

    void setCommentCount(long commentCount);

    long getHitCount();

    void setHitCount(long hitCount);

    long getSupportCount();

    void setSupportCount(long supportCount);

    String getPublishDate_format();

    void setPublishDate_format(String publishDate_format);

    String getProp4();

    void setProp4(String prop4);
}
