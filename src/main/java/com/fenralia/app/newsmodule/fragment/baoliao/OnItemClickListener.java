package com.fenralia.app.newsmodule.fragment.baoliao;

/** Click on the item at a position of a tip's media grid. */
public interface OnItemClickListener {
    void onClick(int position);
}
