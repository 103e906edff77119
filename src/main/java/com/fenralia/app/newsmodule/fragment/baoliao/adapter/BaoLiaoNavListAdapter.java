/*
 * Binds list items to RecyclerView rows whose layout depends on how many videos and images each
 * item carries, and handles each row's follow button and more menu. getItemViewType packs the
 * media count and a span count into one view type, and onCreateViewHolder unpacks it to choose a
 * text-only holder or a holder for a size of one, two or more. onBindViewHolder stores the row
 * position and the item on the views, so click handlers read the current data after the views are
 * recycled. Follow and unfollow go through attention and cancelAttention. Both post to the server,
 * share one progress dialog and the host activity, and update the button and the shared records in
 * BaoLiaoAttentionKt when the reply reports success. Video playback for all rows is delegated to
 * one BaoLiaoVideoListPlayerUtil built from the root view.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.google.gson.Gson;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX;
import com.fenralia.app.newsmodule.bean.CancelGuanZhuBean;
import com.fenralia.app.newsmodule.bean.GuanZhuBean;
import com.fenralia.app.newsmodule.fragment.SimpleBottomSheetDialog;
import com.fenralia.app.newsmodule.fragment.baoliao.BaoLiaoVideoListPlayerUtil;
import com.fenralia.app.newsmodule.fragment.baoliao.frag.BaoLiaoAttentionKt;
import com.fenralia.app.newsmodule.fragment.baoliao.holder.BaoLiaoNavListImgVideoHolder;
import com.fenralia.app.newsmodule.fragment.baoliao.holder.BaoLiaoNavListImgVideoHolder2;
import com.fenralia.app.newsmodule.fragment.baoliao.holder.BaoLiaoNavListImgVideoHolder3;
import com.fenralia.app.newsmodule.fragment.baoliao.holder.BaoLiaoNavListPureTxtHolder;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.newsmodule.utils.BaoLiaoItemMoreHandler;
import com.fenralia.app.newsmodule.utils.GridLayoutSpanCountUtils;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

public class BaoLiaoNavListAdapter extends BaseRecyclerAdapterX<BaoNiaoListItem> {


    public static final int TXT = 0;//尺寸形态为0是无图无视频纯文本样式
    public static final int ONE_SPAN = 1;
    public static final int TWO_SPAN = 2;
    public static final int THREE_SPAN = 3;
    public static final int ALL = 5;

    /**
     * One progress dialog serves every row: it is shown when a logged-in user taps follow, and
     * dismissed by whichever request callback runs while the activity is still alive.
     */
    private ACProgressFlower dialog;

    /**
     * Resolved from the context and possibly null, so every network callback checks it before
     * touching views.
     */
    Activity activity;

    public BaoLiaoVideoListPlayerUtil videoListPlayerUtil;
    /**
     * When true, the follow button is hidden on bind and the more menu uses its attention-list
     * variant.
     */
    public boolean isMyAttentionList = false;//是否是我的关注模块

    public SimpleBottomSheetDialog.ItemClickListener simpleBtmItemClickListener;

    public BaoLiaoNavListAdapter(Context context, View rootView) {
        super(context);
        // The dialog is built from the raw context, but the activity lookup below is what the
        // callbacks use to decide whether the screen still exists.
        activity = ViewUtils.searchTintContextHostActivity(context);
        videoListPlayerUtil = new BaoLiaoVideoListPlayerUtil(context, rootView);
        dialog = new ACProgressFlower.Builder(context)
                .direction(100)
                .bgColor(Color.rgb(0x55, 0x55, 0x55))
                .bgAlpha(0.9f)
                .sizeRatio(0.2f)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build();
    }

    /**
     * Holds the position of the row whose more icon was clicked last, and stays -1 until the first
     * such click.
     */
    public int currentClickMorePosition = -1;

    public void pausePlay(){
        if(videoListPlayerUtil!=null){
            videoListPlayerUtil.pausePlay();
        }
    }

    public void stopPlay(){
        if(videoListPlayerUtil!=null){
            videoListPlayerUtil.stopPlay();
        }
    }

    public void playResume(){
        if(videoListPlayerUtil!=null){
            // Unlike the two methods above, this goes through getPlayer(), so it needs the util to
            // return a non-null player.
            videoListPlayerUtil.getPlayer().onResume();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("BaoLiaoNavListAdapter", "onCreateViewHolder");
        RecyclerView.ViewHolder result = null;
        // The view type is a packed spec from getItemViewType; mode is passed to the media
        // holders, and size picks the holder class.
        int mode = GridLayoutSpanCountUtils.ItemTypeSpec.getMode(viewType);
        //span的个数
        int size = GridLayoutSpanCountUtils.ItemTypeSpec.getSize(viewType);

        if (size == 0) {//无图 无视频时候 我们显示为TXT创建的样式
            result = new BaoLiaoNavListPureTxtHolder(LayoutInflater.from(getContext()).inflate(R.layout.baoniao_navlist_purtextitem, parent, false));
        } else if (size == 1) {
            result = new BaoLiaoNavListImgVideoHolder(LayoutInflater.from(getContext()).inflate(R.layout.baoniao_navlist_videoimgitem, parent, false), mode);
        } else if (size == 2) {
            result = new BaoLiaoNavListImgVideoHolder2(LayoutInflater.from(getContext()).inflate(R.layout.baoniao_navlist_videoimgitem, parent, false), mode);
        } else {
            // Any size above 2 shares the three-column holder, so a count of five or nine still
            // lands here.
            result = new BaoLiaoNavListImgVideoHolder3(LayoutInflater.from(getContext()).inflate(R.layout.baoniao_navlist_videoimgitem, parent, false), mode);
        }

        // This cast requires every holder class above to be a BaoLiaoNavListPureTxtHolder, or a
        // ClassCastException follows.
        BaoLiaoNavListPureTxtHolder ph = (BaoLiaoNavListPureTxtHolder) result;
        // The holder is tagged on the more icon so onClick can get back to its row without a
        // lookup.
        ph.moreIcon.setTag(ph);
        ph.moreIcon.setOnClickListener(this);

        ph.setVideoListPlayerUtil(videoListPlayerUtil);
        return result;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.d("BaoLiaoNavListAdapter", "onBindViewHolder");
        super.onBindViewHolder(holder, position);
        BaoLiaoNavListPureTxtHolder ph = (BaoLiaoNavListPureTxtHolder) holder;
        View baoniaobiaoti = ph.baoniaobiaoti;
        TextView baoniaoGuanzhu = ph.baoniaoGuanzhu;
        // The position is stored on each bind because a recycled view keeps its old listener but
        // must report its new row.
        baoniaobiaoti.setTag(R.id.recyclerItemTag, position);

        // Listeners read their data from tags at click time, so one listener is attached per view,
        // not one per bind.
        if (!baoniaobiaoti.hasOnClickListeners()) {
            baoniaobiaoti.setOnClickListener(this);
        }
        // The follow listener reads this tag when tapped, so the request always targets the item
        // currently bound here.
        baoniaoGuanzhu.setTag(getItem(position));

        if (!baoniaoGuanzhu.hasOnClickListeners()) {
            baoniaoGuanzhu.setOnClickListener(view -> {
                TextView textView = (TextView) view;
                BaoNiaoListItem tag = (BaoNiaoListItem) textView.getTag();
                // Clicks are disabled until a request callback or the login branch turns them back
                // on, which blocks repeated taps from sending duplicate requests.
                textView.setClickable(false);

                UserInfo userInfo = UserInfo.getUserInfo(context);
                if (userInfo.isLogin()) {
                    dialog.show();
                    // The selected state is the follow flag: selected means followed, so a tap
                    // unfollows, and otherwise it follows.
                    if (textView.isSelected()) {
                        cancelAttention(userInfo, textView, tag, null);
                    } else {
                        attention(userInfo, textView, tag);
                    }
                } else {
                    LoginUtils.invokeLogin(context);
                    textView.setClickable(true);
                }

            });
        }
        ((IBaoLiaoListHolder) holder).updateData(getItem(position));
        if (isMyAttentionList) {
            baoniaoGuanzhu.setVisibility(View.GONE);
        }
    }


    /**
     * Both ids are parsed with Long.parseLong, so a null or non-numeric user id or uid throws
     * before any request is sent.
     */
    public void attention(UserInfo userInfo, TextView baoniaoGuanzhu, BaoNiaoListItem tag) {
        if (baoniaoGuanzhu != null) {
            baoniaoGuanzhu.setClickable(false);
        }
        DataInvokeUtil.postGuanzhu(Long.parseLong(userInfo.getUserid()), Long.parseLong(tag.getUid()), new LoadNetworkBack<String>() {
            @Override
            public void Suceess(String result) {
                // If the activity is gone, the callback returns before dismissing the dialog or
                // re-enabling the button.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                dialog.dismiss();
                baoniaoGuanzhu.setClickable(true);
                if (!TextUtils.isEmpty(result)) {
                    GuanZhuBean guanZhuBean = new Gson().fromJson(result, GuanZhuBean.class);
                    if (guanZhuBean != null && guanZhuBean.isState()) {
                        // The button may have been rebound to another row while the request ran.
                        if (baoniaoGuanzhu.getTag() == tag) {
                            baoniaoGuanzhu.setSelected(true);
                            // The colour is ARGB, so 0xFF999999 is opaque grey for the followed
                            // state, against the opaque red used after an unfollow.
                            baoniaoGuanzhu.setTextColor(0xFF999999);
                            baoniaoGuanzhu.setText(R.string.yiguanzhu);
                        }
                        // The shared records are updated even if the button now shows another row,
                        // because the follow itself did succeed.
                        BaoLiaoAttentionKt.updateMap(tag.getUid(), 1);
                        BaoLiaoAttentionKt.updateAttentionList(result);
                    }
                }
            }

            @Override
            public void Failure(Object error) {
                // Failure and otherData only restore the dialog and button and leave the follow
                // state unchanged.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                dialog.dismiss();
                baoniaoGuanzhu.setClickable(true);
            }

            @Override
            public void otherData(String result) {
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                dialog.dismiss();
                baoniaoGuanzhu.setClickable(true);
            }
        });
    }

    public interface AttentionResultHandle {
        void result(boolean success);
    }

    /**
     * The button may be null here, unlike in attention, and every use of it below is checked;
     * resultHandle is optional too.
     */
    public void cancelAttention(UserInfo userInfo, TextView baoniaoGuanzhu, BaoNiaoListItem tag, AttentionResultHandle resultHandle) {
        if (baoniaoGuanzhu != null) {
            baoniaoGuanzhu.setClickable(false);
        }
        DataInvokeUtil.postCancelGuanzhu(Long.parseLong(userInfo.getUserid()), Long.parseLong(tag.getUid()), new LoadNetworkBack<String>() {
            @Override
            public void Suceess(String result) {
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (baoniaoGuanzhu != null) {
                    baoniaoGuanzhu.setClickable(true);
                }
                dialog.dismiss();
                if (!TextUtils.isEmpty(result)) {
                    // An empty reply, or one whose state is false, leaves the button and the
                    // records unchanged, although the dialog is already dismissed.
                    CancelGuanZhuBean cancelGuanZhuBean = new Gson().fromJson(result, CancelGuanZhuBean.class);
                    if (cancelGuanZhuBean != null && cancelGuanZhuBean.isState()) {
                        ToastUtil.show(activity, "取消成功");
                        if (baoniaoGuanzhu != null) {
                            baoniaoGuanzhu.setSelected(false);
                            baoniaoGuanzhu.setTextColor(0xffff0000);
                            baoniaoGuanzhu.setText(R.string.guanzhu);
                        }
                        /**
                         * 取消关注
                         */
                        BaoLiaoAttentionKt.getBaoLiaoAttentionUserList().remove(tag.getUid());
                        BaoLiaoAttentionKt.removeMap(tag.getUid());

                        // The reply body is passed on unchanged, the same way attention passes its
                        // success reply.
                        BaoLiaoAttentionKt.updateAttentionList(result);

                        if (resultHandle != null) {
                            // The handler runs only after a successful unfollow, always with
                            // false, and is never called on failure.
                            resultHandle.result(false);
                        }
                    }
                }
            }

            @Override
            public void Failure(Object error) {
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                dialog.dismiss();
                if (baoniaoGuanzhu != null) {
                    baoniaoGuanzhu.setClickable(true);
                }
            }

            @Override
            public void otherData(String result) {
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                dialog.dismiss();
                if (baoniaoGuanzhu != null) {
                    baoniaoGuanzhu.setClickable(true);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        BaoLiaoNavListPureTxtHolder holder = null;
        if (v.getTag() instanceof BaoLiaoNavListPureTxtHolder) {
            holder = (BaoLiaoNavListPureTxtHolder) v.getTag();
        }
        if (null != holder) {
            // The position tag is read from the holder's itemView, and the method returns quietly
            // if no Integer position is stored there.
            Object tag = holder.itemView.getTag(R.id.recyclerItemTag);

            if (tag == null) return;
            int tagPosition = -1;
            if (tag != null && tag instanceof Integer) {
                tagPosition = ((Integer) tag).intValue();
            }
            currentClickMorePosition = tagPosition;

            if (isMyAttentionList) {
                // The item at the stored position is passed with the listener, so the bottom sheet
                // acts on that row.
                BaoLiaoItemMoreHandler.showMyAttentionMoreAction(v.getContext(), simpleBtmItemClickListener, getItem(tagPosition));
            } else {
                BaoLiaoItemMoreHandler.showMoreAction(v.getContext(), simpleBtmItemClickListener, getItem(tagPosition));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        BaoNiaoListItem item = getItem(position);
        int resultSpan = 0;
        // For example, two videos and three images give len 5, and a null or empty video list
        // counts as zero.
        if (item.getVideo() != null && item.getVideo().size() > 0 || item.getImage() != null && item.getImage().size() > 0) {
            int len = 0;
            if (item.getVideo() != null && item.getVideo().size() > 0) {
                len = item.getVideo().size();
            }
            if (item.getImage() != null && item.getImage().size() > 0) {
                len += item.getImage().size();
            }
            // The media count and its computed span count are packed into one int, so rows with
            // the same pair can reuse each other's views.
            resultSpan = GridLayoutSpanCountUtils.ItemTypeSpec.makeItemTypeSpec(len, GridLayoutSpanCountUtils.calculateSpanCount(len));
        } else {
            // Text-only items pack zeros, which onCreateViewHolder's size 0 branch turns into the
            // pure-text layout.
            resultSpan = GridLayoutSpanCountUtils.ItemTypeSpec.makeItemTypeSpec(0, 0);
        }
        return resultSpan;
    }

    public Object saveTag;

    public interface IBaoLiaoListHolder {
        void updateData(BaoNiaoListItem bean);
    }

}
