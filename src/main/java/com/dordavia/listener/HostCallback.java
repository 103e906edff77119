package com.dordavia.listener;

/**
 * Implemented by the activity hosting the editor's fragments; a fragment keeps it as its
 * listener when its context implements it.
 */
public interface HostCallback {
    /** Shows or hides the host's bottom menu while a tool panel is open. */
    void showMenu(boolean show);
}
