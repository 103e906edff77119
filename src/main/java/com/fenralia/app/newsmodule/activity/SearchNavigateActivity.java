package com.fenralia.app.newsmodule.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.util.ModuleReferenceConfig;

/**
 * A column page with a search button: search opens the search screen for the tab shown last
 * (setCatalogId, kept while the tabs change).
 */
public class SearchNavigateActivity extends NavigateActivity {

    private static int catalogIndex;

    public static void setCatalogId(int index) {
        catalogIndex = index;
    }

    public static int getCatalogId() {
        return catalogIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMoreText(R.string.article_search);
    }

    @Override
    protected void moreClicked() {
        Intent intent = new Intent();
        intent.setClassName(this, ModuleReferenceConfig.SearchActivity);
        intent.putExtra("catalogIndex", catalogIndex);
        startActivity(intent);
    }
}
