package com.fenralia.app.editcolumn;

import android.content.ContentValues;

import com.fenralia.app.assembly.views.ChannelItem;

import java.util.List;
import java.util.Map;

/**
 * Storage of the user's column (channel) arrangement.
 */
public interface ChannelDaoInface {
    boolean addCache(ChannelItem item, String catids);

    boolean deleteCache(String whereClause, String[] whereArgs);

    boolean updateCache(ContentValues values, String whereClause, String[] whereArgs);

    Map<String, String> viewCache(String selection, String[] selectionArgs);

    List<Map<String, String>> listCache(String selection, String[] selectionArgs);

    void clearFeedTable(String catids);
}
