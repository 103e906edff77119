/*
 * Reuses GZFSActivity's list by filling its intent extras before it starts: type 1, the signed-in
 * member's id, and a title taken from "title" when no "tv_title" is given.
 */
package com.lanmelor.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fenralia.app.pk.activity.GZFSActivity;
import com.fenralia.app.user.model.UserInfo;

/** "My subscriptions" (extra "title"): the authors the signed-in member follows. */
public class MySubscribeActivity extends GZFSActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are written into the launching intent before super.onCreate, so they are
        // already in place when the parent screen is created.
        Intent intent = getIntent();
        intent.putExtra("type", 1);
        intent.putExtra("user_id", UserInfo.getUserInfo(this).getUserid());
        // An explicit "tv_title" takes priority; otherwise "title" is copied, and it may be null.
        if (intent.getStringExtra("tv_title") == null) {
            intent.putExtra("tv_title", intent.getStringExtra("title"));
        }
        super.onCreate(savedInstanceState);
    }
}
