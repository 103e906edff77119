package com.fenralia.app.reslib.util;

/** Kept as a list row's tag: the row's holder and the adapter of its inner list. */
public class ViewHolder {
    private Object holder;
    private Object adaptor;

    public Object getHolder() {
        return holder;
    }

    public void setHolder(Object holder) {
        this.holder = holder;
    }

    public Object getAdaptor() {
        return adaptor;
    }

    public void setAdaptor(Object adaptor) {
        this.adaptor = adaptor;
    }
}
