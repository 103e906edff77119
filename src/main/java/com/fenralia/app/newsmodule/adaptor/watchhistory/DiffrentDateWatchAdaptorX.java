/*
 * Feeds an expandable list with watch history grouped by date. The constructor sets the base
 * class's two collections: a list of group titles and a map from title string to that day's
 * articles. The base class reads these to answer getGroup and getChild. Each view method below
 * reuses or inflates its row and sets a single TextView.
 */
package com.fenralia.app.newsmodule.adaptor.watchhistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenralia.app.model.adaptor.BaseExpandableListAdapterX;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The watch history grouped by day: a group per date title, its children the articles read that day.
 */
public class DiffrentDateWatchAdaptorX extends BaseExpandableListAdapterX<ArrayList<String>, LinkedHashMap<String, List<ArticleItem>>, String, ArticleItem> {

    private final Context context;

    /**
     * Keeps the caller's list and map themselves, not copies, so the caller and the adapter share
     * them.
     */
    public DiffrentDateWatchAdaptorX(ArrayList<String> parentTitle, LinkedHashMap<String, List<ArticleItem>> childData, Context context) {
        this.baseExpandableListParents = parentTitle;
        this.baseExpandableLisChilds = childData;
        this.context = context;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The list hands back a recycled row when it has one, and only a null convertView is
        // inflated; parent with attachToRoot false gives the row layout params without adding it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.news_watchhistory_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.watchGroupTitle)).setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled the same way as groups; the title comes from the ArticleItem at
            // childPosition inside group groupPosition.
            convertView = LayoutInflater.from(context).inflate(R.layout.news_watchhistory_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.watchItemTitle)).setText(getChild(groupPosition, childPosition).getTitle());
        return convertView;
    }
}
