package com.fenralia.app.assembly.adapter;

/**
 * An item that a tab strip or pager shows by its title.
 */
public interface IAdapterTitle {
    String getTitle();
}
