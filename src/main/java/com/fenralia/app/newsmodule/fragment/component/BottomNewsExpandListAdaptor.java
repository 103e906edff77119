/*
 * NewsListItemStyleAdaptor, which works by flat position, is adapted to an ExpandableListView.
 * notifyDataSetChanged copies all child lists into flat, and every child lookup turns (group,
 * child) into a flat index. Callers must call notifyDataSetChanged after editing
 * baseExpandableLisChilds, or the flat positions go out of step with the groups. Groups are drawn
 * as zero-height views, so only the article rows show.
 */
package com.fenralia.app.newsmodule.fragment.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The news under a component page: groups are the columns shown (baseExpandableListParents, no
 * header row of their own), their children the columns' articles (baseExpandableLisChilds), each
 * drawn as a row of the standard news list.
 */
public class BottomNewsExpandListAdaptor extends BaseExpandableListAdapter {

    /**
     * Passed on to rowAdaptor at each notifyDataSetChanged, not when it is assigned.
     */
    public CatalogItem catalogItem;
    /**
     * May hold fewer entries than there are child lists, in which case getGroup returns null.
     */
    public List<CatalogItem> baseExpandableListParents = new ArrayList<>();
    public List<List<ArticleItem>> baseExpandableLisChilds = new ArrayList<>();
    private final NewsListItemStyleAdaptor rowAdaptor;
    /**
     * Handed to rowAdaptor once in the constructor and afterwards only refilled in place, never
     * replaced.
     */
    private final List<ArticleItem> flat = new ArrayList<>();

    public BottomNewsExpandListAdaptor(Context context, PlayClickListener playClickListener) {
        rowAdaptor = new NewsListItemStyleAdaptor(context, playClickListener);
        rowAdaptor.setListContentData(flat);
    }

    /** The articles of all groups, in list order (the rows' adaptor works on positions in it). */
    private int flatPosition(int groupPosition, int childPosition) {
        // Adds up the sizes of all earlier groups. For example, with group sizes 3 and 5, (1, 2)
        // gives 3 + 2 = 5.
        int position = childPosition;
        for (int i = 0; i < groupPosition; i++) position += getChildrenCount(i);
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        // flat is rebuilt before super.notifyDataSetChanged, so views requested afterwards see the
        // new rows.
        flat.clear();
        if (baseExpandableLisChilds != null) {
            for (List<ArticleItem> children : baseExpandableLisChilds) {
                // Null child lists are skipped, which matches getChildrenCount reporting 0 for
                // them.
                if (children != null) flat.addAll(children);
            }
        }
        rowAdaptor.catalogItem = catalogItem;
        super.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // The number of groups comes from the child lists, not from baseExpandableListParents.
        return baseExpandableLisChilds == null ? 0 : baseExpandableLisChilds.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ArticleItem> children = baseExpandableLisChilds.get(groupPosition);
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return baseExpandableListParents != null && groupPosition < baseExpandableListParents.size()
                ? baseExpandableListParents.get(groupPosition) : null;
    }

    @Override
    public ArticleItem getChild(int groupPosition, int childPosition) {
        // There is no bounds check, so positions must come from the list itself.
        return baseExpandableLisChilds.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child's id is its flat position. Inserting rows shifts these ids, which is why
        // hasStableIds returns false.
        return flatPosition(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // An empty, zero-height view that is reused for every group, so no group header ever
            // shows.
            convertView = new View(parent.getContext());
            convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
        return convertView;
    }

    @Override
    public int getChildTypeCount() {
        // Row view types are delegated so that recycled convertViews match the row style
        // rowAdaptor expects.
        return rowAdaptor.getViewTypeCount();
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return rowAdaptor.getItemViewType(flatPosition(groupPosition, childPosition));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // rowAdaptor gets the flat position, together with a convertView of the same type.
        return rowAdaptor.getView(flatPosition(groupPosition, childPosition), convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows must be selectable for the owner's child click listener to open articles.
        return true;
    }
}
