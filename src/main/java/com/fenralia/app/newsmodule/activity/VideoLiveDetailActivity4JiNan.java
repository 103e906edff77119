package com.fenralia.app.newsmodule.activity;

/**
 * The live video page of the JiNan tenant (NewsItemClickUtils picks it when
 * JiNanTenant.isJiNanQunCheng): the same page as VideoLiveDetailActivity.
 */
public class VideoLiveDetailActivity4JiNan extends VideoLiveDetailActivity {
}
