/*
 * Shows a catalog's video news as a list whose rows can play their video inline. The adaptor is
 * chosen by catalog style, and so is the data source: style 2 loads by catalog id. Tapping a row's
 * play icon asks for phone-state permission and then hands the row's views to a
 * VideoListPlayerUtil. That player helper is created on first use and shared by all rows.
 * Lifecycle, visibility and item-click callbacks stop, pause or mute that shared player.
 */
package com.fenralia.app.newsmodule.fragment.video.vod;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.fenralia.app.model.interfaces.IPermissionsAgree;
import com.fenralia.app.model.interfaces.PermissionUtil;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.fenralia.app.newsmodule.adaptor.video.vod.VideoNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment;
import com.fenralia.app.newsmodule.utils.HistoryInvoker;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.user.model.UserInfo;

/**
 * 使用通用样式的 视频新闻列表的 behavior
 */
public class VideoNewsListFragment extends NewsListWidthBannerFragment implements PlayClickListener {
    /**
     * Stays null until the first video is played in setVideoData, which is why every lifecycle
     * hook checks it for null.
     */
    VideoListPlayerUtil mVideoListPlayerUtil;

    /**
     * Records UserInfo.isLogin at the moment the fragment pauses.
     */
    boolean beforPauseIsNoLogin = false;

    /**
     * Created lazily on the first play-icon click.
     */
    HistoryInvoker historyInvoker;

    @Override
    public void initView() {
        super.initView();
        // The adaptor receives this fragment as its PlayClickListener, so a tap on a row's play
        // icon arrives in onPlayIcoClick.
        adaptor = new VideoNewsListItemStyleAdaptor(getActivity(), catalogItem, this);

        int catlogStyle = catalogItem != null ? catalogItem.getCatalogStyle() : 0;

        // Only style 51 swaps in the big-image adaptor; any other style keeps the default,
        // including 0 when catalogItem is null.
        if (catlogStyle == 51) {
            adaptor = new BigImageNoSliceLineAdaptor(getActivity(), catalogItem, this);
        }

        // The adaptor is set only after the style check, so the list always gets the one that was
        // finally chosen.
        mCatalogContentItemListView.setAdapter(adaptor);

    }

    @Override
    protected void getNewsListData() {
        int style = catalogItem != null ? catalogItem.getCatalogStyle() : 0;
        // For style 2, matchLBSCataglogId runs first, so the request uses whatever catalogID it
        // leaves. The request is skipped if the invoker or the id is null.
        if (style == 2) {
            matchLBSCataglogId();
            if (dataInvoker != null && catalogID != null) {
                dataInvoker.getArticleListById(catalogID, UserInfo.getUserInfo(getActivity()).getUserid(), pageNum, pageSize);
            }
        } else {
            super.getNewsListData();
        }
    }

    @Override
    protected void addBanner() {
        int style = catalogItem != null ? catalogItem.getCatalogStyle() : 0;
        // 有样式的目录不显示 banner
        if (style > 0) {
            haveBanner = false;
        } else {
            super.addBanner();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Opening an item leaves the list, so playback is stopped and the leave flag is set;
        // onResume clears that flag again.
        if (mVideoListPlayerUtil != null) {
            mVideoListPlayerUtil.stopPlay();
            mVideoListPlayerUtil.setLeave(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoListPlayerUtil != null) {
            mVideoListPlayerUtil.onDestroy();
        }
    }

    //==播放监听==/
    @Override
    public void onPlayIcoClick(final View rootView, final ViewGroup container, final ArticleItem item) {
        if (historyInvoker == null)
            historyInvoker = new HistoryInvoker();

        // Playback starts only once the phone-state permission is granted. A newly granted
        // permission and an existing one both lead to setVideoData, while a refusal leaves the row
        // unplayed.
        PermissionUtil.INSTANCE.invokePhoneStatePermission(getActivity(), new IPermissionsAgree() {
            @Override
            public void onAgree() {
                setVideoData(rootView, container, item);
            }

            @Override
            public void onRefuse() {
            }

            @Override
            public void hasPermissions() {
                setVideoData(rootView, container, item);
            }
        }, "请允许访问手机网络状态权限，用于滑动或点击列表自动播放视频");
    }

    @Override
    public void setVideoData(View rootView, ViewGroup container, final ArticleItem item) {
        // The helper is bound to this fragment's list view, and later rows reuse the same
        // instance.
        if (mVideoListPlayerUtil == null) {
            mVideoListPlayerUtil = new VideoListPlayerUtil(getActivity(), mCatalogContentItemListView);
        }

        // The boolean is true when the item has a non-empty goods id. The click listener stamps
        // the current catalog as the item's parent and then opens the item's detail page.
        mVideoListPlayerUtil.setPlayerContainer(rootView, container, !TextUtils.isEmpty(item.getGoodsID()), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.setParentId(catalogID);
                NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.getType(), item, catalogItem);
            }
        });
        mVideoListPlayerUtil.setVideoDetail("" + catalogID, item);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing the page mutes the player, sets its pagePause flag and pauses it; onResume
        // unmutes it and clears the leave flag.
        if (mVideoListPlayerUtil != null) {
            mVideoListPlayerUtil.setMute(true);
            mVideoListPlayerUtil.getPlayer().pagePause = true;
            mVideoListPlayerUtil.getPlayer().pause();
        }

        beforPauseIsNoLogin = UserInfo.isLogin(getActivity());
    }

    @Override
    public void choosed() {
        super.choosed();

        // The player must also exist before it is unmuted, so both the helper and getPlayer() are
        // checked.
        if (mVideoListPlayerUtil != null && mVideoListPlayerUtil.getPlayer() != null) {
            mVideoListPlayerUtil.setMute(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoListPlayerUtil != null) {
            mVideoListPlayerUtil.setMute(false);
            mVideoListPlayerUtil.setLeave(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment stops playback outright instead of pausing it.
        if (hidden) {
            if (mVideoListPlayerUtil != null)
                mVideoListPlayerUtil.stopPlay();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming invisible to the user, for example when paged away, stops playback the same way
        // onHiddenChanged does.
        if (!isVisibleToUser) {
            if (mVideoListPlayerUtil != null)
                mVideoListPlayerUtil.stopPlay();
        }
    }

}
