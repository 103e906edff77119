/*
 * Binds one list entry whose media is shown either as a grid of thumbnails or, when the entry's
 * only media is a video, as a single large poster with a blurred backdrop and a play tag.
 * updateData parses the media list once, sizes the grid, refills its adapter and picks one of the
 * two layouts. It also tags the root view with the entry, because grid taps arrive at onItemClick
 * carrying only a position. Poster and play-tag taps start inline playback through the inherited
 * videoListPlayerUtil when one exists, and otherwise fall back to a click on the whole item. When
 * built with a mode spec, the holder also listens on EventBus for AutoPlayPk2 events and plays its
 * first media when the event's position equals pos.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.holder;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.torvarex.project.shanshipin.bean.AutoPlayPk2;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaoLiaoMeta;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.activity.microlive.XdNineGridDivider;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoVideoDetailActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoListGridAdapter;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoNavListAdapter;
import com.fenralia.app.newsmodule.fragment.chuanwang.GlideRoundTransform;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoMedia;
import com.fenralia.app.newsmodule.utils.GridLayoutSpanCountUtils;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.VideoAddressGet;
import com.fenralia.app.pk.utils.BlurTransformation;
import com.fenralia.app.pk.utils.ReadCountUtils;
import com.fenralia.app.pk.utils.ScreenUtils;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener of its own grid adapter, so a tap on a thumbnail comes back here with
 * the tapped position.
 */
public class BaoLiaoNavListImgVideoHolder4 extends BaoLiaoNavListPureTxtHolder implements BaoLiaoNavListAdapter.IBaoLiaoListHolder, BaseRecyclerAdapter.ItemClickListener {

    RelativeLayout containerLayout;
    RelativeLayout containerLayout1;
    ImageView posterImg;
    ImageView posterImg1;
    ImageView playTagImg;
    RecyclerView baoniaogrid;

    GridLayoutManager gridLayoutManager;
    BaoLiaoListGridAdapter baoliaogridAdapter;
    private int lastHeight = -1;
    /**
     * True only when the two-argument constructor fixed the span count from the mode spec;
     * updateData then keeps that span count instead of recomputing it from the media count.
     */
    private boolean hasSetSpanCount = false;
    private String TAG = BaoLiaoNavListImgVideoHolder4.class.getSimpleName();

