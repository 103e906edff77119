/*
 * Loads and shows the first articles of a column in a grid. setItemJingHuaData builds the grid
 * adaptor and click handler on the first bind, sets the column name and asks NewsListDataInvoker
 * for page 1 of SIZE items. This holder then gets the answer through success or fault.
 * loadedCatalogId stops a repeat request when the same column binds again, and fault clears it so
 * the next bind retries.
 */
package com.fenralia.app.newsmodule.adaptor.jinghua;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.JingHuaItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.component.JinghuaItemGridViewAdapter;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;

/**
 * 精华 (1000008): the first articles of the column, two to a row with their pictures; tapping one
 * opens it.
 */
public class JingHuaItemViewHolder implements DataInvokeCallBack<ArticleListData> {

    /**
     * Page size requested and the cap on shown items.
     */
    public static final int SIZE = 4;

    public CatalogItem catalogItem;
    public final View itemView;
    private final GridView grid;
    private final TextView title;
    private JinghuaItemGridViewAdapter adapter;
    private NewsListDataInvoker invoker;
    private String loadedCatalogId;

    public JingHuaItemViewHolder(View itemView) {
        this.itemView = itemView;
        grid = itemView.findViewById(R.id.jinghuaGrid);
        title = itemView.findViewById(R.id.jinghua_texttitle);
    }

    public void setItemJingHuaData(final JingHuaItem jingHuaItem, final Context context) {
        final CatalogItem catalog = jingHuaItem.catalogItem;
        // Built only once: the click listener uses the public catalogItem field when it is set,
        // and otherwise the catalog of that first bind, not of later binds.
        if (adapter == null) {
            adapter = new JinghuaItemGridViewAdapter(context);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ArticleItem item = adapter.getItem(position);
                    NewsItemClickUtils.OpenItemNewsHandle(context, item.getType(), item, catalogItem != null ? catalogItem : catalog);
                }
            });
        }
        if (title != null && catalog != null) {
            title.setText(catalog.getCatname());
        }
        String catalogId = catalog == null ? null : catalog.getId();
        // A null id, or the id already loaded or still loading, fetches nothing.
        if (catalogId == null || catalogId.equals(loadedCatalogId)) return;
        loadedCatalogId = catalogId;
        if (invoker == null) invoker = new NewsListDataInvoker(this);
        invoker.getArticleListById(catalogId, 1, SIZE);
    }

    @Override
    public void success(ArticleListData data) {
        if (data == null || data.articleList == null) return;
        // At most SIZE articles are shown: 6 returned become the first 4, and 3 stay 3.
        adapter.setListContentData(data.articleList.size() > SIZE ? data.articleList.subList(0, SIZE) : data.articleList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void fault(Object error) {
        // Forgets the column so its next bind asks again.
        loadedCatalogId = null;
    }
}
