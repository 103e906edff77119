/*
 * Binds BaoNiaoListItem entries to a RecyclerView in which every row uses the same image/video
 * holder, and packs each item's media count and grid span count into its view type. Clicks go
 * three ways: tv_msg and tv_zf go through initDate to a PKDialogFragment or a share grid, the more
 * icon goes through onClick to an action sheet, and the follow button runs attention or
 * cancelAttention. The follow requests share one progress spinner, which is shown on click and
 * dismissed in the network callbacks after they check that the host activity is still alive. Every
 * holder gets one shared BaoLiaoVideoListPlayerUtil, and the pause, stop and resume methods
 * forward to it.
 */
package com.fenralia.app.pk.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.google.gson.Gson;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX;
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter;
import com.fenralia.app.newsmodule.bean.CancelGuanZhuBean;
import com.fenralia.app.newsmodule.fragment.baoliao.BaoLiaoVideoListPlayerUtil;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoNavListAdapter;
import com.fenralia.app.newsmodule.fragment.baoliao.frag.BaoLiaoAttentionKt;
import com.fenralia.app.newsmodule.fragment.baoliao.holder.BaoLiaoNavListImgVideoHolder1;
import com.fenralia.app.newsmodule.fragment.baoliao.holder.BaoLiaoNavListPureTxtHolder;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.newsmodule.utils.BaoLiaoItemMoreHandler;
import com.fenralia.app.newsmodule.utils.CollectionController;
import com.fenralia.app.newsmodule.utils.GridLayoutSpanCountUtils;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.SBShareUtils;
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.pk.dialog.PKDialogFragment;
import com.fenralia.app.pk.dialog.SimpleBottomSheetDialogPK;
import com.fenralia.app.pk.utils.ScreenUtils;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.share.view.SharePopGridWindow;
import com.fenralia.app.user.model.UserInfo;

import java.util.List;

public class PKNavListAdapter1 extends BaseRecyclerAdapterX<BaoNiaoListItem> {
    public static final int TXT = 0;
    public static final int ONE_SPAN = 1;
    public static final int TWO_SPAN = 2;
    public static final int THREE_SPAN = 3;
    public static final int ALL = 5;
    public Object saveTag;
    /**
     * Host activity found by unwrapping the constructor's context. Every network callback checks
     * that it is non-null, not finishing and not destroyed before touching any view.
     */
    Activity activity;
    /**
     * One player helper tied to the container passed in; onCreateViewHolder hands this same
     * instance to every holder.
     */
    public BaoLiaoVideoListPlayerUtil videoListPlayerUtil;

    /**
     * The progress spinner is built here once and reused by every follow and unfollow request this
     * adapter starts.
     */
    public PKNavListAdapter1(Context context, View playerContainer) {
        super(context);
        activity = ViewUtils.searchTintContextHostActivity(context);
        videoListPlayerUtil = new BaoLiaoVideoListPlayerUtil(context, playerContainer);
        dialog = new ACProgressFlower.Builder(context)
                .direction(100)
                .bgColor(0xff555555)
                .bgAlpha(0.9f)
                .sizeRatio(0.2f)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build();
    }

    public void pausePlay() {
        if (videoListPlayerUtil != null) {
            videoListPlayerUtil.pausePlay();
        }
    }

    public void stopPlay() {
        if (videoListPlayerUtil != null) {
            videoListPlayerUtil.stopPlay();
        }
    }

    /**
     * Reads the player directly with no null check, so videoListPlayerUtil must be set when this
     * is called.
     */
    public boolean isFullScreen() {
        return videoListPlayerUtil.getPlayer().isFull();
    }

    /**
     * Always passes false, so this only leaves full screen and never enters it.
     */
    public void toggleFullScreen() {
        videoListPlayerUtil.getPlayer().setFullScreen(false);
    }

