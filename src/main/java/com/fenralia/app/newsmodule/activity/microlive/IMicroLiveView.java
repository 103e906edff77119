/*
 * Host screen contract for hiding the loading view, reporting errors and receiving the live video
 * stream list.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import com.fenralia.app.newsmodule.microlive.MicroLiveDetailData;

import java.util.List;

public interface IMicroLiveView extends IView {
    void hideLoadingView();
    void errorCall();
    void updateVideoLiveStream(List<MicroLiveDetailData.DataBean.MetaBean.LivesType3> livesType3);
}
