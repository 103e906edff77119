package com.lanmelor.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoPKActivity;

/**
 * Publishing a video to a self-media column (extras "catid", "community_media_type"): the
 * video-tip form, sending to that column.
 */
public class VideoUpLoadActivity extends BaoLiaoPKActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (!intent.hasExtra("catalogId")) {
            intent.putExtra("catalogId", intent.getStringExtra("catid"));
        }
        super.onCreate(savedInstanceState);
    }
}
