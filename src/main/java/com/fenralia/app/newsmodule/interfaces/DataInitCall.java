package com.fenralia.app.newsmodule.interfaces;

/**
 * Told which position an adapter selected when its data was first set.
 */
public interface DataInitCall {
    void onInitSelect(int position);
}
