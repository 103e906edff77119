/*
 * Callback contract through which a live-detail presenter returns video streams, list items with
 * pinned items and paging state, or an error. ASC and DESC are the sort order codes.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import com.fenralia.app.newsmodule.microlive.Lives;
import com.fenralia.app.newsmodule.microlive.MicroLiveDetailData;

import java.util.List;

public interface IMicroLiveDetailView extends IView {
    public static final int ASC = 1;
    public static final int DESC = 0;
    void updateVideoLiveStream(List<MicroLiveDetailData.DataBean.MetaBean.LivesType3> livesType3);

    void updateLiveItemData(List<Lives> lives, List<Lives> liveTops, boolean freshpage, boolean hasMore);

    void errorCall();
}
