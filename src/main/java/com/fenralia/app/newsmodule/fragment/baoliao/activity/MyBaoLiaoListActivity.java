package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import android.os.Bundle;

import com.fenralia.app.pk.activity.MyPaiKeActivity;
import com.fenralia.app.utils.UserCenterFunctionConstants;

/** "My tips" (extra "title"): the signed-in member's own posts, as the works list of My videos. */
public class MyBaoLiaoListActivity extends MyPaiKeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("type", UserCenterFunctionConstants.TYPE_WODEZUOPIN);
        super.onCreate(savedInstanceState);
    }
}
