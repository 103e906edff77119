package com.fenralia.app.pk.inter;

public interface PersonalCenterInterface {

    /**
     * Single callback that hands a total count, as text, to the implementer.
     */
    void showTotal(String total);

}
