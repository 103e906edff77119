/*
 * RecyclerView view holder that adds the item's media to the plain-text holder it extends.
 * updateData parses the media list, fills a nested grid adapter, and switches to a single large
 * poster with inline playback when the only media entry is a video. Taps on grid cells come back
 * through onItemClick, which reads the item that updateData stored in the view tag, so a bind must
 * happen before any tap. Holders built with an item-type spec fix the grid's span count and
 * subscribe to EventBus, so autoPlay can start the video when a broadcast position equals the one
 * given to setPos.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.holder;

import android.content.Intent;
import android.graphics.Bitmap;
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
import com.torvarex.project.shanshipin.bean.AutoPlayPk1;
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

public class BaoLiaoNavListImgVideoHolder1 extends BaoLiaoNavListPureTxtHolder implements BaoLiaoNavListAdapter.IBaoLiaoListHolder, BaseRecyclerAdapter.ItemClickListener {

    private int lastHeight = -1;
    /**
     * Set by the spec constructor once the span count is fixed from the item-type spec. After
     * that, updateData leaves the span count alone instead of deriving it from the media count.
     */
    private boolean hasSetSpanCount = false;
    private String TAG = BaoLiaoNavListImgVideoHolder1.class.getSimpleName();
    ImageView posterImg, posterImg1, playTagImg;
    RelativeLayout containerLayout, containerLayout1;


    RecyclerView baoniaogrid;
    GridLayoutManager gridLayoutManager;

    BaoLiaoListGridAdapter baoliaogridAdapter;

    public BaoLiaoNavListImgVideoHolder1(View itemView) {
        super(itemView);
        containerLayout = itemView.findViewById(R.id.imageLayout);
        containerLayout1 = itemView.findViewById(R.id.imageLayout1);
        posterImg = itemView.findViewById(R.id.image);
        posterImg1 = itemView.findViewById(R.id.image1);
        playTagImg = itemView.findViewById(R.id.playTag);
        baoniaogrid = itemView.findViewById(R.id.baoniaogrid);
        // Forward taps on the grid to the list item so the whole item reacts to clicks
        baoniaogrid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The click is forwarded only on ACTION_UP and only while the item is attached
                // inside a RecyclerView. Returning false still lets the grid handle the touch
                // itself, so its own cell clicks keep working.
                if (itemView != null && itemView.getParent() != null && itemView.getParent() instanceof RecyclerView) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        itemView.performClick();
                    }
                }
                return false;
            }
        });


        // Spacing between grid cells comes from the dimen5 resource, converted to pixels.
        int BaoNiaogridDeccorationPixel = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen5);
        baoniaogrid.addItemDecoration(new XdNineGridDivider(BaoNiaogridDeccorationPixel));
    }

    public BaoLiaoNavListImgVideoHolder1(View itemView, int itemTypeSpec) {
        this(itemView);

        // The guard prevents registering the same holder twice. Only holders built through this
        // constructor receive autoPlay events.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }


        hasSetSpanCount = true;
        // The span count is carried in the mode bits of the spec, shifted down by 24, and then
        // normalised by calculateSpanCount.
        int spanCount = GridLayoutSpanCountUtils.ItemTypeSpec.getMode(itemTypeSpec) >> 24;
        spanCount = GridLayoutSpanCountUtils.calculateSpanCount(spanCount);
        gridLayoutManager = ViewUtils.generateRecyclerGridLayoutManager(itemView.getContext(), true, spanCount);
        baoniaogrid.setLayoutManager(gridLayoutManager);
        Log.d(TAG, "BaoLiaoNavListImgVideoHolder spanCount " + spanCount + " model " + (GridLayoutSpanCountUtils.ItemTypeSpec.getMode(itemTypeSpec) >> 24));

        baoliaogridAdapter = new BaoLiaoListGridAdapter(itemView.getContext(), spanCount);
        baoniaogrid.setAdapter(baoliaogridAdapter);

        baoliaogridAdapter.itemClickListener = this;


    }


    @Override
    public void updateData(BaoNiaoListItem data) {

        super.updateData(data);

        // The bound item is kept in the view tag because onItemClick reads it back from there to
        // build the detail or viewer screen.
        itemView.setTag(R.id.tagSaveId, data);

        // The parsed media list is cached on the item itself, so rebinding the same item does not
        // parse it again.
        if (data.baoNiaoMediaList == null) {
            data.baoNiaoMediaList = BaoNiaoMedia.parseBaoLiaoMediaList(data);
        }

        // Holders from the one-argument constructor get their adapter on first bind. It is created
        // without a span count, which is passed in further down.
        if (baoliaogridAdapter == null) {
            baoliaogridAdapter = new BaoLiaoListGridAdapter(itemView.getContext());
            baoniaogrid.setAdapter(baoliaogridAdapter);
            baoliaogridAdapter.itemClickListener = this;
        }

        // Without a fixed spec, the span count follows the number of media entries, so each bind
        // may change the column count of a reused holder. The layout manager is created lazily on
        // the first such bind.
        if (!hasSetSpanCount) {
            int spanCount = GridLayoutSpanCountUtils.calculateSpanCount(data.baoNiaoMediaList.size());
            if (gridLayoutManager == null) {
                gridLayoutManager = ViewUtils.generateRecyclerGridLayoutManager(itemView.getContext(), true, spanCount);
                baoniaogrid.setLayoutManager(gridLayoutManager);
            }
            gridLayoutManager.setSpanCount(spanCount);
        }

        // The adapter is told the layout manager's actual span count, whichever of the two paths
        // set it.
        baoliaogridAdapter.setSpancount(gridLayoutManager.getSpanCount());

        List<BaoNiaoMedia> newList = new ArrayList<>();
        newList.addAll(baoliaogridAdapter.getData());
        int oldposition = baoliaogridAdapter.getItemCount();
        int newsize = data.baoNiaoMediaList.size();

        // The adapter's own list is cleared and refilled in place, then fully redrawn.
        baoliaogridAdapter.getData().clear();
        baoliaogridAdapter.getData().addAll(0, data.baoNiaoMediaList);

        baoliaogridAdapter.notifyDataSetChanged();


        // Only a single video gets the large poster with inline playback. One image, several
        // images or several videos all show the grid.
        if (data.baoNiaoMediaList != null && data.baoNiaoMediaList.size() == 1 && data.baoNiaoMediaList.get(0).isVideo) {
            baoniaogrid.setVisibility(View.GONE);
            containerLayout.setVisibility(View.VISIBLE);
            setVideo(data.baoNiaoMediaList.get(0));
        } else {
            baoniaogrid.setVisibility(View.VISIBLE);
            containerLayout.setVisibility(View.GONE);
        }


    }

    private void setVideo(BaoNiaoMedia baoNiaoMedia) {

        ViewGroup.LayoutParams layoutParams = containerLayout1.getLayoutParams();
        ViewGroup.LayoutParams imagelayoutParams = posterImg.getLayoutParams();

        // The default player box is three quarters of the screen width; for example, a 1080 px
        // screen gives 810 px.
        layoutParams.height = ScreenUtils.getScreenWidth(itemView.getContext()) * 3 / 4;
        imagelayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        imagelayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        JSONArray videoArray = VideoAddressGet.getAddress(baoNiaoMedia.videoObj);
        if (videoArray != null) {
            JSONObject videoItem = videoArray.optJSONObject(0);
            String posterWidth = videoItem.optString("posterWidth");
            String posterHeight = videoItem.optString("posterHeight");
            // Only landscape posters with both sizes given replace the default. The new height
            // keeps the poster's aspect ratio over the screen width minus 24dp: a 1080 px screen
            // at density 3 leaves 1008 px, and a 1920x1080 poster gives 1008*1080/1920 = 567 px.
            // Portrait and square posters keep the 3:4 box.
            if (!"".equals(posterWidth) && !"".equals(posterHeight)) {
                int width = Integer.parseInt(posterWidth);
                int height = Integer.parseInt(posterHeight);
                if (width > height) {
                    if (width != 0 && height != 0) {
                        layoutParams.height = (ScreenUtils.getScreenWidth(itemView.getContext()) - ScreenUtils.dp2px(itemView.getContext(), 24f)) * height / width;
                    }
                }
            }
        }

        containerLayout1.setLayoutParams(layoutParams);
        posterImg.setLayoutParams(imagelayoutParams);
        // The same image is loaded twice: a center-cropped, blurred copy into posterImg1 as the
        // backdrop, and a center-cropped copy with rounded corners into posterImg in front of it.
        RequestOptions options = new RequestOptions();
        options.transform(new MultiTransformation<Bitmap>(
                new CenterCrop(),
                new BlurTransformation(90, 8)));
        RequestOptions options2 = new RequestOptions();
        options2.transform(new MultiTransformation<Bitmap>(
                new CenterCrop(),
                new GlideRoundTransform(5, true)));
        Glide.with(itemView.getContext()).load(baoNiaoMedia.img).apply(options).into(posterImg1);
        Glide.with(itemView.getContext()).load(baoNiaoMedia.img).apply(options2).into(posterImg);
        posterImg.setOnClickListener(v -> {
            // A read is reported to the server on each tap. All three callbacks are empty, so
            // playback neither waits for nor depends on the result.
            DataInvokeUtil.getReadCountCMS(baoNiaoMedia.articleId, "5", new LoadNetworkBack<String>() {
                @Override
                public void Failure(Object data) {

                }

                @Override
                public void Suceess(String data) {

                }

                @Override
                public void otherData(String data) {

                }
            });
            // Without a player helper, the tap falls through to the item's own click handler.
            // Otherwise the player is placed in containerLayout1 over the poster and play tag and
            // given the video data.
            if (videoListPlayerUtil == null) {
                itemView.performClick();
            } else {
                videoListPlayerUtil.setPlayerContainer(itemView, containerLayout1, posterImg, playTagImg);
                videoListPlayerUtil.setVideoData(baoNiaoMedia.videoObj);
            }
        });
        // Tapping the play tag does exactly what a tap on the poster does.
        playTagImg.setOnClickListener(v -> {
            DataInvokeUtil.getReadCountCMS(baoNiaoMedia.articleId, "5", new LoadNetworkBack<String>() {
                @Override
                public void Failure(Object data) {

                }

                @Override
                public void Suceess(String data) {

                }

                @Override
                public void otherData(String data) {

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
    public void onItemClick(int pos, boolean isLongClick, BaseRecyclerAdapter adapter) {
        BaoNiaoListItem baoNiaoListItem = null;
        if (itemView.getTag(R.id.tagSaveId) != null) {
            baoNiaoListItem = (BaoNiaoListItem) itemView.getTag(R.id.tagSaveId);

        }
        // pos indexes the nested grid's adapter, which holds the media list in the order
        // updateData copied it.
        BaoNiaoMedia clickMedia = baoliaogridAdapter.getItem(pos);
        if (clickMedia.isVideo) {
            // For a video, a parcelable BaoLiaoMeta is copied from the item, with the favor and
            // comment counts narrowed to int. It is sent to BaoLiaoVideoDetailActivity together
            // with the catalog id.
            BaoLiaoMeta baoLiaoMeta = new BaoLiaoMeta();
            baoLiaoMeta.setId(baoNiaoListItem.getId());
            baoLiaoMeta.setAvatar(baoNiaoListItem.getAvatar());
            baoLiaoMeta.setNickName(baoNiaoListItem.getNickName());
            baoLiaoMeta.setFavorCount((int) baoNiaoListItem.getFavorCount());
            baoLiaoMeta.setVideo(baoNiaoListItem.getVideo());
            baoLiaoMeta.setCatalogName(baoNiaoListItem.getCatalogName());
            baoLiaoMeta.setTitle(baoNiaoListItem.getTitle());
            baoLiaoMeta.setContent(baoNiaoListItem.getContent());
            baoLiaoMeta.setCommentCount((int) baoNiaoListItem.getCommentCount());

            Intent intent = new Intent(itemView.getContext(), BaoLiaoVideoDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("meta", baoLiaoMeta);
            bundle.putInt("catalog_id", baoNiaoListItem.getCatalogId());
            intent.putExtras(bundle);
            itemView.getContext().startActivity(intent);
        } else {


            try {
                // Each image of the item becomes a JSON entry, with the item's content as its info
                // and the image as its src. The array goes into the article's image field with
                // type 2 and the catalog name as title.
                JSONArray imagearray = new JSONArray();
                for (int i = 0; baoNiaoListItem.getImage() != null && i < baoNiaoListItem.getImage().size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("info", baoNiaoListItem.getContent());
                    jsonObject.put("src", baoNiaoListItem.getImage().get(i));

                    imagearray.put(jsonObject);
                }
                ArticleItem article = new ArticleItem();
                article.setTitle(baoNiaoListItem.getCatalogName());
                article.setImage(imagearray.toString());
                article.setType(2);
                int postion = pos;//已经添加多少个video，那么这些图片排列的下标就在后面,所以减去多少个视频就包括图片位置了
                // For example, with one video and pos 3, the image viewer opens at image index 2.
                if (baoNiaoListItem.getVideo() != null) {
                    postion -= baoNiaoListItem.getVideo().size();
                }
                NewsItemClickUtils.OpenItemNewsHandle(itemView.getContext(), 2, article, new CatalogItem(),
                        postion, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * The list position assigned through setPos; autoPlay reacts only to events carrying this same
     * value. It stays -1 until setPos is called.
     */
    int pos = -1;

    public void setPos(int pos) {
        this.pos = pos;
    }

    /**
     * Delivered on the main thread because the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void autoPlay(AutoPlayPk1 autoPlayPk) {

        if (autoPlayPk.getPosition() == pos) {
            // Nothing plays without a player helper or without media. The first media entry is the
            // one counted as read and played in containerLayout1.
            if (videoListPlayerUtil == null || dataItem.baoNiaoMediaList.isEmpty()) {
                return;
            }
            ReadCountUtils.addReadCount(dataItem.baoNiaoMediaList.get(0).articleId);

            videoListPlayerUtil.setPlayerContainer(itemView, containerLayout1, posterImg, playTagImg);
            videoListPlayerUtil.setVideoData(dataItem.baoNiaoMediaList.get(0).videoObj);


        }
    }

    public void setLastHeight(int height) {
        lastHeight = height;
    }
}
