package com.fenralia.app.newsmodule.activity.microlive;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.microlive.Lives;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A post with a video: its cover and play mark; a tap plays the video in the row. One video plays
 * at a time: {@link #videoHandler} keeps the playing row's index and its player, and stops it on
 * {@link MicroLiveDetailItemVideoPlayEvent} (data true: the list reloads or the page closes; false:
 * the page goes to the background, the video pauses).
 */
public class MicroLiveVideoItemHolder extends MicroLiveDetailListAdapter.PostHolder {

    public static final VideoHandler videoHandler = new VideoHandler();

    public static class VideoHandler {
        /** index of the row whose video plays, -1 for none */
        public int currentClickIndex = -1;
        VideoPlayer player;

        VideoHandler() {
            EventBus.getDefault().register(this);
        }

        void play(MicroLiveVideoItemHolder holder, int position, String url) {
            stop();
            currentClickIndex = position;
            player = new VideoPlayer(holder.itemView.getContext());
            holder.playerContainer.addView(player, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            holder.playerContainer.setVisibility(View.VISIBLE);
            player.setAutoPlay(true);
            player.playVideoWithUrl(url);
        }

        void stop() {
            if (player != null) {
                player.release();
                if (player.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) player.getParent();
                    parent.removeView(player);
                    parent.setVisibility(View.GONE);
                }
                player = null;
            }
            currentClickIndex = -1;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onVideoPlayEvent(MicroLiveDetailItemVideoPlayEvent event) {
            if (event.getData()) {
                stop();
            } else if (player != null) {
                player.pause();
            }
        }
    }

    final ImageView cover;
    final ImageView centerPlay;
    final FrameLayout playerContainer;

    public MicroLiveVideoItemHolder(View itemView) {
        super(itemView);
        cover = itemView.findViewById(R.id.videoCover);
        centerPlay = itemView.findViewById(R.id.center_play);
        playerContainer = itemView.findViewById(R.id.playerContainer);
    }

    @Override
    void bind(final Lives item, final int position) {
        super.bind(item, position);
        videoLayout.setVisibility(View.VISIBLE);
        // a recycled row that still holds the player of another post gives it up
        if (videoHandler.player != null && videoHandler.player.getParent() == playerContainer
                && videoHandler.currentClickIndex != position) {
            videoHandler.stop();
        }
        if (!TextUtils.isEmpty(item.getImagepath())) {
            GlideUtils.loadUrl(item.getImagepath(), cover);
        }
        View.OnClickListener play = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoHandler.play(MicroLiveVideoItemHolder.this, getAdapterPosition(), item.getVideopath());
            }
        };
        cover.setOnClickListener(play);
        centerPlay.setOnClickListener(play);
    }
}
