/*
 * Hosts the submission form in a BaoLiaoPKFragment with its own submit, back and cancel controls.
 * initDate binds those views, wires their clicks, sets the title from the caller or a default
 * string, and adds a new fragment that carries the launching extras and is committed at once.
 * Submit defers to the fragment, back finishes the screen, and cancel opens the home screen by
 * class name before finishing. Activity results are passed on to the fragment.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.frag.BaoLiaoPKFragment;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.pk.activity.BaseActivity;
import com.fenralia.app.user.model.UserInfo;

public class BaoLiaoPKActivity extends BaseActivity {


    private TextView tv_submit,back,cancel;
    private View status;
    String videoPath, videoLogo;
    BaoLiaoPKFragment fragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bao_liao_pk;
    }

    @Override
    public void initView() {

    }

    /**
     * Only a logged-in user reaches the screen; otherwise login is started and the call returns.
     */
    public static void startActivity(Context context, String title,String catalogId) {
        if (!UserInfo.isLogin(context)) {
            LoginUtils.invokeLogin(context);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, BaoLiaoPKActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("catalogId", catalogId);
        context.startActivity(intent);
    }

    @Override
    public void initDate() {
        tv_submit = findViewById(R.id.tv_submit);
        back = findViewById(R.id.back);
        cancel = findViewById(R.id.cancel);
        status = findViewById(R.id.status);
        onMyClick();

        String titleStr = getIntent().getStringExtra("title");
        setTitle(TextUtils.isEmpty(titleStr) ? getResources().getString(R.string.baoliao_i_want) : titleStr);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // A new fragment is created on every initDate call, with the launching extras as its
        // arguments, and commitNow attaches it before the method returns.
        fragment = new BaoLiaoPKFragment();
        Bundle b = getIntent().getExtras();
        fragment.setArguments(b);
        transaction.add(R.id.baoliao_container, fragment);
        transaction.commitNowAllowingStateLoss();
    }


    @Override
    public void onMyClick() {
        tv_submit.setOnClickListener(v -> {
            if (fragment != null) {
                fragment.onSubmit();
            }
        });
        back.setOnClickListener(v->{
            finish();
        });
        cancel.setOnClickListener(v->{
            // The home screen is named by a string, so a renamed class shows up only at run time.
            // This screen then closes.
            Intent intent = new Intent();
            intent.setClassName(this, "com.fenralia.app.nav2.AppHome21Style");
            startActivity(intent);
            finish();
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode,resultCode,data);
    }
}
