/*
 * Pairs one category with its list of resources. Both are fixed at construction, and getList
 * returns the same list reference that was passed in.
 */
package com.dordavia.model;

import com.dordavia.model.bean.TypeBean;

import java.util.List;

/**
 * The resources of one category.
 */
public class ResourceGroup<T> {
    private final TypeBean typeBean;
    private final List<T> list;

    public ResourceGroup(TypeBean typeBean, List<T> list) {
        this.typeBean = typeBean;
        this.list = list;
    }

    public TypeBean getTypeBean() {
        return typeBean;
    }

    public List<T> getList() {
        return list;
    }
}
