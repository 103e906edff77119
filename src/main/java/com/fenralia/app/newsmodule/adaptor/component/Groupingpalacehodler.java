/*
 * Lays a component's entries out in a GridLayout with col columns, or 4 when col is 0 or less,
 * using the grid item layout for each entry. After the shared binding adds the entries, each cell
 * is given an equal share of the screen width.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;
import android.widget.GridLayout;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.newsmodule.R;

/**
 * 功能宫格 (99992): the component's entries as icons with their names, col to a row (4 when not
 * set).
 */
public class Groupingpalacehodler extends ComponentElementsHolder {

    public Groupingpalacehodler(View itemView) {
        super(itemView);
    }

    @Override
    protected int getElementLayout() {
        return R.layout.news_component_grid_item;
    }

    @Override
    public void bindViewHolder(ComponentItem componentItem) {
        // The column count is set before the shared binding so that the entries it adds fall into
        // the new columns.
        if (contentContainer instanceof GridLayout) {
            ((GridLayout) contentContainer).setColumnCount(componentItem.col > 0 ? componentItem.col : 4);
        }
        super.bindViewHolder(componentItem);
        if (contentContainer instanceof GridLayout) {
            // Example: a 1080 px wide screen with 4 columns gives each cell 270 px; integer
            // division drops any remainder.
            int width = itemView.getResources().getDisplayMetrics().widthPixels / ((GridLayout) contentContainer).getColumnCount();
            for (int i = 0; i < contentContainer.getChildCount(); i++) {
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                lp.width = width;
                contentContainer.getChildAt(i).setLayoutParams(lp);
            }
        }
    }
}
