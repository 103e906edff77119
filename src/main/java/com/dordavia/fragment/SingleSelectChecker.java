package com.dordavia.fragment;

/**
 * Implemented by a media picker host: whether one item is picked (true) or several.
 */
public interface SingleSelectChecker {
    boolean isSingleSelect();
}
