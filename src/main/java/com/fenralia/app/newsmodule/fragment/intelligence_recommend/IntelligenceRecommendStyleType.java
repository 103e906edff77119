/*
 * Integer codes for the layout styles that feed items use: image-text, multi-image, video,
 * micro-live, banner and big image as 0 to 5, plus three component codes set far outside that
 * range.
 */
package com.fenralia.app.newsmodule.fragment.intelligence_recommend;

public class IntelligenceRecommendStyleType {
    /**
     * 图文
     */
    public static final int TYPE_IMAGE_TEXT = 0;
    /**
     * 多图
     */
    public static final int TYPE_IMAGE_TEXT_MULTI = 1;

    /**
     * 视频
     */
    public static final int TYPE_VIDEO = 2;
    /**
     * 微直播
     */
    public static final int TYPE_MICRO_LIVE = 3;
    /**
     * 轮播
     */
    public static final int TYPE_BANNER = 4;
    /**
     * 大图
     */
    public static final int TYPE_BIG_IMG = 5;

    /**
     * These three codes sit far from 0–5, so component styles cannot coincide with any of the
     * content styles.
     */
    public static final int TYPE_COMPONENT_3 = 99993;

    public static final int TYPE_COMPONENT_7 = 99997;


    public static final int TYPE_COMPONENT_10 = 999910;
}
