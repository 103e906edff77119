package com.fenralia.app.newsmodule.addnewslike.v;

import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;

/**
 * A screen that shows an article's likes: it hears how a like / unlike request ended.
 */
public interface ILikesNumUpdate {
    void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver data);

    void updateLikesFault(Object data);

    void updateLikesNum(int num);
}
