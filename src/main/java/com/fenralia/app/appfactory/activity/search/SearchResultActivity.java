package com.fenralia.app.appfactory.activity.search;

import android.content.Intent;
import android.os.Bundle;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.fragment.search.SearchResultPKFragment;
import com.fenralia.app.model.activity.BaseBackActivity;

/**
 * The results for one keyword (extra "keyWord") when the search page does not show them itself:
 * the combined ("综合") result list.
 */
public class SearchResultActivity extends BaseBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String keyWord = getIntent().getStringExtra("keyWord");
        setTitle(keyWord);
        if (savedInstanceState == null && keyWord != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.account_fragment_container, SearchResultPKFragment.getInstance(keyWord, "综合", position ->
                            // "more" of a preview: the tabbed results
                            startActivity(new Intent(this, SearchResultPKActivity.class).putExtra("keyWord", keyWord))))
                    .commit();
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.account_fragment_container;
    }
}
