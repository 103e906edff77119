package com.fenralia.app.model.interfaces;

/**
 * A column that can offer the choice of city.
 */
public interface LBSNavigate {
    void setChooseLocationVisible(boolean chooseLocationVisible);

    boolean getChooseLocationVisible();
}
