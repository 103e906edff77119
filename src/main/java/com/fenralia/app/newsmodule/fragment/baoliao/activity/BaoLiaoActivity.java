/*
 * Hosts the form for a new submission: it puts a text action in the title bar, titles the screen
 * from the caller or a default string, and places a BaoLiaoFragment in the container with the
 * launching extras as its arguments. Tapping the title-bar text hands submission to the fragment,
 * and activity results are passed on to it.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.frag.BaoLiaoFragment;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.user.model.UserInfo;

public class BaoLiaoActivity extends BaseBackActivity {


    String videoPath, videoLogo;
    BaoLiaoFragment fragment;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_bao_liao;
    }

    /**
     * Only a logged-in user reaches the screen; otherwise the login flow starts and nothing else
     * happens. The title and catalogId extras later become the fragment's arguments in onCreate.
     */
    public static void startActivity(Context context, String title,String catalogId) {
        if (!UserInfo.isLogin(context)) {
            LoginUtils.invokeLogin(context);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, BaoLiaoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("catalogId", catalogId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The more slot shows text instead of its icon, and a tap on it lands in moreClicked.
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        mMoreText.setVisibility(View.VISIBLE);
        mTitlebar_More.setVisibility(View.GONE);
        setMoreText(R.string.faobiao);

        String titleStr = getIntent().getStringExtra("title");
        // A null or empty title extra falls back to the default string.
        setTitle(TextUtils.isEmpty(titleStr) ? getResources().getString(R.string.baoliao_i_want) : titleStr);
        if (mTitlebar_name != null) {
            mTitlebar_name.getPaint().setFakeBoldText(false);
            mTitlebar_name.setIncludeFontPadding(false);
            mTitlebar_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen20sp));
        }

        FragmentManager supportFragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = supportFragmentManager.beginTransaction();

        // After recreation the framework has already put the old fragment back into the container,
        // so a new one is added only when none is found. commitNow attaches it before onCreate
        // returns.
        fragment = (BaoLiaoFragment) supportFragmentManager.findFragmentById(R.id.baoliao_container);
        if (fragment == null) {
            fragment = new BaoLiaoFragment();
            Bundle b = getIntent().getExtras();
            fragment.setArguments(b);
            transaction.add(R.id.baoliao_container, fragment);
            transaction.commitNowAllowingStateLoss();
        }
    }


    @Override
    protected void moreClicked() {
        // Submission is the fragment's job; the activity only relays the tap.
        if (fragment != null) {
            fragment.onSubmit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment starts its pickers from this activity, so their results come here.
        fragment.onActivityResult(requestCode, resultCode, data);
    }


}
