package com.fenralia.app.assembly.interfaces;

/**
 * Request parameters that add their signature just before they are sent.
 */
public interface HTTPSignInterface {
    void addSign4ContainUnStringParams();
}
