/*
 * The common base of the member server's answers: a state flag and a message. Subclasses add their
 * data.
 */
package com.fenralia.app.newsmodule.model.collection;

/** The member server's answer: {state, message}. */
public class BaseMode {
    /**
     * Read through isState, which is the name boolean-getter parsers expect.
     */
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
