/*
 * Adapter for video thumbnail items that share one VideoPlayer. Tapping an item starts, pauses or
 * resumes playback and makes that item currentIndex. Each binding shows a pause icon only on the
 * current item while the player is playing. The player's prepared, pause, resume and complete
 * events each redraw every row so the icons follow the player state. The tapped index is also
 * stored in player.data and passed to the item click listener, and taps do nothing unless that
 * listener is set.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvarex.project.shanshipin.utils.DisplayUtils;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayer;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.microlive.MicroLiveDetailData;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayerListenerImpl;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class ItemVideoAdapter extends BaseRecyclerAdapter<MicroLiveDetailData.DataBean.MetaBean.LivesType3> {
    VideoPlayer player;
    /**
     * Position of the item the player belongs to. The value -1 means none, which lets onPrepared
     * adopt the index stored in player.data.
     */
    int currentIndex = -1;
    /**
     * Right margin from the item layout, captured at inflation so recycled views that were once
     * last can be reset to it.
     */
    int defaultRightMargin;

    public ItemVideoAdapter(Context context, VideoPlayer viewholder) {
        super(context);
        this.player = viewholder;

        viewholder.setOnPlayerListener(new VideoPlayerListenerImpl() {

            @Override
            public void onResume(int currentMediaIndex) {
                super.onResume(currentMediaIndex);
                ItemVideoAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onpause(int currentMediaIndex) {
                super.onpause(currentMediaIndex);
                Log.d("J8ItemVideoAdapter", "onpause  currentIndex :: " + currentIndex);
                ItemVideoAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void oncomplete(final int lastMediaIndex) {
                super.oncomplete(lastMediaIndex);
                Log.d("J8ItemVideoAdapter", "oncomplete  currentIndex :: " + currentIndex);
                ItemVideoAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onPrepared(int lastMdiaIndex) {
                super.onPrepared(lastMdiaIndex);
                // The index from player.data is adopted only while no item is current and only
                // when it holds an Integer, as the click handler stores it. After that, only taps
                // move currentIndex.
                if (currentIndex == -1 && player != null && player.data instanceof Integer) {
                    currentIndex = (Integer) player.data;
                }
                Log.d("J8ItemVideoAdapter", "onPrepared  currentIndex :: " + currentIndex);

                ItemVideoAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.microitemvideo, parent, false);
        // Read before any binding changes the margin, so it is the layout's own value.
        defaultRightMargin = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin;
        JItemVideo holder = new JItemVideo(view);
        // The click handler reads the position from the view tag set in onBindViewHolder, so it
        // still matches after the view is recycled.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    try {
                        // Example: a view bound at position 2 has tag 2, so index is 2. A missing
                        // tag turns into the text "null", and the parse throws; the catch below
                        // prints the error and the tap is dropped.
                        int index = Integer.valueOf("" + v.getTag());
                        Log.d("J8ItemVideoAdapter", "index  = " + index + "  currentIndex :: " + currentIndex);
                        //和当前视频 position 一样 再次点击 播放
                        if (index == currentIndex) {
                            // Tapping the current item again toggles playback. An empty video path
                            // leaves the player untouched.
                            String data = getItem(index).getVideopath();

                            if (!TextUtils.isEmpty(data)) {
                                //是 已经开始播放 --- 暂停
                                if (player.isPlaying()) {
                                    player.pause();
                                } else {
                                    //是否被暂停

                                    if (player.isComplete()) {
                                        player.setAutoPlay(true);
                                        player.playVideobj(player.currentMediaIndex);
                                        player.resume_button_playstatus();
                                    } else if (!player.isAutoPlay()) {
                                        player.setAutoPlay(true);
                                        player.playVideobj(player.currentMediaIndex);
                                    } else {
                                        player.start();
                                    }
                                }
                            }

                        } else {
                            // Tapping a different item replays the player's currentMediaIndex with
                            // auto-play on and makes this item current. This handler never changes
                            // currentMediaIndex itself.
                            player.setAutoPlay(true);
                            player.playVideobj(player.currentMediaIndex);
                            player.resume_button_playstatus();
                            currentIndex = index;

                        }
                        // Stored after either branch so onPrepared can recover the index. The
                        // listener is then told of the tap, and every row redraws to move the
                        // pause icon.
                        player.data = index;
                        itemClickListener.onItemClick(index, true, ItemVideoAdapter.this);
                        ItemVideoAdapter.this.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        JItemVideo h = (JItemVideo) holder;
        // The click handler reads this tag back to learn which position was tapped.
        h.itemView.setTag(position);

        h.hamapiImage.setBackground(AppFactoryGlobalConfig.getDefaultImagLoadBackground());
        h.hamapiImage.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        // A null item shows the default image instead of loading one.
        if (getItem(position) != null) {
            h.hamapiImage.load(getItem(position).getImagepath(), 4, false);
        }  else {
            h.hamapiImage.setDefaultRes(true);
        }

        // The pause icon appears only on the current item while the player is playing. Every other
        // item, and any other player state, shows the play icon.
        if (currentIndex == position && player.isPlaying()) {
            h.center_play.setBackgroundResource(R.drawable.audio_pausbtn);
        } else {
            h.center_play.setBackgroundResource(R.drawable.microlive_play);
        }
        // The last item gets a 15 dp right margin and all others get the layout default. The
        // margin is set on every bind because recycled views keep whatever margin they were last
        // given.
        if (position == getItemCount() - 1) {
            // 如果 是最后一个 加上marginright
            ViewGroup.MarginLayoutParams itemViewLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            itemViewLayoutParams.rightMargin = DisplayUtils.INSTANCE.dp2px(holder.itemView.getContext(), 15.0F);
            holder.itemView.setLayoutParams(itemViewLayoutParams);


        } else {
            ViewGroup.MarginLayoutParams itemViewLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            itemViewLayoutParams.rightMargin = defaultRightMargin;
            holder.itemView.setLayoutParams(itemViewLayoutParams);
        }
    }
}
