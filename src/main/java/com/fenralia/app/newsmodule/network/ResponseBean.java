package com.fenralia.app.newsmodule.network;

/**
 * A server answer as SendHttpRequest reads it: state, message, success and data (kept as the
 * raw JSON text, for the caller to parse).
 */
public class ResponseBean {
    private String state;
    private String message;
    private String data;
    private boolean success;

    public ResponseBean() {
    }

    public ResponseBean(String state, String message, String data) {
        this.state = state;
        this.message = message;
        this.data = data;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
