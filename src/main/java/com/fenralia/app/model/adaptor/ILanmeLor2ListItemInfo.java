package com.fenralia.app.model.adaptor;

import com.fenralia.app.model.news.Spider;

/**
 * A list item of the self-media lists: its author and whether it shows as a short video.
 */
public interface ILanmeLor2ListItemInfo {
    Spider getSpider_user();

    void setSpider_user(Spider spider);

    boolean isShanShiPinVideoStyle();

    void setShanShiPinVideoStyle(boolean shanShiPinVideoStyle);
}
