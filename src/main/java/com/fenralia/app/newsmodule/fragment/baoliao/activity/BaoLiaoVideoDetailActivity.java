package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fenralia.app.model.news.BaoLiaoMeta;

/**
 * A video tip's page, opened from a row's video with extras "meta" (the tip) and "catalog_id":
 * the tip's page for the tip's id, where its video plays.
 */
public class BaoLiaoVideoDetailActivity extends BaoLiaoDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        BaoLiaoMeta meta = intent.getParcelableExtra("meta");
        if (meta != null && !intent.hasExtra("id")) {
            intent.putExtra("id", meta.getId());
        }
        super.onCreate(savedInstanceState);
    }
}