    public void playResume() {
        if (videoListPlayerUtil != null) {
            videoListPlayerUtil.getPlayer().onResume();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("BaoLiaoNavListAdapter", "onCreateViewHolder");
        // The mode part is the media count that getItemViewType packed in. Whatever the count, the
        // same layout and holder class are used, and the count goes to the holder as its type.
        int type = GridLayoutSpanCountUtils.ItemTypeSpec.getMode(viewType);
        GridLayoutSpanCountUtils.ItemTypeSpec.getSize(viewType);
        BaoLiaoNavListPureTxtHolder holder = new BaoLiaoNavListImgVideoHolder1(LayoutInflater.from(getContext()).inflate(R.layout.baoniao_navlist_videoimgitem_pk, parent, false), type);
        // The holder is stored as the icon's tag so onClick can get the holder, and through it the
        // position, back from the clicked view.
        holder.moreIcon.setTag(holder);
        holder.moreIcon.setOnClickListener(this);
        onMyClick(holder);
        holder.setVideoListPlayerUtil(videoListPlayerUtil);

        return holder;
    }

    private void onMyClick(BaoLiaoNavListPureTxtHolder holder) {
        // Both buttons share one handler; the last argument picks the action: 1 opens the
        // PKDialogFragment, 2 opens the share grid.
        holder.tv_msg.setTag(holder);
        holder.tv_msg.setOnClickListener(v -> initDate(holder, v, 1));
        holder.tv_zf.setTag(holder);
        holder.tv_zf.setOnClickListener(v -> initDate(holder, v, 2));
    }

    /**
     * Copies the clicked item's id, title, favor count, logo, comment count, catalog and share URL
     * into an ArticleItem. It then starts a collection-state check that updates tv_sc and opens
     * the view chosen by type. Any other type value only runs the check.
     */
    public void initDate(BaoLiaoNavListPureTxtHolder baoLiaoNavListPureTxtHolder, View v, int type) {
        ArticleItem article = new ArticleItem();
        // Reads the position tag on the item view; if there is none, nothing happens at all, not
        // even the collection check.
        Object tag = baoLiaoNavListPureTxtHolder.itemView.getTag(R.id.recyclerItemTag);
        if (tag == null) return;
        int pos = -1;
        if (tag != null && tag instanceof Integer) {
            pos = (int) tag;
        }
        // Saved in the public field so other code can see which row was acted on last.
        currentClickMorePosition = pos;
        BaoNiaoListItem item = getItem(currentClickMorePosition);
        article.setId(item.getId());
        article.setTitle(item.getTitle());
        article.setSupportCount(item.getFavorCount());
        article.setLogo(item.getLogo());
        article.setType(911);
        article.setCommentCount(item.getCommentCount());
        article.setCatalogId(item.getCatalogId());
        article.setUrl(item.getShareHtml());
        CatalogItem catalogItem = new CatalogItem();
        catalogItem.setCatalog_type("36");
        // Every callback re-enables tv_sc. A collected or successful result sets the
        // common_collected icon, anything else sets sc. setBounds must come first because
        // setCompoundDrawables draws with the drawable's own bounds.
        CollectionController collectionController = new CollectionController(context, catalogItem, article, new CollectionController.CollectStatusListener() {
            @Override
            public void onCollectionStatus(boolean isCollected) {
                baoLiaoNavListPureTxtHolder.tv_sc.setEnabled(true);
                if (isCollected) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.common_collected);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        baoLiaoNavListPureTxtHolder.tv_sc.setCompoundDrawables(drawable, null, null, null);
                    }
                } else {
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.sc);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        baoLiaoNavListPureTxtHolder.tv_sc.setCompoundDrawables(drawable, null, null, null);
                    }
                }
            }

            @Override
            public void onCollectionOk(boolean isSuccess, String msg) {
                baoLiaoNavListPureTxtHolder.tv_sc.setEnabled(true);
                if (isSuccess) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.common_collected);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        baoLiaoNavListPureTxtHolder.tv_sc.setCompoundDrawables(drawable, null, null, null);
                    }
                } else {
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.sc);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        baoLiaoNavListPureTxtHolder.tv_sc.setCompoundDrawables(drawable, null, null, null);
                    }
                }
            }

            @Override
            public void onCollectionErr(String msg) {
                baoLiaoNavListPureTxtHolder.tv_sc.setEnabled(true);
            }
        });
        // The result comes back through onCollectionStatus above and sets tv_sc's icon.
        collectionController.checkCollection();//检测收藏状态
        if (type == 1) {
            // The dialog height is a third of the screen height, for example 2400 px gives 800.
            // The cast means the adapter's context must be an AppCompatActivity.
            PKDialogFragment pkDialogFragment = new PKDialogFragment((ScreenUtils.getScreenHeight(context) / 3), article, 5);
            pkDialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "");
        } else if (type == 2) {//分享
            SharePopGridWindow mSharePopGridWindow = new SharePopGridWindow(context);
            SBShareUtils sbShareUtils = new SBShareUtils();
            sbShareUtils.initBaseShareGridData(context);
            // The Comment entry is removed from the base share grid data before it is handed to
            // the window.
            sbShareUtils.removeGridItem(ShareGridDataUtil.Comment);
            // Share clicks reuse the same collectionController, article and catalogItem built
            // above, so the share grid acts on the row that was tapped.
            mSharePopGridWindow.setShareGirdListener((parent, view, position, id_) ->
                    ShareGridClickUtil.ShareGridClickHandle(collectionController, sbShareUtils, position, article, catalogItem,
                            (AppCompatActivity) context, new NewsLikePresenter(context), null));
            mSharePopGridWindow.setShareGridAdaptorData(sbShareUtils.BaseShareGridData);
            mSharePopGridWindow.show((Activity) v.getContext());
        }
    }

    private ACProgressFlower dialog;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.d("BaoLiaoNavListAdapter", "onBindViewHolder");
        // The base class binds first; the code below then adds this adapter's listeners and data.
        super.onBindViewHolder(holder, position);
        BaoLiaoNavListPureTxtHolder baoLiaoNavListPureTxtHolder = (BaoLiaoNavListPureTxtHolder) holder;

        View baoniaobiaoti = baoLiaoNavListPureTxtHolder.baoniaobiaoti;
        TextView baoniaoGuanzhu = baoLiaoNavListPureTxtHolder.baoniaoGuanzhu;
        // The current position is stored on the title view each time it is bound, because recycled
        // holders move between positions.
        baoniaobiaoti.setTag(R.id.recyclerItemTag, position);
        // Holders are reused, so the listener is added only once per view instead of once per
        // bind.
        if (!baoniaobiaoti.hasOnClickListeners()) {
            baoniaobiaoti.setOnClickListener(this);
        }
        // The item is refreshed as the tag on every bind, so the listener added once always reads
        // the item now shown rather than the one captured when it was added.
        baoniaoGuanzhu.setTag(getItem(position));
        if (!baoniaoGuanzhu.hasOnClickListeners()) {
            baoniaoGuanzhu.setOnClickListener(v -> {
                TextView textView = (TextView) v;
                BaoNiaoListItem item = (BaoNiaoListItem) textView.getTag();
                // Blocks repeat taps until the request finishes. The logged-out path makes the
                // button clickable again right away because no request is sent.
                textView.setClickable(false);
                UserInfo userInfo = UserInfo.getUserInfo(context);
                if (userInfo.isLogin()) {
                    dialog.show();
                    // Selected state stands for "already followed", so a tap on a selected button
                    // unfollows and a tap on an unselected one follows.
                    if (textView.isSelected()) {
                        cancelAttention(getData(), userInfo, textView, item, null);
                    } else {
                        attention(getData(), userInfo, textView, item);
                    }
                } else {
                    LoginUtils.invokeLogin(context);
                    textView.setClickable(true);
                }
            });
        }
        ((BaoLiaoNavListAdapter.IBaoLiaoListHolder) holder).updateData(getItem(position));
        ((BaoLiaoNavListImgVideoHolder1) holder).setPos(position);

        if (isMyAttentionList) {
            baoniaoGuanzhu.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a follow request for item's uid on behalf of the logged-in user. In the callbacks the
     * spinner is dismissed and the button made clickable again, unless the activity is gone, in
     * which case nothing is changed.
     */
    public void attention(List<BaoNiaoListItem> data, UserInfo userInfo, TextView textView, BaoNiaoListItem item) {
        if (textView != null) {
            textView.setClickable(false);
        }
        // Both ids go through Long.parseLong, so a non-numeric user id or uid throws
        // NumberFormatException before any request is sent.
        DataInvokeUtil.postGuanzhu(Long.parseLong(userInfo.getUserid()), Long.parseLong(item.getUid()), new LoadNetworkBack<String>() {
            @Override
            public void Suceess(String json) {
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                dialog.dismiss();
                textView.setClickable(true);
                if (!TextUtils.isEmpty(json)) {
                    // The status is read as raw text, not parsed as JSON: the text after the first
                    // match of the uid, cut at the next '}'. For the reply {"42":1} and uid 42,
                    // the cut gives ":1.
                    if (json.contains(item.getUid())) {
                        String trim = json.split(item.getUid(), -1)[1].split("\\}", -1)[0];
                        // A cut that contains "1" records state 1 and sets the grey followed
                        // label. Any other cut records state 2 and only darkens the text color. A
                        // reply without the uid changes nothing except the spinner and
                        // clickability.
                        if (trim.contains("1")) {
                            ToastUtil.show(activity, "关注成功");
                            textView.setSelected(true);
                            textView.setTextColor(Color.parseColor("#a9a6a9"));
                            textView.setText(R.string.yiguanzhu);
                            BaoLiaoAttentionKt.updateMap(item.getUid(), 1);
                            BaoLiaoAttentionKt.updateAttentionListA(item.getUid(), context);
                        } else {
                            ToastUtil.show(activity, "关注成功");
                            textView.setTextColor(Color.parseColor("#353235"));
                            textView.setSelected(true);
                            BaoLiaoAttentionKt.updateMap(item.getUid(), 2);
                            BaoLiaoAttentionKt.updateAttentionListA(item.getUid(), context);
                        }
                    }
                }
            }

            @Override
            public void Failure(Object o) {
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                dialog.dismiss();
                textView.setClickable(true);
            }

            @Override
            public void otherData(String json) {
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                dialog.dismiss();
                textView.setClickable(true);
            }
        });
    }

    /**
     * Sends an unfollow request. The button changes only when the reply parses to a bean whose
     * state is true. The textView may be null, and each use of it is guarded.
     */
    public void cancelAttention(List<BaoNiaoListItem> data, UserInfo userInfo, TextView textView, BaoNiaoListItem item, AttentionResultHandle mattentionResultHandle) {
        if (textView != null) {
            textView.setClickable(false);
        }

        // As with attention, both ids must parse as longs or this throws before any request is
        // sent.
        DataInvokeUtil.postCancelGuanzhu(Long.parseLong(userInfo.getUserid()),
                Long.parseLong(item.getUid()), new LoadNetworkBack<String>() {
                    @Override
                    public void Suceess(String json) {
                        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        if (textView != null) {
                            textView.setClickable(true);
                        }
                        dialog.dismiss();
                        if (!TextUtils.isEmpty(json)) {
                            // Gson maps the reply onto CancelGuanZhuBean. A reply that is not
                            // valid JSON makes fromJson throw inside this callback.
                            CancelGuanZhuBean cancelGuanZhuBean
                                    = new Gson().fromJson(json, CancelGuanZhuBean.class);
                            if (cancelGuanZhuBean != null && cancelGuanZhuBean.isState()) {
                                if (textView != null) {
                                    ToastUtil.show(activity, "取消成功");
                                    // Resets the button to the unfollowed look: unselected, red
                                    // text and the guanzhu label. The uid is also removed from the
                                    // shared attention map and list.
                                    textView.setSelected(false);
                                    textView.setTextColor(Color.parseColor("#C10000"));
                                    textView.setText(R.string.guanzhu);
                                    BaoLiaoAttentionKt.removeMap(item.getUid());
                                    BaoLiaoAttentionKt.updateAttentionListR(item.uid, context);
                                }
                            }
                        }
                    }

                    @Override
                    public void Failure(Object e) {
                        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        dialog.dismiss();
                        if (textView != null) {
                            textView.setClickable(true);
                        }
                    }

                    @Override
                    public void otherData(String json) {
                        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        dialog.dismiss();
                        if (textView != null) {
                            textView.setClickable(true);
                        }
                    }
                });
    }

    /**
     * Callback type taken as cancelAttention's last parameter.
     */
    public interface AttentionResultHandle {
        public void result(boolean ok);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        BaoLiaoNavListPureTxtHolder holder = (v.getTag() instanceof BaoLiaoNavListPureTxtHolder) ? (BaoLiaoNavListPureTxtHolder) v.getTag() : null;
        if (holder != null) {
            Object tag = holder.itemView.getTag(R.id.recyclerItemTag);
            if (tag == null) return;
            int pos = -1;
            if (tag != null && tag instanceof Integer) {
                pos = (int) tag;
            }
            currentClickMorePosition = pos;

            // The sheet gets simpleBtmItemClickListener, which the owner must assign, and the
            // row's item; currentClickMorePosition, set just above, tells later code which row was
            // picked.
            BaoLiaoItemMoreHandler.showMoreActionPK(v.getContext(), simpleBtmItemClickListener, getItem(currentClickMorePosition));
        }
    }

    public SimpleBottomSheetDialogPK.ItemClickListener simpleBtmItemClickListener;
    /**
     * When true, every bound row hides its follow button.
     */
    public boolean isMyAttentionList = false;
    /**
     * Starts at -1 until a more or share/dialog click records a row position.
     */
    public int currentClickMorePosition = -1;

    @Override
    public int getItemViewType(int position) {
        BaoNiaoListItem item = getItem(position);
        int spansize = 0;
        if ((item.getVideo() != null && item.getVideo().size() > 0) || (item.getImage() != null && item.getImage().size() > 0)) {
            if (item.getVideo() != null && item.getVideo().size() > 0) {
                spansize += item.getVideo().size();
            }
            if (item.getImage() != null && item.getImage().size() > 0) {
                spansize += item.getImage().size();
            }
            // mode carries the media count, size the grid span count derived from it
            return GridLayoutSpanCountUtils.ItemTypeSpec.makeItemTypeSpec(spansize, GridLayoutSpanCountUtils.calculateSpanCount(spansize));
        }
        // Items with no video and no image get mode 0 and size 0, which onCreateViewHolder passes
        // on as type 0.
        return GridLayoutSpanCountUtils.ItemTypeSpec.makeItemTypeSpec(0, 0);
    }
}
