package com.lanmelor.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenralia.app.pk.activity.PersonalCenterActivity;

/**
 * A self-media author's page (extra "author_id"): the author's personal centre, with the works,
 * the follow button and the follow and fan counts.
 */
public class MediaAuthorDetailActivity extends PersonalCenterActivity {

    public static void start(Context context, String authorId) {
        Intent intent = new Intent(context, MediaAuthorDetailActivity.class);
        intent.putExtra("author_id", authorId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.getStringExtra("uid") == null) {
            intent.putExtra("uid", intent.getStringExtra("author_id"));
        }
        super.onCreate(savedInstanceState);
    }
}
