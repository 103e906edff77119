package com.fenralia.app.pk.inter;

public interface PersonalCenterInterface {

    /**
     * Single callback that hands a path string to the implementer.
     */
    void getString(String path);

}
