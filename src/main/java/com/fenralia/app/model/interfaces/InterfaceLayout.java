package com.fenralia.app.model.interfaces;

import android.view.View;

/**
 * A page that names the view which takes its touch events first.
 */
public interface InterfaceLayout {
    View getInterceptView();
}
