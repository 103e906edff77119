package com.fenralia.app.newsmodule.bean;

/**
 * 取消关注结果: {state, message}
 */
public class CancelGuanZhuBean {

    private boolean state;
    private String message;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
