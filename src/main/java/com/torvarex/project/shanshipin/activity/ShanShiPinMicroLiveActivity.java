package com.torvarex.project.shanshipin.activity;

import com.fenralia.app.newsmodule.activity.microlive.MicroLiveDetailActivity;

/**
 * The micro-live room that ShanShiPin-style rows open (NewsItemClickUtils, type 15): the app's
 * micro-live page under the ShanShiPin name.
 */
public class ShanShiPinMicroLiveActivity extends MicroLiveDetailActivity {
}
