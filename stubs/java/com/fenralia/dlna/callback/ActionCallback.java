// Stand-in for the DLNA casting module's ActionCallback (com.fenralia.dlna, an outside module not
// in this source): the action a result belongs to and its error text.
package com.fenralia.dlna.callback;

public class ActionCallback {
    private final String action;
    private final String error;

    public ActionCallback(String action, String error) {
        this.action = action;
        this.error = error;
    }

    public String getAction() {
        return action;
    }

    public String getError() {
        return error;
    }
}
