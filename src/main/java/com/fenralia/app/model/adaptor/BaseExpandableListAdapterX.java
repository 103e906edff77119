/*
 * Backs an ExpandableListView with a list of group keys and a map from each key to that group's
 * children; every group or child lookup goes through the key at the group's position, and
 * subclasses build the views.
 */
package com.fenralia.app.model.adaptor;

import android.widget.BaseExpandableListAdapter;

import java.util.List;
import java.util.Map;

/**
 * ExpandableListView adapter over a list of groups (baseExpandableListParents) and, per group,
 * its children (baseExpandableLisChilds); subclasses write the group and child views.
 */
public abstract class BaseExpandableListAdapterX<P extends List<K>, C extends Map<K, List<E>>, K, E> extends BaseExpandableListAdapter {

    public P baseExpandableListParents;

    public C baseExpandableLisChilds;

    public P getBaseExpandableListParents() {
        return baseExpandableListParents;
    }

    public C getBaseExpandableLisChilds() {
        return baseExpandableLisChilds;
    }

    @Override
    public int getGroupCount() {
        return baseExpandableListParents == null ? 0 : baseExpandableListParents.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The group's key is looked up in the map, so a null map, a key with no entry or a null
        // child list all count as zero children.
        List<E> children = baseExpandableLisChilds == null ? null : baseExpandableLisChilds.get(getGroup(groupPosition));
        return children == null ? 0 : children.size();
    }

    @Override
    public K getGroup(int groupPosition) {
        // Reads the list directly, so the list must be set and the position in range before the
        // view asks for a group.
        return baseExpandableListParents.get(groupPosition);
    }

    @Override
    public E getChild(int groupPosition, int childPosition) {
        return baseExpandableLisChilds.get(getGroup(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Group and child ids are only positions, so they move when the data changes, and this reports
     * false to match.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
