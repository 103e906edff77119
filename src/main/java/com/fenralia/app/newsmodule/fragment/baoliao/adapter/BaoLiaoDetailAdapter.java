/*
 * Displays a report's media as a clickable grid and can play its video inline. setGridList stores
 * the items with the BaoLiaoMeta whose first video entry is played, and a tap on a cell passes its
 * position to clickListener. When the grid holds exactly one item and it is a video, that cell
 * gets a player container, and tapping its image or video icon hands the cell to
 * BaoLiaoVideoListPlayerUtil along with the parsed video JSON. The pause, stop, resume and destroy
 * methods pass these lifecycle calls on to that helper.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.news.BaoLiaoMeta;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.BaoLiaoVideoListPlayerUtil;
import com.fenralia.app.newsmodule.fragment.baoliao.OnItemClickListener;
import com.fenralia.app.newsmodule.fragment.baoliao.model.detail.ImageGridItem;
import com.fenralia.app.newsmodule.utils.VideoAddressGet;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayObj;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaoLiaoDetailAdapter extends RecyclerView.Adapter<BaoLiaoDetailAdapter.BaoLiaoHolder> implements View.OnClickListener {
    private Context context;

    private OnItemClickListener clickListener;
    private List<ImageGridItem> list;
    private int spancount;
    /**
     * Built in the constructor from the decor view; every inline playback in this adapter goes
     * through this helper.
     */
    public BaoLiaoVideoListPlayerUtil videoListPlayerUtil;
    /**
     * Playback parses the first entry of getVideo() as JSON. While meta is null, taps still attach
     * the player to the cell but load no video.
     */
    private BaoLiaoMeta meta;

    public BaoLiaoDetailAdapter(Context context, OnItemClickListener clickListener, View decorView) {
        this.context = context;
        this.clickListener = clickListener;
        list = new ArrayList<>();
        videoListPlayerUtil = new BaoLiaoVideoListPlayerUtil(context,decorView);
    }
    public void pausePlay() {
        if (videoListPlayerUtil != null) {
            videoListPlayerUtil.pausePlay();
        }
    }
    public void ondestory() {
        if (videoListPlayerUtil != null) {
            videoListPlayerUtil.onDestroy();
        }
    }
    public void stopPlay() {
        if (videoListPlayerUtil != null) {
            videoListPlayerUtil.stopPlay();
        }
    }
    public void playResume() {
        if (videoListPlayerUtil != null) {
            videoListPlayerUtil.getPlayer().onResume();
        }
    }

    public void setGridList(List<ImageGridItem> objs, BaoLiaoMeta meta) {
        this.meta=meta;
        list.clear();
        list.addAll(objs);
        this.notifyDataSetChanged();
    }


    public void setVideoData(JSONObject video, VideoPlayer videoPlayer){
        // Builds one VideoPlayObj with a line item per address from VideoAddressGet, each taking
        // the entry's title as quality and the shared cdnConfigEncrypt string, plus the CDN key
        // and IV from the server config. The player's list is cleared first, so this object
        // becomes its only media. A null video, or any exception while building, shows the error
        // view instead.
        if (video != null) {
            videoPlayer.hideButtonBack();
            videoPlayer.toggleFullScreenEnable(true);
            videoPlayer.setFullScreenBtnVisible(ViewGroup.VISIBLE);
            videoPlayer.setErrorViewVisible(ViewGroup.GONE);
            try {
                videoPlayer.setPoster(video.optString("poster", ""), true, true);
                JSONArray jsonArray = VideoAddressGet.getAddress(video);
                VideoPlayObj mediaObj = new VideoPlayObj();
                String cdnencrpString = video.optString("cdnConfigEncrypt");
                mediaObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
                mediaObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
                mediaObj.setTitle("");
                mediaObj.setVID("");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.optJSONObject(i);
                    VideoPlayObj.VideoLineItem mediaItem = new VideoPlayObj.VideoLineItem();
                    String url = item.optString("url");
                    mediaItem.setAddress(url);
                    mediaItem.setQuality(item.optString("title"));
                    mediaItem.setCdnEncypt(cdnencrpString);
                    mediaObj.getMediaItem().add(mediaItem);
                }

                videoPlayer.getMediaObjs().clear();
                videoPlayer.addMediaObjs(mediaObj);
                mediaObj.getMediaItem().size();
            } catch (Exception ex) {
                ex.printStackTrace();
                videoPlayer.setErrorViewVisible(ViewGroup.VISIBLE);
            }
        } else {
            videoPlayer.setErrorViewVisible(ViewGroup.VISIBLE);
        }
    }


    public ImageGridItem getItem(int index) {
        return list.get(index);
    }

    public List<ImageGridItem> getData() {
        return list;
    }

    /**
     * Set only when a single-video cell is bound, so stopVideo does nothing before that.
     */
    VideoPlayer videoPlayer;

    @Override
    public BaoLiaoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaoLiaoHolder(LayoutInflater.from(context).inflate(R.layout.baoliao_media_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaoLiaoHolder holder, int position) {
        ImageGridItem imageGridItem = list.get(position);
        // Every bind clears the click listeners and scale type, since holders are recycled and
        // only the single-video layout sets them.
        holder.delete.setVisibility(View.GONE);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.image.setOnClickListener(null);
        holder.image.setClickable(false);
        holder.videoTag.setOnClickListener(null);
        holder.videoTag.setClickable(false);
        if (imageGridItem.isVideo()) {
            holder.videoTag.setVisibility(View.VISIBLE);
            holder.videoContainer.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.videoTag.getLayoutParams();

            // A lone video cell docks the icon bottom-left with dimen10 margins and gets the
            // inline player. In a grid of several items, the container stays hidden, the icon is
            // centered, and taps go to the item click.
            if (getItemCount() == 1) {
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                int margin = context.getResources().getDimensionPixelOffset(R.dimen.dimen10);
                layoutParams.setMargins(margin, 0, 0, margin);
                 setVideoPlayer(holder);
            } else {
                holder.videoContainer.setVisibility(View.GONE);
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.setMargins(0, 0, 0, 0);
            }
            holder.videoTag.setLayoutParams(layoutParams);
        } else {
            holder.videoContainer.setVisibility(View.GONE);
            holder.videoTag.setVisibility(View.GONE);
        }
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.default_loading);
        GlideUtils.loadUrl(imageGridItem.getPath(), holder.image, null, drawable, false,false);
        // onClick reads this position back. In the single-video cell, the image and icon have
        // their own listeners, so taps on them start playback instead of reaching clickListener.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }
    private void setVideoPlayer(BaoLiaoHolder holder){
        holder.videoContainer.setVisibility(View.VISIBLE);
        holder.videoTag.setVisibility(View.VISIBLE);
        holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
        // Both listeners do the same thing: attach the player to this cell's container, then load
        // the first video from meta.
        holder.image.setOnClickListener(v->{
            if (videoListPlayerUtil == null) return;
            videoListPlayerUtil.setPlayerContainer(holder.itemView, holder.videoContainer, holder.image);
            if (meta!=null){

                try {
                    // If the stored string is not valid JSON, the error is only logged and nothing
                    // is loaded.
                    JSONObject jsonObject = new JSONObject(meta.getVideo().get(0));
                    videoListPlayerUtil.setVideoData(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        holder.videoTag.setOnClickListener(v -> {
            if (videoListPlayerUtil == null) return;
            videoListPlayerUtil.setPlayerContainer(holder.itemView, holder.videoContainer, holder.image);
            if (meta!=null){
                try {
                    JSONObject jsonObject = new JSONObject(meta.getVideo().get(0));
                    videoListPlayerUtil.setVideoData(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
        // Cached so stopVideo can pause the same player later.
        videoPlayer = videoListPlayerUtil.getPlayer();
    }

    public void resumeVideo(){

    }
    public void stopVideo(){
        if (videoPlayer!=null){
            videoPlayer.pause();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View view) {
        int index = (int) view.getTag();
        clickListener.onClick(index);
    }

    /**
     * Must be set to a positive value before resize, which divides by it.
     */
    public void setSpancount(int spancount) {
        this.spancount = spancount;
    }

    void resize(View parent, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int uiWidth = parent.getMeasuredWidth();
        int margin = parent.getResources().getDimensionPixelSize(R.dimen.dime_five);
        // Cell width is the parent width minus the gaps, split evenly, and height is that width
        // divided by 1.3317757. For example, a width of 1000 with 3 columns and a margin of 10
        // gives (1000 - 20) / 3 = 326 and a height of 244, after int truncation.
        int average = (uiWidth - ((spancount - 1) * margin)) / spancount;
        int height = (int) (average / 1.3317757f);
        params.height = height;
        params.width = average;
        view.setLayoutParams(params);
    }

    class BaoLiaoHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView videoTag;
        ImageView delete;
        RelativeLayout videoContainer;

        public BaoLiaoHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            videoTag = itemView.findViewById(R.id.videoTag);
            delete = itemView.findViewById(R.id.delete);
            videoContainer = itemView.findViewById(R.id.container);
        }
    }
}
