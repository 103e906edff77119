package com.fenralia.app.newsmodule.bean;

/**
 * 收藏结果 (answer of adding a collection): the same JSON as {@link CollectionStateBean}.
 */
public class CollectionBean extends CollectionStateBean {
}
