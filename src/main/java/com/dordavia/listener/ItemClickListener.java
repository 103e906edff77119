package com.dordavia.listener;

/**
 * Click on an item of a list: its position and the item.
 */
public interface ItemClickListener<T> {
    void onItemClick(int position, T item);
}
