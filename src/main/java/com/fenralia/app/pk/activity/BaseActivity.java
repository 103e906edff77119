package com.fenralia.app.pk.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the short-video screens: sets the layout that {@link #getLayoutId()} names, then runs
 * {@link #initView()}, {@link #initDate()} (reads the intent, fills the views) and
 * {@link #onMyClick()} (binds the click listeners), in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** False while the screen is not in front: its players must not start then. */
    public boolean isCanPlayVideo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initDate();
        onMyClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isCanPlayVideo = true;
    }

    @Override
    protected void onPause() {
        isCanPlayVideo = false;
        super.onPause();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initDate();

    public abstract void onMyClick();
}
