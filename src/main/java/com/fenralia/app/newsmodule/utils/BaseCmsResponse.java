package com.fenralia.app.newsmodule.utils;

/**
 * The envelope of the CMS (spider_cms) answers: a code, a message and the data.
 */
public class BaseCmsResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
