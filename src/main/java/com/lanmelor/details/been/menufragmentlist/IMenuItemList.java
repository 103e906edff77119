package com.lanmelor.details.been.menufragmentlist;

/**
 * An item whose author can be followed from its menu: the author's id and follow state.
 */
public interface IMenuItemList {
    String getSpiderId();

    void setSpiderStatus(int isAttention);

    int getSpiderStatus();
}
