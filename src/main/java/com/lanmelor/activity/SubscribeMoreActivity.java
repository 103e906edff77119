package com.lanmelor.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.torvarex.project.shanshipin.activity.ShanShiPinAttentionMoreActivity;

/** "All subscriptions" (extra "title"): the self-media accounts to follow, a tab per field. */
public class SubscribeMoreActivity extends ShanShiPinAttentionMoreActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }
}
