/*
 * Shows a component's title and its elements in a GridView. setViewHolderData parses the elements
 * with ComponentElementsHolder.parseElements, keeps that JSON list for taps, and hands the grid
 * adapter an ArticleItem for each element along with the column count, widget, category and width
 * / height ratio. Both lists are built from the same elements in the same order, so a grid
 * position indexes either one. The click listener set in the constructor reads componentItem and
 * elements only when a cell is tapped, so it always acts on the component bound last.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ComponentClickUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 等比轮播 (99993) and 表格切换 (999912): the component's title (text, or a picture when title_type
 * is 2) and its elements in a grid of col columns, pictures at the component's width / height
 * ratio; 999912 with a text title lists plain titles. A tapped cell opens its element.
 */
public class EqualbannerHodler extends BaseViewHolder {

    public boolean parentIsFirstAdded;
    public String otherData;

    public final GridView grid;
    public final TextView title;
    public final ImageView titleImage;
    public final View titleView;
    public final View loadingView;
    private final AssemblyEqualbannerAtapter adapter;
    private ComponentItem componentItem;
    /**
     * Parsed element JSON in grid order, replaced on each bind; it starts empty, so a tap before
     * any bind matches no position.
     */
    private List<JSONObject> elements = new ArrayList<>();

    public EqualbannerHodler(View itemView) {
        super(itemView);
        grid = itemView.findViewById(R.id.ass_equalbanner);
        title = itemView.findViewById(R.id.equalanner_title);
        titleImage = itemView.findViewById(R.id.gongge_im);
        titleView = itemView.findViewById(R.id.equalanner_title_view);
        loadingView = itemView.findViewById(R.id.loadingXXX);
        // Created with a zero ratio and zero columns; setViewHolderData overwrites col and percent
        // on every bind.
        adapter = new AssemblyEqualbannerAtapter(itemView.getContext(), 0f, 0);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the parsed list are ignored, as is any tap before a component is
                // bound.
                if (componentItem != null && position < elements.size()) {
                    // For 999912 the tapped cell becomes the selected one and the grid is redrawn
                    // to mark it, before the element opens.
                    if (componentItem.getWidget() == 999912) {
                        adapter.selectIndex = position;
                        adapter.notifyDataSetChanged();
                    }
                    ComponentClickUtils.OpenItemComponent(view.getContext(), componentItem, elements.get(position));
                }
            }
        });
    }

    public void setViewHolderData(ComponentItem componentItem) {
        this.componentItem = componentItem;
        elements = ComponentElementsHolder.parseElements(componentItem);
        List<ArticleItem> articles = new ArrayList<>();
        for (JSONObject element : elements) {
            articles.add(ArticleItem.parse(element));
        }
        // title_type 1 means the title string is text; title_type 2 means it is a picture address
        // loaded into titleImage. Any other type, or a null or empty title, hides the whole title
        // row. Example: title_type 2 with a title set gives imageTitle true and textTitle false.
        boolean textTitle = componentItem.title_type == 1 && componentItem.getTitle() != null && !componentItem.getTitle().isEmpty();
        boolean imageTitle = componentItem.title_type == 2 && componentItem.getTitle() != null && !componentItem.getTitle().isEmpty();
        if (titleView != null) titleView.setVisibility(textTitle || imageTitle ? View.VISIBLE : View.GONE);
        if (title != null) {
            title.setVisibility(textTitle ? View.VISIBLE : View.GONE);
            title.setText(componentItem.getTitle());
        }
        if (titleImage != null) {
            titleImage.setVisibility(imageTitle ? View.VISIBLE : View.GONE);
            if (imageTitle) Glide.with(titleImage.getContext()).load(componentItem.getTitle()).into(titleImage);
        }
        // A col of 0 or less falls back to a single column.
        int columns = componentItem.col > 0 ? componentItem.col : 1;
        grid.setNumColumns(columns);
        adapter.col = columns;
        adapter.type = componentItem.getWidget();
        adapter.category = componentItem.category;
        // Pictures follow width / height: width 750 and height 300 give 2.5. A height of 0 or less
        // gives 0 rather than dividing by zero.
        adapter.percent = componentItem.height > 0 ? (componentItem.width * 1.0f) / componentItem.height : 0f;
        // Only 999912 with a text title shows plain titles instead of pictures.
        adapter.isPlainText = componentItem.getWidget() == 999912 && componentItem.title_type == 1;
        // The first cell is selected only while selectIndex is negative, so a cell picked by a tap
        // stays selected when the same holder is bound again.
        if (componentItem.getWidget() == 999912 && adapter.selectIndex < 0) adapter.selectIndex = 0;
        adapter.setListContentData(articles);
        adapter.notifyDataSetChanged();
        // The loading view is hidden once the adapter has its data.
        if (loadingView != null) loadingView.setVisibility(View.GONE);
    }

    /** As above, with the row's side padding (px). */
    public void setViewHolderData(ComponentItem componentItem, int padding) {
        // Only the left and right padding change; the row's current top and bottom padding are
        // kept.
        itemView.setPadding(padding, itemView.getPaddingTop(), padding, itemView.getPaddingBottom());
        setViewHolderData(componentItem);
    }
}
