/*
 * Renders list items whose media (videos plus images) is laid out in a grid, shares one video
 * player across all rows, and handles follow, unfollow, comment, share, collect and "more" actions
 * for each row. getItemViewType packs the media count and a span count into the view type.
 * onCreateViewHolder unpacks the span and wires the click listeners, and onBindViewHolder stores
 * the row position or the item in view tags. The click handlers later read those tags back to find
 * the item they act on. Follow requests share one progress dialog, and every network callback
 * returns early once the host activity is gone.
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
import com.fenralia.app.newsmodule.fragment.baoliao.holder.BaoLiaoNavListImgVideoHolder;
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

public class PKNavListAdapter extends BaseRecyclerAdapterX<BaoNiaoListItem>
{
    public static final int TXT = 0;
    public static final int ONE_SPAN = 1;
    public static final int TWO_SPAN = 2;
    public static final int THREE_SPAN = 3;
    public static final int ALL = 5;
    /**
     * When true, onBindViewHolder hides the follow button on every bound row.
     */
    public boolean isMyAttentionList = false;
    /**
     * One progress dialog for the whole adapter; the follow button's click handler shows it for a
     * logged-in user, and the follow and unfollow callbacks dismiss it.
     */
    private ACProgressFlower dialog;

    /**
     * Position of the row whose comment, share or "more" control was last clicked; initDate and
     * onClick set it from the item view's position tag.
     */
    public int currentClickMorePosition = -1;
    /**
     * Handed to BaoLiaoItemMoreHandler.showMoreActionPK when a row's "more" icon is clicked; it is
     * null unless another class assigns it.
     */
    public SimpleBottomSheetDialogPK.ItemClickListener simpleBtmItemClickListener;
    public Object saveTag;
    /**
     * Host activity found from the constructor's context; the network callbacks check it before
     * touching views.
     */
    Activity activity;

    @Override
    public int getItemViewType(int position)
    {
        BaoNiaoListItem item = getItem(position);
        int type = 0;
        if((item.getVideo() != null && item.getVideo().size() > 0) ||
                (item.getImage() != null && item.getImage().size() > 0))
        {
            if(item.getVideo() != null && item.getVideo().size() > 0)
            {
                type += item.getVideo().size();
            }
            if(item.getImage() != null && item.getImage().size() > 0)
            {
                type += item.getImage().size();
            }
            return GridLayoutSpanCountUtils.ItemTypeSpec.makeItemTypeSpec(type, GridLayoutSpanCountUtils.calculateSpanCount(type));
        }
        return  GridLayoutSpanCountUtils.ItemTypeSpec.makeItemTypeSpec(0, 0);
    }

    /**
     * Resolves the host activity, creates the shared player helper bound to videoPlayFrame, and
     * builds the progress dialog once for reuse by all rows.
     */
    public PKNavListAdapter(Context ctx, View videoPlayFrame)
    {
        super(ctx);
        activity = ViewUtils.searchTintContextHostActivity(ctx);
        videoListPlayerUtil = new BaoLiaoVideoListPlayerUtil(ctx, videoPlayFrame);
        dialog = new ACProgressFlower.Builder(ctx)
                .direction(100)
                .bgColor(0xFF555555)
                .bgAlpha(0.9f)
                .sizeRatio(0.2f)
                .themeColor(Color.WHITE)
                .fadeColor(0xFF444444).build();
    }

    public void pausePlay()
    {
        if (videoListPlayerUtil != null)
        {
            videoListPlayerUtil.pausePlay();
        }
    }

    public void stopPlay()
    {
        if (videoListPlayerUtil != null)
        {
            videoListPlayerUtil.stopPlay();
        }
    }

    /**
     * Returns false when no player has been created yet; otherwise it reports the player's own
     * full-screen state.
     */
    public boolean isFullScreen()
    {
        if (videoListPlayerUtil.getPlayer() == null)
            return false;
        return videoListPlayerUtil.getPlayer().isFull();
    }

    /**
     * Always calls setFullScreen(false), and it needs the player to exist already.
     */
    public void toggleFullScreen()
    {
        videoListPlayerUtil.getPlayer().setFullScreen(false);
    }

    /**
     * Only the helper is null-checked here, so the player must already exist.
     */
    public void playResume()
    {
        if (videoListPlayerUtil != null)
        {
            videoListPlayerUtil.getPlayer().onResume();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        Log.d("BaoLiaoNavListAdapter", "onCreateViewHolder");
        // The span count decoded from the view type sets the grid width of the new holder; a
        // text-only row decodes 0.
        int spanCount = GridLayoutSpanCountUtils.ItemTypeSpec.getMode(viewType);
        GridLayoutSpanCountUtils.ItemTypeSpec.getSize(viewType);

        // Every view type inflates the same layout into a BaoLiaoNavListImgVideoHolder, and the
        // casts below treat it as a BaoLiaoNavListPureTxtHolder.
        RecyclerView.ViewHolder itemView = new BaoLiaoNavListImgVideoHolder
                (
                    LayoutInflater.from(getContext()).inflate(R.layout.baoniao_navlist_videoimgitem_pk, parent, false), spanCount
                );

        RecyclerView.ViewHolder afterView = (BaoLiaoNavListPureTxtHolder) itemView;
        ((BaoLiaoNavListPureTxtHolder) afterView).moreIcon.setTag(afterView);
        ((BaoLiaoNavListPureTxtHolder) afterView).moreIcon.setOnClickListener(this);
        onMyClick((BaoLiaoNavListPureTxtHolder) afterView);
        ((BaoLiaoNavListImgVideoHolder) afterView).setVideoListPlayerUtil(videoListPlayerUtil);
        return afterView;
    }
    /**
     * Wires the comment view to flag 1 and the repost view to flag 2 of initDate; each view keeps
     * the holder as its tag.
     */
    private void onMyClick(BaoLiaoNavListPureTxtHolder holder) {
        holder.tv_msg.setTag(holder);
        holder.tv_msg.setOnClickListener(view -> {
            initDate(holder,view,1);
        });
        holder.tv_zf.setTag(holder);
        holder.tv_zf.setOnClickListener(view -> {
            initDate(holder,view,2);
        });

    }
    /**
     * Reads the row position from the item view's recyclerItemTag and does nothing when that tag
     * is absent. It copies the row's fields into an ArticleItem and starts a collection-status
     * check that updates the holder's collect icon. Flag 1 then opens the comment dialog, and flag
     * 2 opens the share grid. Any other flag only runs the collection check.
     */
    public void initDate(BaoLiaoNavListPureTxtHolder holder, View view,int flag){
        ArticleItem articleItem = new ArticleItem();
        Object tag = holder.itemView.getTag(R.id.recyclerItemTag);

        if (tag == null) return;
        // The tag is known to be non-null here, so only a non-Integer tag yields -1.
        currentClickMorePosition = tag != null && tag instanceof Integer ? (int) tag : -1;
        BaoNiaoListItem item = getItem(currentClickMorePosition);
        articleItem.setId(item.getId());
        articleItem.setTitle(item.getTitle());
        articleItem.setSupportCount(item.getFavorCount());
        articleItem.setLogo(item.getLogo());
        articleItem.setType(911);
        articleItem.setCommentCount(item.getCommentCount());
        articleItem.setCatalogId(item.getCatalogId());
        articleItem.setUrl(item.getShareHtml());
        CatalogItem catalogItem = new CatalogItem();
        catalogItem.setCatalog_type("36");
        // Both status callbacks re-enable the collect view and choose the collected or uncollected
        // icon. setBounds is required because setCompoundDrawables draws a drawable at its own
        // bounds, which are empty until set. An error only re-enables the view.
        CollectionController collectionController = new CollectionController(context, catalogItem, articleItem, new CollectionController.CollectStatusListener() {
            @Override
            public void onCollectionStatus(boolean isCollected) {
                holder.tv_sc.setEnabled(true);
                Drawable drawable;
                if (isCollected) {
                    drawable = context.getResources().getDrawable(R.drawable.common_collected);
                    if (drawable != null) {
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        holder.tv_sc.setCompoundDrawables(drawable,null,null,null);
                    }
                } else {
                    drawable = context.getResources().getDrawable(R.mipmap.sc);
                    if (drawable != null) {
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        holder.tv_sc.setCompoundDrawables(drawable,null,null,null);
                    }
                }
            }
            @Override
            public void onCollectionOk(boolean isCollected, String msg) {
                holder.tv_sc.setEnabled(true);
                Drawable drawable;
                if (isCollected) {
                    drawable = context.getResources().getDrawable(R.drawable.common_collected);
                    if (drawable != null) {
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        holder.tv_sc.setCompoundDrawables(drawable,null,null,null);
                    }
                } else {
                    drawable = context.getResources().getDrawable(R.mipmap.sc);
                    if (drawable != null) {
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        holder.tv_sc.setCompoundDrawables(drawable,null,null,null);
                    }
                }
            }
            @Override
            public void onCollectionErr(String msg) {
                holder.tv_sc.setEnabled(true);
            }
        });
        // The result arrives through onCollectionStatus, which swaps the collect icon once the
        // check answers.
        collectionController.checkCollection();
        if (flag==1){
            // The dialog gets a third of the screen height; for example, a 1920-pixel screen gives
            // 640.
            int height=ScreenUtils.getScreenHeight(context);
            PKDialogFragment dialogFragment=new PKDialogFragment(height/3,articleItem,5);
            // Casts the adapter's context to AppCompatActivity, so the adapter must be created
            // with such an activity as its context.
            dialogFragment.show(((AppCompatActivity)context).getSupportFragmentManager(),"");
        }else if (flag==2){
            // Builds a share grid without the Comment entry. Each grid tap goes to
            // ShareGridClickHandle with the same collection controller, so collecting from this
            // panel also updates this row's collect icon through the listener above.
            SharePopGridWindow sharePopMenu = new SharePopGridWindow(context);
            SBShareUtils ut = new SBShareUtils();
            ut.initBaseShareGridData(context);
            ut.removeGridItem(ShareGridDataUtil.Comment);
            sharePopMenu.setShareGirdListener((gridView, gridItemView, position1, id) -> {
                ShareGridClickUtil.ShareGridClickHandle(collectionController,ut,position1,articleItem,catalogItem,(AppCompatActivity) context
                        ,new NewsLikePresenter(context) , null);
            });
            sharePopMenu.setShareGridAdaptorData(ut.BaseShareGridData);
            sharePopMenu.show((Activity) view.getContext());
        }
    }


    /**
     * Created once in the constructor and given to every holder; the null checks in the playback
     * methods guard against it being cleared.
     */
    public BaoLiaoVideoListPlayerUtil videoListPlayerUtil;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        Log.d("BaoLiaoNavListAdapter", "onBindViewHolder");
        super.onBindViewHolder(holder, position);
        BaoLiaoNavListPureTxtHolder baoLiaoNavListPureTxtHolder = (BaoLiaoNavListPureTxtHolder) holder;
        View bnBiaoTi = ((BaoLiaoNavListPureTxtHolder)holder).baoniaobiaoti;
        TextView baoniaoGuanzhu = ((BaoLiaoNavListPureTxtHolder)holder).baoniaoGuanzhu;
        // The title view keeps the current position and uses the adapter as its listener. The
        // listener is attached only once because recycled views keep it, while the tag is
        // refreshed on every bind.
        bnBiaoTi.setTag(R.id.recyclerItemTag, position);
        if (!bnBiaoTi.hasOnClickListeners())
        {
            bnBiaoTi.setOnClickListener(this);
        }
        // The listener below is attached only once per view, so this tag must be reset on each
        // bind for a recycled button to act on the item now shown.
        baoniaoGuanzhu.setTag(getItem(position)); //getItem(position) 这个数据必须是current的数据
        if (!baoniaoGuanzhu.hasOnClickListeners())
        {
            // Disables the button until a request finishes. For a logged-in user it shows the
            // dialog, then unfollows if the button is selected and follows otherwise; the
            // callbacks make the button clickable again. Without a login it opens the login flow
            // and re-enables the button at once.
            baoniaoGuanzhu.setOnClickListener((view)->{
                BaoNiaoListItem dataItem = (BaoNiaoListItem) view.getTag();
                view.setClickable(false); // 防抖动
                UserInfo userInfo = UserInfo.getUserInfo(context);
                if(userInfo.isLogin())
                {
                    //投稿关注，判断是否是已经关注了，然后做相应的处理
                    dialog.show();
                    if (view.isSelected())
                    {
                        cancelAttention(getData(), userInfo, ((TextView)view), dataItem,null);
                    } else
                    {
                        attention(getData(), userInfo, ((TextView)view), dataItem);
                    }
                } else
                {
                    LoginUtils.invokeLogin(context);
                    view.setClickable(true);
                }


            });
        }
        ((BaoLiaoNavListAdapter.IBaoLiaoListHolder)holder).updateData(getItem(position));
        ((BaoLiaoNavListImgVideoHolder)holder).setPos(position);
        if(isMyAttentionList) {
            baoniaoGuanzhu.setVisibility(View.GONE); // 我关注列表不进行显示 关注
        }
    }

    /**
     * Sends a follow request with the user id and the item's uid parsed as longs, so non-numeric
     * ids throw NumberFormatException before any request is made. Success, failure and other-data
     * callbacks all dismiss the dialog and make the button clickable again, unless the activity is
     * gone.
     */
    public void attention(List<BaoNiaoListItem> list, UserInfo userInfo, TextView guanzhuTV, BaoNiaoListItem dataItem)
    {
        if(guanzhuTV != null) {
            guanzhuTV.setClickable(false);
        }

        DataInvokeUtil.postGuanzhu(Long.parseLong(userInfo.getUserid()), Long.parseLong(dataItem.getUid()), new LoadNetworkBack<String>() {

            @Override
            public void Suceess(String s) {
                if(activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                dialog.dismiss();
                guanzhuTV.setClickable(true);
                if(!TextUtils.isEmpty(s))
                {
                    // The reply is read as raw text. It takes the text after the first occurrence
                    // of the uid, cuts it at the next '}', and looks for a '1'. For example, with
                    // uid 42 and a reply containing 42","status":1}, the piece is ","status":1,
                    // which contains 1. That case marks the button followed, with grey text and
                    // the followed label, and records 1 in the map. Any other piece records 2 and
                    // keeps the current label.
                    if (s.contains(dataItem.getUid()))
                    {
                        // String.split treats the uid as a regular expression. The contains check
                        // above guarantees at least two parts, so index 1 exists.
                        String substring = s.split(dataItem.getUid(), -1)[1];
                        String c = substring.split("\\}", -1)[0];
                        if (c.contains("1"))
                        {
                            ToastUtil.show(activity, "关注成功");

                            guanzhuTV.setSelected(true);
                            guanzhuTV.setTextColor(Color.parseColor("#a9a6a9"));
                            guanzhuTV.setText(R.string.yiguanzhu);
                            BaoLiaoAttentionKt.updateMap(dataItem.getUid(), 1);
                            BaoLiaoAttentionKt.updateAttentionListA(dataItem.getUid(), context);
                        } else
                        {
                            ToastUtil.show(activity, "关注成功");
                            guanzhuTV.setTextColor(Color.parseColor("#353235"));
                            guanzhuTV.setSelected(true);
                            BaoLiaoAttentionKt.updateMap(dataItem.getUid(), 2);
                            BaoLiaoAttentionKt.updateAttentionListA(dataItem.getUid(), context);
                        }
                    }
                }

            }

            @Override
            public void Failure(Object o) {
                if(activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                dialog.dismiss();
                guanzhuTV.setClickable(true);
            }

            @Override
            public void otherData(String s) {
                if(activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                dialog.dismiss();
                guanzhuTV.setClickable(true);
            }
        });
    }

    /**
     * Sends an unfollow request with the same long-parsed ids, so non-numeric ids throw before the
     * request. The button reference may be null, and each use of it is checked.
     */
    public void cancelAttention(List<BaoNiaoListItem> list, UserInfo userInfo, TextView guanzhuTV, BaoNiaoListItem dataItem, AttentionResultHandle handle)
    {
        if(guanzhuTV != null)
        {
            guanzhuTV.setClickable(false);
        }

        DataInvokeUtil.postCancelGuanzhu(Long.parseLong(userInfo.getUserid()),
                Long.parseLong(dataItem.getUid()), new LoadNetworkBack<String>()
                {

                    @Override
                    public void Suceess(String o) {
                        if(activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        if(guanzhuTV != null) {
                            guanzhuTV.setClickable(true);
                        }
                        dialog.dismiss();
                        if(!TextUtils.isEmpty(o))
                        {
                            // The reply is parsed as JSON. A malformed non-empty body makes Gson
                            // throw, while a false state leaves the button unchanged apart from
                            // being clickable again.
                            CancelGuanZhuBean  cancelGuanZhuBean = new Gson().fromJson(o, CancelGuanZhuBean.class);
                            if(cancelGuanZhuBean != null && cancelGuanZhuBean.isState())
                            {
                                if(guanzhuTV != null)
                                {
                                    ToastUtil.show(activity, "取消成功");
                                    // Returns the button to its unfollowed look: not selected, red
                                    // text and the follow label. It then drops the uid from the
                                    // shared map and updates the attention list.
                                    guanzhuTV.setSelected(false);
                                    guanzhuTV.setTextColor(Color.parseColor("#C10000"));
                                    guanzhuTV.setText(R.string.guanzhu);
                                    BaoLiaoAttentionKt.removeMap(dataItem.getUid());
                                    BaoLiaoAttentionKt.updateAttentionListR(dataItem.uid,context);
                                }
                            }
                        }

                    }

                    @Override
                    public void Failure(Object o) {
                        if(activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        dialog.dismiss();
                        if(guanzhuTV != null) {
                            guanzhuTV.setClickable(true);
                        }
                    }

                    @Override
                    public void otherData(String s) {
                        if(activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        dialog.dismiss();
                        if(guanzhuTV != null) {
                            guanzhuTV.setClickable(true);
                        }
                    }
                });
    }


    @Override
    public void onClick(View v)
    {
        // Runs the base class's click handling first. Only views whose tag is a holder go further;
        // of the views wired here that is the "more" icon, because the comment and repost views
        // use their own lambdas.
        super.onClick(v);
        BaoLiaoNavListPureTxtHolder holder = null;

        if(v.getTag() instanceof BaoLiaoNavListPureTxtHolder) {
            holder = (BaoLiaoNavListPureTxtHolder) v.getTag();
        }

        if(holder != null)
        {
            Object recyclerItemTag = holder.itemView.getTag(R.id.recyclerItemTag);
            if (recyclerItemTag == null) return;
            // A non-Integer tag yields -1; the item at the resulting position is passed with the
            // listener to open the "more" action sheet.
            currentClickMorePosition = recyclerItemTag != null && recyclerItemTag instanceof Integer ? (int) recyclerItemTag : -1;
            BaoLiaoItemMoreHandler.showMoreActionPK(v.getContext(), simpleBtmItemClickListener, getItem(currentClickMorePosition));
        }
    }

    /**
     * Callback carrying a boolean outcome; cancelAttention accepts one as its last parameter, and
     * the follow button's click handler passes null.
     */
    public interface AttentionResultHandle
    {
        void result(boolean state);
    }
}
