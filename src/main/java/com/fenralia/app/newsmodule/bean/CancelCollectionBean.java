package com.fenralia.app.newsmodule.bean;

/**
 * 取消收藏结果 (answer of cancelling a collection): the same JSON as {@link CollectionStateBean}.
 */
public class CancelCollectionBean extends CollectionStateBean {
}
