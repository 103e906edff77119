package com.fenralia.app.model.eventbus.event;

/**
 * Posted when the user signs in or out; type LoginOut marks a sign-out.
 */
public class LoginEvent {
    public static final String LoginOut = "LoginOut";
    public static final String LoginIn = "LoginIn";

    public String type = LoginIn;
    /** 0 unless posted with a status code. */
    public int status;

    public LoginEvent() {
    }

    public LoginEvent(String type) {
        this.type = type;
    }

    public LoginEvent(int type) {
        this.type = String.valueOf(type);
        this.status = type;
    }

    public String getType() {
        return type;
    }
}
