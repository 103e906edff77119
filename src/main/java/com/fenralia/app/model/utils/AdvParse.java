/*
 * Maps each ad result to one AppVideoAdItem, copying the media address, click target and show time
 * and marking whether the media is a video.
 */
package com.fenralia.app.model.utils;

import com.fenralia.app.admode.IAdResultItem;
import com.fenralia.app.admode.IAdResults;
import com.fenralia.app.model.eventbus.mdoel.afpvideo.AppVideoAdItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Turns an ad answer into the items a video player shows.
 */
public class AdvParse {
    public static List<AppVideoAdItem> parse(IAdResults model) {
        List<AppVideoAdItem> list = new ArrayList<>();
        // A null model or a null result list gives an empty list, not null.
        if (model == null || model.getAdResults() == null) {
            return list;
        }
        for (IAdResultItem r : model.getAdResults()) {
            AppVideoAdItem item = new AppVideoAdItem();
            item.url = r.getSrcUrl();
            item.clickUrl = r.getClickJumpUrl();
            item.showTime = r.getShowTime();
            String u = item.url == null ? "" : item.url.toLowerCase(Locale.US);
            // Decided by file ending, case-insensitively: "A.MP4" counts as video, a null url does
            // not.
            item.isVideo = u.endsWith(".mp4") || u.endsWith(".m3u8") || u.endsWith(".flv");
            list.add(item);
        }
        return list;
    }
}
