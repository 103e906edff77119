package com.dordavia.listener;

/**
 * Marks the activity hosting the editor's fragments; a fragment keeps it as its listener when
 * its context implements it.
 */
public interface HostCallback {
}
