package com.dordavia.utils;

/**
 * The filter currently applied: its index in the list and its value.
 */
public interface FilterParamProvider {
    int getFilterIndex();

    int getFilterValue();
}
