/*
 * Shows list items with text, images and videos in a RecyclerView and handles the taps on each
 * row: a more-actions sheet, a comment dialog, a share grid and a follow or unfollow toggle backed
 * by network calls. getItemViewType packs each item's media count and span count into the view
 * type, which onCreateViewHolder unpacks into the holder's mode. onBindViewHolder puts tags on the
 * row views, and the click handlers read those tags back to find the row and its item. Follow
 * requests show the shared progress dialog. Their callbacks do nothing once the host activity is
 * finishing or destroyed.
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

import androidx.annotation.NonNull;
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
import com.fenralia.app.newsmodule.fragment.baoliao.holder.BaoLiaoNavListImgVideoHolder4;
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

public class PKNavListAdapter2 extends BaseRecyclerAdapterX<BaoNiaoListItem> {

    /**
     * When true, onBindViewHolder hides the follow button on every row.
     */
    public boolean isMyAttentionList = false;


    /**
     * Passed to BaoLiaoItemMoreHandler.showMoreActionPK when the more icon is tapped, so the owner
     * of this adapter handles the chosen sheet entry.
     */
    public SimpleBottomSheetDialogPK.ItemClickListener simpleBtmItemClickListener;

    public Object saveTag;

    /**
     * Lets a caller of cancelAttention learn the outcome, though the shown callbacks never invoke
     * it.
     */
    public interface AttentionResultHandle {
        void result(boolean ok);
    }



    /**
     * playerView is handed to the shared video player helper, and the host activity found from
     * context is later used to drop network callbacks once that activity is finishing or
     * destroyed.
     */
    public PKNavListAdapter2(Context context, View playerView) {

        super(context);
        activity = ViewUtils.searchTintContextHostActivity(context);
        videoListPlayerUtil = new BaoLiaoVideoListPlayerUtil(context, playerView);

        // Builds the progress indicator once and reuses it for every follow and unfollow request.
        dialog = new ACProgressFlower.Builder(context)
                .direction(100)
                .bgColor(0xFF555555)
                .bgAlpha(0.9f)
                .sizeRatio(0.2f)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build();


    }
    /**
     * The three player methods below are null-checked pass-throughs, so the host can call them
     * before or after the player helper exists.
     */
    public void pausePlay() {
        if (videoListPlayerUtil != null)
            videoListPlayerUtil.pausePlay();
    }
    public void stopPlay() {
        if (videoListPlayerUtil != null)
            videoListPlayerUtil.stopPlay();
    }
    public void playResume() {
        if (videoListPlayerUtil != null)
            videoListPlayerUtil.getPlayer().onResume();
    }


    public static final int TXT = 0;
    public static final int ONE_SPAN = 1;
    public static final int TWO_SPAN = 2;
    public static final int THREE_SPAN = 3;
    public static final int ALL = 5;

    /**
     * Set from the row's item-view tag before the comment/share dialogs or the more sheet open, so
     * code run later can find which row was acted on; it stays -1 until the first such tap.
     */
    public int currentClickMorePosition = -1;


    /**
     * One player helper is shared by every holder, so there is a single video player for the whole
     * list.
     */
    public BaoLiaoVideoListPlayerUtil videoListPlayerUtil;
    Activity activity;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("BaoLiaoNavListAdapter", "onCreateViewHolder");

        // The view type was built by getItemViewType with makeItemTypeSpec, so getMode unpacks the
        // layout mode that was encoded there.
        int mode = GridLayoutSpanCountUtils.ItemTypeSpec.getMode(viewType);
        GridLayoutSpanCountUtils.ItemTypeSpec.getSize(viewType);

        // Every view type inflates the same layout and holder class and differs only in the mode
        // passed in, which is why onBindViewHolder can cast to BaoLiaoNavListImgVideoHolder4
        // without checking.
        BaoLiaoNavListPureTxtHolder holder = new BaoLiaoNavListImgVideoHolder4(LayoutInflater.from(getContext()).inflate(R.layout.baoniao_navlist_videoimgitem_pk, parent, false), mode);

        // Tagging the more icon with its holder lets onClick recover the holder from the tapped
        // view.
        holder.moreIcon.setTag(holder);
        holder.moreIcon.setOnClickListener(this);

        // Listeners are attached once per holder here rather than on each bind, and at tap time
        // the row is resolved through the item-view tag.
        onMyClick(holder);

        // 设置 videoListPlayerUtil
        holder.setVideoListPlayerUtil(videoListPlayerUtil);

        return holder;
    }

    /**
     * index 1 in initDate opens the comment dialog, and index 2 opens the share grid.
     */
    private void onMyClick(BaoLiaoNavListPureTxtHolder holder) {
        holder.tv_msg.setTag(holder);
        holder.tv_msg.setOnClickListener(view -> {
            //加载dig
            initDate(holder, view, 1);
        });
        holder.tv_zf.setTag(holder);
        holder.tv_zf.setOnClickListener(view -> {
            initDate(holder, view, 2);
        });
    }

    /**
     * Copies the tapped row's item into an ArticleItem, starts a collection-status check that
     * updates the collect icon, then opens the comment dialog for index 1 or the share window for
     * index 2. Any other index only runs the status check.
     */
    public void initDate(BaoLiaoNavListPureTxtHolder baoLiaoNavListPureTxtHolder, View view, int index) {

        ArticleItem data = new ArticleItem();

        // Returns without effect when the item view carries no position tag. A tag that is not an
        // Integer gives position -1.
        Object tag = baoLiaoNavListPureTxtHolder.itemView.getTag(R.id.recyclerItemTag);
        if (tag == null) return;
        int pos = tag instanceof Integer ? (int) tag : -1;
        currentClickMorePosition = pos;

        BaoNiaoListItem item = getItem(pos);


        data.setId(item.getId());
        data.setTitle(item.getTitle());
        data.setSupportCount(item.getFavorCount());
        data.setLogo(item.getLogo());
        data.setType(911);
        data.setCommentCount(item.getCommentCount());
        data.setCatalogId(item.getCatalogId());
        data.setUrl(item.getShareHtml());

        CatalogItem ci = new CatalogItem();
        ci.setCatalog_type("36");

        // Both status callbacks draw the same icon for the same flag: the collected drawable when
        // true and R.mipmap.sc when false. setBounds is required because setCompoundDrawables,
        // unlike the WithIntrinsicBounds variant, draws nothing for a drawable with zero bounds.
        CollectionController controller = new CollectionController(context, ci, data, new CollectionController.CollectStatusListener() {
            @Override
            public void onCollectionStatus(boolean isCollected) {
                baoLiaoNavListPureTxtHolder.tv_sc.setEnabled(true);
                if (isCollected) {
                    Drawable shouchang = context.getResources().getDrawable(R.drawable.common_collected);
                    if (shouchang != null) {
                        shouchang.setBounds(0, 0, shouchang.getMinimumWidth(), shouchang.getMinimumHeight());
                        baoLiaoNavListPureTxtHolder.tv_sc.setCompoundDrawables(shouchang, null, null, null);
                    }
                } else {
                    Drawable shouchang = context.getResources().getDrawable(R.mipmap.sc);
                    if (shouchang != null) {
                        shouchang.setBounds(0, 0, shouchang.getMinimumWidth(), shouchang.getMinimumHeight());
                        baoLiaoNavListPureTxtHolder.tv_sc.setCompoundDrawables(shouchang, null, null, null);
                    }
                }
            }

            @Override
            public void onCollectionOk(boolean isCollected, String eventName) {

                baoLiaoNavListPureTxtHolder.tv_sc.setEnabled(true);
                if (isCollected) {
                    Drawable shouchang = context.getResources().getDrawable(R.drawable.common_collected);
                    if (shouchang != null) {
                        shouchang.setBounds(0, 0, shouchang.getMinimumWidth(), shouchang.getMinimumHeight());
                        baoLiaoNavListPureTxtHolder.tv_sc.setCompoundDrawables(shouchang, null, null, null);
                    }
                } else {
                    Drawable shouchang = context.getResources().getDrawable(R.mipmap.sc);
                    if (shouchang != null) {
                        shouchang.setBounds(0, 0, shouchang.getMinimumWidth(), shouchang.getMinimumHeight());
                        baoLiaoNavListPureTxtHolder.tv_sc.setCompoundDrawables(shouchang, null, null, null);
                    }
                }

            }

            // On error the collect view is only re-enabled, and its icon stays as it was.
            @Override
            public void onCollectionErr(String msg) {
                baoLiaoNavListPureTxtHolder.tv_sc.setEnabled(true);

            }
        });
        // The check runs for both the comment and the share path, so the collect icon in the row
        // is refreshed either way.
        controller.checkCollection();

        if (index == 1) {


            // The dialog is one third of the screen height, so a 2400 px tall screen gives 800.
            // The cast assumes the adapter's context is an AppCompatActivity.
            PKDialogFragment dialog = new PKDialogFragment(ScreenUtils.getScreenHeight(context) / 3, data, ALL);
            dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "");

        } else if (index == 2) {
            SharePopGridWindow popgridwindow = new SharePopGridWindow(context);

            SBShareUtils sbShareUtils = new SBShareUtils();

            sbShareUtils.initBaseShareGridData(context);


            // The comment entry is removed from the share grid because comments have their own
            // button in the row.
            sbShareUtils.removeGridItem(ShareGridDataUtil.Comment);

            // The controller, item and catalog built above are captured, so the collect or like
            // action chosen in the grid acts on this same row.
            popgridwindow.setShareGirdListener((adapterView, view1, i, l) -> {
                ShareGridClickUtil.ShareGridClickHandle(
                        controller,
                        sbShareUtils,
                        i, data,
                        ci, ((AppCompatActivity) context)
                        , new NewsLikePresenter(context), null);
            });

            // 加载数据

            popgridwindow.setShareGridAdaptorData(sbShareUtils.BaseShareGridData);

            // The window is shown on the activity of the tapped view rather than on the adapter's
            // context.
            popgridwindow.show((Activity) view.getContext());
        }


    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.d("BaoLiaoNavListAdapter", "onBindViewHolder");


        // The base class binds first, and then this method adds the row-specific tags and
        // listeners.
        super.onBindViewHolder(holder, position);

        View baoniaobiaoti = ((BaoLiaoNavListPureTxtHolder) holder).baoniaobiaoti;
        TextView baoniaoGuanzhu = ((BaoLiaoNavListPureTxtHolder) holder).baoniaoGuanzhu;

        // The title view is tagged with the position under the same key that initDate and onClick
        // read from the item view.
        baoniaobiaoti.setTag(R.id.recyclerItemTag,position);
        // The hasOnClickListeners check stops rebinds of recycled rows from attaching new
        // listeners. The follow listener instead reads its item from the tag at tap time, so it
        // stays correct after recycling.
        if(!baoniaobiaoti.hasOnClickListeners()){
            baoniaobiaoti.setOnClickListener(this);
        }



        int index = position;


        // The follow button carries the bound item itself, so its listener never depends on a
        // stored position.
        baoniaoGuanzhu.setTag(getItem(index));

        if (!baoniaoGuanzhu.hasOnClickListeners()) {

            baoniaoGuanzhu.setOnClickListener(view -> {
                TextView guanzhu = (TextView) view;

                BaoNiaoListItem tag = (BaoNiaoListItem) guanzhu.getTag();
                // The button is disabled before the request and re-enabled in the network
                // callbacks or right after a login redirect, which blocks double taps while a
                // request is in flight.
                guanzhu.setClickable(false);
                UserInfo info = UserInfo.getUserInfo(context);

                // The selected state marks a followed author, so a tap on a selected button
                // unfollows and a tap on an unselected one follows.
                if (info.isLogin()) {
                    dialog.show();
                    if (guanzhu.isSelected()) {
                        // 取消关注

                        cancelAttention(getData(), info, guanzhu, tag, null);

                    } else {
                        //  关注
                        attention(getData(), info, guanzhu, tag);
                    }
                } else {
                    // A user who is not logged in is sent to login, and no progress dialog is
                    // shown.
                    LoginUtils.invokeLogin(context);
                    guanzhu.setClickable(true);

                }
            });

        }

        ((BaoLiaoNavListAdapter.IBaoLiaoListHolder) holder).updateData(getItem(index));

        ((BaoLiaoNavListImgVideoHolder4) holder).setPos(position);

        // Visibility is only ever set to GONE here, so a recycled row stays hidden for as long as
        // this flag is true.
        if (isMyAttentionList) {
            baoniaoGuanzhu.setVisibility(View.GONE);
        }


    }

    private ACProgressFlower dialog;


    /**
     * Posts a follow request from the logged-in user to the item's author. Both ids must be
     * numeric strings, or Long.parseLong throws before any request is sent.
     */
    public void attention(List<BaoNiaoListItem> data, UserInfo userInfo, TextView
            tvGuanZhu, BaoNiaoListItem item) {

        if (tvGuanZhu != null)
            tvGuanZhu.setClickable(false);

        DataInvokeUtil.postGuanzhu(Long.parseLong((userInfo).getUserid()),
                Long.parseLong(item.getUid()),
                new LoadNetworkBack<String>() {
                    @Override
                    public void Suceess(String data) {

                        // The callback may arrive after the screen closes, so views and the dialog
                        // are left alone in that case.
                        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }

                        dialog.dismiss();
                        tvGuanZhu.setClickable(true);

                        // Only a response that contains the author id changes the button, so the
                        // contains check also guarantees that the split below yields at least two
                        // parts.
                        if (!TextUtils.isEmpty(data) && data.contains(item.getUid())) {

                            // Takes the text after the first occurrence of the id up to the next
                            // closing brace. For example, with id 42 and a response ending in
                            // 42,1} the result is ,1.
                            String s = data.split(item.getUid(), -1)[1].split("\\}", -1)[0];

                            // When that text contains 1, the button shows the followed label in
                            // grey. Otherwise only the colour and the selected state change.
                            // Either way updateMap records a different value for the id.
                            if (s.contains("1")) {
                                ToastUtil.show(activity, "关注成功");
                                tvGuanZhu.setSelected(true);
                                tvGuanZhu.setTextColor(Color.parseColor("#a9a6a9"));
                                String text = tvGuanZhu.getResources().getString(R.string.yiguanzhu);
                                tvGuanZhu.setText(text);
                                BaoLiaoAttentionKt.updateMap(item.getUid(), 1);
                                BaoLiaoAttentionKt.updateAttentionListA(item.getUid(),context);

                            } else {
                                ToastUtil.show(activity, "关注成功");
                                tvGuanZhu.setTextColor(Color.parseColor("#353235"));
                                tvGuanZhu.setSelected(true);
                                BaoLiaoAttentionKt.updateMap(item.getUid(), 2);
                                BaoLiaoAttentionKt.updateAttentionListA(item.getUid(),context);
                            }
                        }
                    }

                    // A failure or an unexpected reply only dismisses the dialog and re-enables
                    // the button, leaving the follow state unchanged.
                    @Override
                    public void Failure(Object errMsg) {

                        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }

                        dialog.dismiss();
                        tvGuanZhu.setClickable(true);
                    }

                    @Override
                    public void otherData(String otherData) {

                        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }

                        dialog.dismiss();
                        tvGuanZhu.setClickable(true);
                    }
                });
    }

    /**
     * Mirrors attention for unfollowing, but null-checks the button so that callers can pass null,
     * and it treats the reply as JSON.
     */
    public void cancelAttention(List<BaoNiaoListItem> data, UserInfo userInfo, TextView tvGuanZhu, BaoNiaoListItem item, AttentionResultHandle attentionResultHandle) {

        if (tvGuanZhu != null)
            tvGuanZhu.setClickable(false);

        DataInvokeUtil.postCancelGuanzhu(Long.parseLong((userInfo).getUserid()),
                Long.parseLong(item.getUid()),
                new LoadNetworkBack<String>() {

                    @Override
                    public void Suceess(String data) {

                        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }

                        if (tvGuanZhu != null) {
                            tvGuanZhu.setClickable(true);
                        }

                        dialog.dismiss();
                        // The button is reset to the unfollowed label, red colour and unselected
                        // state only when the parsed CancelGuanZhuBean reports isState true. An
                        // empty reply changes nothing beyond re-enabling the button and closing
                        // the dialog.
                        if (!TextUtils.isEmpty(data)) {
                            CancelGuanZhuBean cancelGuanZhuBean = new Gson().fromJson(data, CancelGuanZhuBean.class);
                            if (cancelGuanZhuBean != null && cancelGuanZhuBean.isState()) {
                                if (tvGuanZhu != null) {
                                    ToastUtil.show(activity, "取消成功");
                                    tvGuanZhu.setSelected(false);
                                    tvGuanZhu.setTextColor(Color.parseColor("#C10000"));

                                    String text = tvGuanZhu.getResources().getString(R.string.guanzhu);
                                    tvGuanZhu.setText(text);
                                    // The author is removed from the shared attention map and the
                                    // attention list, so other screens that use BaoLiaoAttentionKt
                                    // see the change.
                                    BaoLiaoAttentionKt.removeMap(item.getUid());
                                    BaoLiaoAttentionKt.updateAttentionListR(item.uid,context);

                                }
                            }
                        }
                    }

                    @Override
                    public void Failure(Object errMsg) {

                        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }

                        dialog.dismiss();
                        if (tvGuanZhu != null) {
                            tvGuanZhu.setClickable(true);
                        }
                    }

                    @Override
                    public void otherData(String otherData) {

                        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        dialog.dismiss();
                        if (tvGuanZhu != null) {
                            tvGuanZhu.setClickable(true);
                        }
                    }
                });
    }

    /**
     * Handles the more icon, whose tag is its holder. Views tagged otherwise, such as the title
     * view whose position tag sits under a key, fall through here after the base class has handled
     * them.
     */
    @Override
    public void onClick(View view) {

        super.onClick(view);

        BaoLiaoNavListPureTxtHolder holder=null;

        if(view.getTag()  instanceof BaoLiaoNavListPureTxtHolder){
            holder= (BaoLiaoNavListPureTxtHolder) view.getTag();
        }

        if (holder != null) {

            Object tag = holder.itemView.getTag(R.id.recyclerItemTag);

            if (tag == null) {
                return;
            }

            // A non-Integer tag yields -1, and that value is stored and passed to getItem
            // unchanged.
            int pos = tag instanceof Integer ? (int) tag : -1;
                    currentClickMorePosition = pos;

            BaoLiaoItemMoreHandler.showMoreActionPK(view.getContext(), simpleBtmItemClickListener, getItem(pos));

        }

    }



    /**
     * Counts the item's videos and images and packs the total together with the span count from
     * GridLayoutSpanCountUtils.calculateSpanCount into one int. For example, one video and two
     * images give a total of 3.
     */
    @Override
    public int getItemViewType(int position) {

        BaoNiaoListItem item = getItem(position);
        int video = 0;
        int img = 0;

        // An item without media, or with null lists, gets the spec built from 0 and 0, so all
        // text-only rows share one view type.
        if ((item.getVideo() != null && item.getVideo().size() > 0) || (item.getImage() != null && item.getImage().size() > 0)) {
            if (item.getVideo() != null && item.getVideo().size() > 0) {
                video = item.getVideo().size();
            }
            if (item.getImage() != null && item.getImage().size() > 0) {
                img = item.getImage().size();
            }
            int totalCount = video + img;
            int size = GridLayoutSpanCountUtils.calculateSpanCount(totalCount);

            return GridLayoutSpanCountUtils.ItemTypeSpec.makeItemTypeSpec(totalCount, size);
        } else {
            return GridLayoutSpanCountUtils.ItemTypeSpec.makeItemTypeSpec(0, 0);
        }
    }
}