    /**
     * Only finds views and wires touch and divider handling; gridLayoutManager and the adapter
     * stay null here and are created lazily in updateData.
     */
    public BaoLiaoNavListImgVideoHolder4(@NonNull View itemView) {
        super(itemView);
        containerLayout = itemView.findViewById(R.id.imageLayout);
        containerLayout1 = itemView.findViewById(R.id.imageLayout1);
        posterImg = itemView.findViewById(R.id.image);
        posterImg1 = itemView.findViewById(R.id.image1);
        playTagImg = itemView.findViewById(R.id.playTag);

        baoniaogrid = itemView.findViewById(R.id.baoniaogrid);
        // Forward taps on the grid to the list item
        baoniaogrid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Forwarding happens only while the item is attached to a RecyclerView, and only
                // on ACTION_UP, so a drag inside the grid does not trigger a click.
                if (itemView != null && itemView.getParent() != null && itemView.getParent() instanceof RecyclerView) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        itemView.performClick();
                    }
                }
                // Returning false leaves the event unconsumed, so the grid and its children still
                // receive the touch.
                return false;
            }
        });
        baoniaogrid.addItemDecoration(
                new XdNineGridDivider(itemView.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.dimen5)));
    }

    public BaoLiaoNavListImgVideoHolder4(@NonNull View itemView, int modespec) {
        this(itemView);
        // EventBus throws if the same subscriber is registered twice, so the isRegistered check
        // lets this constructor run safely for an object that may already be registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        hasSetSpanCount = true;
        // The mode bits taken from the spec are shifted down by 24 before being turned into a span
        // count.
        int mode = GridLayoutSpanCountUtils.ItemTypeSpec.getMode(modespec) >> 24;
        int spanCount = GridLayoutSpanCountUtils.calculateSpanCount(mode);
        gridLayoutManager = ViewUtils.generateRecyclerGridLayoutManager(itemView.getContext(), true, spanCount);
        baoniaogrid.setLayoutManager(gridLayoutManager);
        Log.d(TAG, "BaoLiaoNavListImgVideoHolder spanCount " + spanCount + " model " + mode);
        // The adapter gets the same span count as the layout manager, so updateData's later
        // setSpancount call finds both already in step.
        baoliaogridAdapter = new BaoLiaoListGridAdapter(itemView.getContext(), spanCount);
        baoniaogrid.setAdapter(baoliaogridAdapter);
        baoliaogridAdapter.itemClickListener = this;
    }

    @Override
    public void updateData(BaoNiaoListItem baoNiaoListItem) {
        super.updateData(baoNiaoListItem);
        // The grid's click callback receives only a position, so the entry is stored here for
        // onItemClick to read back.
        itemView.setTag(R.id.tagSaveId, baoNiaoListItem);

        // Parsing is cached on the entry itself, so rebinding the same entry after scrolling
        // reuses the list.
        if (baoNiaoListItem.baoNiaoMediaList == null) {
            baoNiaoListItem.baoNiaoMediaList = BaoNiaoMedia.parseBaoLiaoMediaList(baoNiaoListItem);
        }
        // These lazy branches serve holders made with the one-argument constructor; that path's
        // span count comes from the media count.
        if (gridLayoutManager == null) {
            gridLayoutManager = ViewUtils.generateRecyclerGridLayoutManager(itemView.getContext(), true, GridLayoutSpanCountUtils.calculateSpanCount(baoNiaoListItem.baoNiaoMediaList.size()));
            baoniaogrid.setLayoutManager(gridLayoutManager);
        }
        if (baoliaogridAdapter == null) {
            baoliaogridAdapter = new BaoLiaoListGridAdapter(itemView.getContext());
            baoniaogrid.setAdapter(baoliaogridAdapter);
            baoliaogridAdapter.itemClickListener = this;
        }
        // Recomputed on every bind so that a recycled holder adapts to the new entry's media
        // count; a span count fixed by the constructor is left alone.
        if (!hasSetSpanCount) {
            gridLayoutManager.setSpanCount(GridLayoutSpanCountUtils.calculateSpanCount(baoNiaoListItem.baoNiaoMediaList.size()));
        }
        baoliaogridAdapter.setSpancount(gridLayoutManager.getSpanCount());
        List<BaoNiaoMedia> items1 = new ArrayList<>();
        items1.addAll(baoliaogridAdapter.getData());
        int oldSize = baoliaogridAdapter.getItemCount();
        int newSize = baoNiaoListItem.baoNiaoMediaList.size();

        // The adapter's list is replaced in place and fully refreshed, so nothing from the
        // previously bound entry remains.
        baoliaogridAdapter.getData().clear();
        baoliaogridAdapter.getData().addAll(0, baoNiaoListItem.baoNiaoMediaList);
        baoliaogridAdapter.notifyDataSetChanged();

        // Only the case of exactly one medium that is a video gets the large poster layout. Every
        // other case uses the grid, including a single image or several media that contain videos.
        if (baoNiaoListItem.baoNiaoMediaList != null && baoNiaoListItem.baoNiaoMediaList.size() == 1 && baoNiaoListItem.baoNiaoMediaList.get(0).isVideo) {
            baoniaogrid.setVisibility(View.GONE);
            containerLayout.setVisibility(View.VISIBLE);
            setVideo(baoNiaoListItem.baoNiaoMediaList.get(0));
        } else {
            baoniaogrid.setVisibility(View.VISIBLE);
            containerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the video container, loads the poster twice and wires both tap targets. The layout
     * parameters are changed on the existing objects and then set back so the views re-measure.
     */
    private void setVideo(BaoNiaoMedia baoNiaoMedia) {

        ViewGroup.LayoutParams containerParams = containerLayout1.getLayoutParams();
        ViewGroup.LayoutParams imgParams = posterImg.getLayoutParams();
        // The default height is three quarters of the screen width; for example, a 1080 px screen
        // gives 810 px.
        containerParams.height = 3 * ScreenUtils.getScreenWidth(itemView.getContext()) / 4;
        imgParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        imgParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        JSONArray jsonArr = VideoAddressGet.getAddress(baoNiaoMedia.videoObj);
        if (jsonArr != null) {
            JSONObject object = jsonArr.optJSONObject(0);
            String posterWidthStr = object.optString("posterWidth");
            String posterHeightStr = object.optString("posterHeight");
            if ("".equals(posterWidthStr) == false && "".equals(posterHeightStr) == false) {
                int width = Integer.parseInt(posterWidthStr);
                int height = Integer.parseInt(posterHeightStr);
                // Only landscape posters resize the container, to the aspect ratio of the screen
                // width minus 24 dp. For example, a 1280x720 poster on a 1080 px screen at 3x
                // density gives (1080 - 72) * 720 / 1280 = 567 px. Portrait and square posters
                // keep the three-quarter default.
                if (width > height) {
                    if (width != 0 && height != 0) {
                        containerParams.height = (ScreenUtils.getScreenWidth(itemView.getContext()) - ScreenUtils.dp2px(itemView.getContext(), 24)) * height / width;
                    }
                }
            }
        }

        containerLayout1.setLayoutParams(containerParams);
        posterImg.setLayoutParams(imgParams);

        // The same image feeds two views: a center-cropped, blurred copy fills the backdrop
        // posterImg1, and a center-cropped copy with rounded corners goes into posterImg.
        RequestOptions options = new RequestOptions();
        options.transform(new MultiTransformation<>(new CenterCrop(), new BlurTransformation(90, 8)));
        RequestOptions imgOptions = new RequestOptions();
        imgOptions.transform(new MultiTransformation<>(new CenterCrop(), new GlideRoundTransform(5, true)));
        Glide.with(itemView.getContext()).load(baoNiaoMedia.img).apply(options).into(posterImg1);
        Glide.with(itemView.getContext()).load(baoNiaoMedia.img).apply(imgOptions).into(posterImg);
        // Each tap reports a read with type "5" and ignores every callback result. It then plays
        // inline if a player helper is present, or otherwise clicks the whole item.
        posterImg.setOnClickListener(v -> {
            DataInvokeUtil.getReadCountCMS(baoNiaoMedia.articleId, "5", new LoadNetworkBack<String>() {
                @Override
                public void Failure(Object o) {
                }

                @Override
                public void Suceess(String s) {
                }

                @Override
                public void otherData(String s) {
                }
            });
            if (videoListPlayerUtil == null) {
                itemView.performClick();
            } else {
                // The player is pointed at this item's container, poster and play tag before it
                // receives the video data, the same order that autoPlay uses.
                videoListPlayerUtil.setPlayerContainer(itemView, containerLayout1, posterImg, playTagImg);
                videoListPlayerUtil.setVideoData(baoNiaoMedia.videoObj);
            }
        });
        // The play tag repeats the poster's behaviour, so a tap on either starts the same video.
        playTagImg.setOnClickListener(v -> {
            DataInvokeUtil.getReadCountCMS(baoNiaoMedia.articleId, "5", new LoadNetworkBack<String>() {
                @Override
                public void Failure(Object o) {
                }

                @Override
                public void Suceess(String s) {
                }

                @Override
                public void otherData(String s) {
                }
            });
            if (videoListPlayerUtil == null) {
                itemView.performClick();
            } else {
                videoListPlayerUtil.setPlayerContainer(itemView, containerLayout1, posterImg, playTagImg);
                videoListPlayerUtil.setVideoData(baoNiaoMedia.videoObj);
            }
        });
    }

    @Override
    public void onItemClick(int position, boolean isVisible, BaseRecyclerAdapter baseRecyclerAdapter) {

        BaoNiaoListItem baoNiaoListItem = null;
        if (itemView.getTag(R.id.tagSaveId) != null) {
            baoNiaoListItem = (BaoNiaoListItem) itemView.getTag(R.id.tagSaveId);
        }
        BaoNiaoMedia baoNiaoMedia = baoliaogridAdapter.getItem(position);
        if (baoNiaoMedia.isVideo) {
            BaoLiaoMeta meta = new BaoLiaoMeta();
            meta.setId(baoNiaoListItem.getId());
            meta.setAvatar(baoNiaoListItem.getAvatar());
            meta.setNickName(baoNiaoListItem.getNickName());
            // The counts are narrowed to int with a cast, so values beyond the int range would
            // wrap.
            meta.setFavorCount((int) baoNiaoListItem.getFavorCount());
            meta.setVideo(baoNiaoListItem.getVideo());
            meta.setCatalogName(baoNiaoListItem.getCatalogName());
            meta.setTitle(baoNiaoListItem.getTitle());
            meta.setContent(baoNiaoListItem.getContent());
            meta.setCommentCount((int) baoNiaoListItem.getCommentCount());

            Intent intent = new Intent(itemView.getContext(), BaoLiaoVideoDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("meta", meta);
            bundle.putInt("catalog_id", baoNiaoListItem.getCatalogId());
            intent.putExtras(bundle);
            itemView.getContext().startActivity(intent);
        } else {
            try {
                JSONArray jsonArray = new JSONArray();
                // Each image becomes an object holding the entry's content as "info" and the image
                // as "src". The viewer gets all images of the entry, not only the one that was
                // tapped.
                for (int index = 0; baoNiaoListItem.getImage() != null && index < baoNiaoListItem.getImage().size(); index++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("info", baoNiaoListItem.getContent());
                    jsonObject.put("src", baoNiaoListItem.getImage().get(index));
                    jsonArray.put(jsonObject);
                }
                ArticleItem articleItem = new ArticleItem();
                articleItem.setTitle(baoNiaoListItem.getCatalogName());
                articleItem.setImage(jsonArray.toString());
                articleItem.setType(2);

                // The grid position is reduced by the number of videos so it indexes the image
                // array. For example, with two videos, a tap at grid position 3 opens image index
                // 1.
                if (baoNiaoListItem.getVideo() != null) {
                    position = position - baoNiaoListItem.getVideo().size();
                }
                NewsItemClickUtils.OpenItemNewsHandle(itemView.getContext(), 2, articleItem, new CatalogItem(), position, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The holder's list position is matched against auto-play events; it stays -1 until setPos is
     * called.
     */
    int pos = -1;

    public void setPos(int pos) {
        this.pos = pos;
    }

    /**
     * Runs on the main thread because it touches views. Only the holder whose pos equals the event
     * position reacts; it records a read for the first medium and plays that medium's video in the
     * poster container.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void autoPlay(AutoPlayPk2 autoPlayPk2) {
        if (autoPlayPk2.getPosition() == pos) {
            // Returns without playing when there is no player helper or the bound entry has no
            // media, so get(0) below never sees an empty list.
            if (videoListPlayerUtil == null || dataItem.baoNiaoMediaList.isEmpty()) {
                return;
            }
            ReadCountUtils.addReadCount(dataItem.baoNiaoMediaList.get(0).articleId);
            videoListPlayerUtil.setPlayerContainer(itemView, containerLayout1, posterImg, playTagImg);
            videoListPlayerUtil.setVideoData(dataItem.baoNiaoMediaList.get(0).videoObj);
        }
    }

    public void setLastHeight(int height) {
        this.lastHeight = height;
    }

}
