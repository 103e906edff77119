/*
 * A list row holder that shows a report item's media in one of two ways: a single inline video
 * poster, or a grid of thumbnails. updateData stores the item in the row view's tag and parses its
 * media list once. It then sizes the grid, refills the grid adapter and chooses the video or grid
 * layout. Grid taps go to onItemClick, which reads the tagged item back to open a video detail
 * screen or an image viewer. Poster and play-tag clicks, and AutoPlayPk events whose position
 * equals the value from setPos, pass the first video to the inherited videoListPlayerUtil.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.torvarex.project.shanshipin.bean.AutoPlayPk;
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

public class BaoLiaoNavListImgVideoHolder extends BaoLiaoNavListPureTxtHolder implements BaoLiaoNavListAdapter.IBaoLiaoListHolder, BaseRecyclerAdapter.ItemClickListener {

    private int lastHeight = -1;
    /**
     * Set to true only by the position constructor, which fixes the span count up front so that
     * updateData does not recompute it from the media count.
     */
    private boolean hasSetSpanCount = false;
    private String TAG = BaoLiaoNavListImgVideoHolder.class.getSimpleName();

    RelativeLayout containerLayout;
    RelativeLayout containerLayout1;
    ImageView posterImg;
    ImageView posterImg1;
    ImageView playTagImg;
    RecyclerView baoniaogrid;
    GridLayoutManager gridLayoutManager;
    BaoLiaoListGridAdapter baoliaogridAdapter;

    public BaoLiaoNavListImgVideoHolder(View itemView) {
        super(itemView);
        this.containerLayout = itemView.findViewById(R.id.imageLayout);
        this.containerLayout1 = itemView.findViewById(R.id.imageLayout1);
        this.posterImg = itemView.findViewById(R.id.image);
        this.posterImg1 = itemView.findViewById(R.id.image1);
        this.playTagImg = itemView.findViewById(R.id.playTag);
        this.baoniaogrid = itemView.findViewById(R.id.baoniaogrid);
        // On ACTION_UP the grid forwards a click to the whole row, but only while the row is
        // attached to a RecyclerView. Returning false still lets the grid handle the event itself.
        this.baoniaogrid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (itemView!=null && itemView.getParent()!=null && itemView.getParent() instanceof RecyclerView){
                   if (event.getAction() == MotionEvent.ACTION_UP){
                       itemView.performClick();
                   }
                }

                return false;
            }
        });
        int dimen5 = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen5);
        this.baoniaogrid.addItemDecoration(new XdNineGridDivider(dimen5));
    }

    public BaoLiaoNavListImgVideoHolder(View itemView,int position) {
        this(itemView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        hasSetSpanCount = true;

        // The value from getMode is shifted down 24 bits to get the mode, which then goes through
        // the same span calculation that updateData applies to the media count.
        int mode = GridLayoutSpanCountUtils.ItemTypeSpec.getMode(position) >> 24;
        int spanCount =  GridLayoutSpanCountUtils.calculateSpanCount(mode);
        gridLayoutManager= ViewUtils.generateRecyclerGridLayoutManager(itemView.getContext(),true,spanCount);
        baoniaogrid.setLayoutManager(gridLayoutManager);
        Log.d(TAG, "BaoLiaoNavListImgVideoHolder spanCount " + spanCount+" model "+mode);
        baoliaogridAdapter = new BaoLiaoListGridAdapter(itemView.getContext(),spanCount);
        baoniaogrid.setAdapter(baoliaogridAdapter);
        // Registering the holder as the grid's listener routes every thumbnail tap to onItemClick.
        baoliaogridAdapter.itemClickListener = this;
    }

    @Override
    public void updateData(BaoNiaoListItem dataItem) {
        super.updateData(dataItem);
        // onItemClick has no other way to reach the bound item, so the tag must be set before any
        // grid tap can occur.
        itemView.setTag(R.id.tagSaveId,dataItem);
        // The parsed list is cached on the item, so rebinding the same item skips parsing.
        if (dataItem.baoNiaoMediaList==null) {
            dataItem.baoNiaoMediaList = BaoNiaoMedia.parseBaoLiaoMediaList(dataItem);
        }

        // Holders built with the one-argument constructor have no adapter yet, so one is created
        // here without a span count.
        if (baoliaogridAdapter == null){
            baoliaogridAdapter = new BaoLiaoListGridAdapter(itemView.getContext());
            baoniaogrid.setAdapter(baoliaogridAdapter);
            baoliaogridAdapter.itemClickListener = this;
        }

        // When the span is not fixed, it follows the media count of each bound item. The layout
        // manager is created on first need and then only has its span count changed.
        if (!hasSetSpanCount) {
            int spanCount = GridLayoutSpanCountUtils.calculateSpanCount(dataItem.baoNiaoMediaList.size());
            if (gridLayoutManager == null) {
                gridLayoutManager = ViewUtils.generateRecyclerGridLayoutManager(itemView.getContext(), true, spanCount);
                baoniaogrid.setLayoutManager(gridLayoutManager);
            }
            gridLayoutManager.setSpanCount(spanCount);
        }
        // Whichever branch ran above, the layout manager now exists, so the adapter always
        // receives the span count actually in use.
        baoliaogridAdapter.setSpancount(gridLayoutManager.getSpanCount());
        List<BaoNiaoMedia> differences = new ArrayList<>();
        differences.addAll(baoliaogridAdapter.getData());
        int oldSize = baoliaogridAdapter.getItemCount();
        int size = dataItem.baoNiaoMediaList.size();

        // The adapter's own list is replaced in place and fully refreshed, so no stale thumbnails
        // from the previous item remain.
        baoliaogridAdapter.getData().clear();
        baoliaogridAdapter.getData().addAll(0,dataItem.baoNiaoMediaList);
        baoliaogridAdapter.notifyDataSetChanged();

        // Only a list holding exactly one video uses the inline player. A single image, several
        // items, or a mix all show in the grid.
        if (dataItem.baoNiaoMediaList != null && dataItem.baoNiaoMediaList.size() == 1 && dataItem.baoNiaoMediaList.get(0).isVideo){
            baoniaogrid.setVisibility(View.GONE);
            containerLayout.setVisibility(View.VISIBLE);
            setVideo(dataItem.baoNiaoMediaList.get(0));
        }else{
            baoniaogrid.setVisibility(View.VISIBLE);
            containerLayout.setVisibility(View.GONE);

        }
    }


    /**
     * Sizes the player container, loads a blurred and a rounded version of the poster, and wires
     * both poster and play tag to start playback.
     */
    private void setVideo(BaoNiaoMedia dataItem) {
        ViewGroup.LayoutParams containerLayout1LP = containerLayout1.getLayoutParams();
        ViewGroup.LayoutParams posterLP = posterImg.getLayoutParams();
        // The default height is three quarters of the screen width; for example, a 1080 px screen
        // gives 810 px.
        containerLayout1LP.height = ScreenUtils.getScreenWidth(itemView.getContext()) * 3 / 4;
        posterLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
        posterLP.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        JSONArray content = VideoAddressGet.getAddress(dataItem.videoObj);
        if (content != null) {
            JSONObject jsonObject = content.optJSONObject(0);
            String posterWidthStr = jsonObject.optString("posterWidth");
            String posterHeightStr = jsonObject.optString("posterHeight");
            // Only when both poster dimensions are present can the aspect ratio replace the
            // default height.
            if (!"".equals(posterWidthStr) && !"".equals(posterHeightStr)) {
                int posterWidth = Integer.parseInt(posterWidthStr);
                int posterHeight = Integer.parseInt(posterHeightStr);
                // Portrait and square posters keep the 3:4 default. For a 1920x1080 poster on a
                // 1080 px screen where 24dp is 72 px, the height becomes (1080-72)*1080/1920 =
                // 567. Multiplying before dividing keeps integer precision.
                if (posterWidth > posterHeight) {
                    // 横屏视频按海报宽高比计算容器高度
                    if (posterWidth != 0 && posterHeight != 0) {
                        containerLayout1LP.height = (ScreenUtils.getScreenWidth(itemView.getContext()) -
                                ScreenUtils.dp2px(itemView.getContext(), 24)) * posterHeight / posterWidth;
                    }
                }
            }
        }
        containerLayout1.setLayoutParams(containerLayout1LP);
        posterImg.setLayoutParams(posterLP);
        RequestOptions myOptions = new RequestOptions();

        // posterImg1 receives a center-cropped, blurred copy of the image, while posterImg
        // receives a center-cropped copy with rounded corners.
        myOptions.transform(new MultiTransformation(new CenterCrop(), new BlurTransformation(90, 8)));
        RequestOptions myOptions2 = new RequestOptions().transform(new MultiTransformation(new CenterCrop(), new GlideRoundTransform(5, true)));

        Glide.with(itemView.getContext()).load(dataItem.img)
                .apply(myOptions).into(posterImg1);
        Glide.with(itemView.getContext()).load(dataItem.img).apply(myOptions2).into(posterImg);
        // A read count is reported and its result ignored. Without a player helper the tap falls
        // back to a click on the whole row; otherwise the player is mounted in containerLayout1
        // together with the poster and play tag, and given the video data.
        posterImg.setOnClickListener(view -> {
            DataInvokeUtil.getReadCountCMS(dataItem.articleId, "5",new LoadNetworkBack<String>() {
                @Override
                public void Failure(Object failure) {

                }

                @Override
                public void Suceess(String jsonObject) {

                }

                @Override
                public void otherData(String message) {

                }
            });
            if (videoListPlayerUtil==null){
                itemView.performClick();
                return;
            }
            videoListPlayerUtil.setPlayerContainer(itemView, containerLayout1, posterImg, playTagImg);
            videoListPlayerUtil.setVideoData(dataItem.videoObj);
        });
        // Behaves exactly like the poster click, so tapping either view starts playback.
        playTagImg.setOnClickListener(view -> {
            DataInvokeUtil.getReadCountCMS(dataItem.articleId, "5",new LoadNetworkBack<String>() {
                @Override
                public void Failure(Object failure) {

                }

                @Override
                public void Suceess(String jsonObject) {

                }

                @Override
                public void otherData(String message) {

                }
            });
            if (videoListPlayerUtil==null){
                itemView.performClick();
                return;
            }
            videoListPlayerUtil.setPlayerContainer(itemView, containerLayout1, posterImg, playTagImg);
            videoListPlayerUtil.setVideoData(dataItem.videoObj);

        });
    }

    /**
     * The grid position indexes the adapter's media list. A video opens the video detail screen,
     * and an image opens the image viewer at the matching image.
     */
    @Override
    public void onItemClick(int position, boolean isLongClick, BaseRecyclerAdapter RecyclerView) {
        BaoNiaoListItem data = null;
        if (itemView.getTag(R.id.tagSaveId)!=null) {
            data = (BaoNiaoListItem) itemView.getTag(R.id.tagSaveId);
        }
        BaoNiaoMedia item = baoliaogridAdapter.getItem(position);
        if (item.isVideo){
            // The detail screen receives the item as a parcelable meta plus its catalog id. Favor
            // and comment counts are cast to int for the meta fields.
            BaoLiaoMeta meta = new BaoLiaoMeta();
            meta.setId(data.getId());
            meta.setAvatar(data.getAvatar());
            meta.setNickName(data.getNickName());
            meta.setFavorCount((int) data.getFavorCount());
            meta.setVideo(data.getVideo());
            meta.setCatalogName(data.getCatalogName());
            meta.setTitle(data.getTitle());
            meta.setContent(data.getContent());
            meta.setCommentCount((int) data.getCommentCount());
            Intent defaultFavorIntent = new Intent(itemView.getContext(), BaoLiaoVideoDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("meta", meta);
            bundle.putInt("catalog_id", data.getCatalogId());
            defaultFavorIntent.putExtras(bundle);
            itemView.getContext().startActivity(defaultFavorIntent);
        }else{
            try {
                // Each image becomes an {info, src} entry, and every entry shares the item's
                // content text as its caption.
                JSONArray imgArray = new JSONArray();
                for (int i = 0; data.getImage() != null && i < data.getImage().size(); i++) {
                    JSONObject object = new JSONObject();
                    object.put("info", data.getContent());
                    object.put("src", data.getImage().get(i));
                    imgArray.put(object);
                }

                ArticleItem articleItem = new ArticleItem();
                articleItem.setTitle(data.getCatalogName());
                articleItem.setImage(imgArray.toString());
                articleItem.setType(2);

                // For example, with two videos, grid position 3 maps to image index 1.
                if (data.getVideo() != null) {
                    // 视频排在图片之前，图片下标需减去视频数量
                    position = position - data.getVideo().size();
                }

                // The article is given type 2 and a title taken from the catalog name, and the
                // computed image index sets where viewing starts.
                NewsItemClickUtils.OpenItemNewsHandle(itemView.getContext(), 2, articleItem, new CatalogItem(), position, true);


            } catch (Exception e) {
                // JSON building errors are printed only, so the tap then opens nothing.
                e.printStackTrace();
            }

        }
    }
    //EventBus handle

    int pos = -1;
    /**
     * Holds the row position that AutoPlayPk events are compared against. It stays -1 until set,
     * and no event position can match it unless some event also carries -1.
     */
    public void setPos(int position) {
        this.pos = position;
    }
    /**
     * Runs on the main thread because it mounts the player into views. Only the holder whose pos
     * equals the event position responds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void autoPlay(AutoPlayPk data) {
        if (data.getPosition() == pos) {
            // Without a player helper or any media there is nothing to play, so the event is
            // ignored.
            if (videoListPlayerUtil == null || dataItem.baoNiaoMediaList.isEmpty()) {
                return;
            }
            // Auto-play counts as a view of the first media's article, and that media's video is
            // then mounted just as a manual click would do.
            ReadCountUtils.addReadCount(dataItem.baoNiaoMediaList.get(0).articleId);

            videoListPlayerUtil.setPlayerContainer(itemView, containerLayout1, posterImg, playTagImg);
            videoListPlayerUtil.setVideoData(dataItem.baoNiaoMediaList.get(0).videoObj);
        }

    }
    // end of EventBus handle

    public void setLastHeight(int lastHeight) {
        this.lastHeight = lastHeight;
    }

}
