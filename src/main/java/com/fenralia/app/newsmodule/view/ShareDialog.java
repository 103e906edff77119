/*
 * Shows a four-column grid of article actions and runs the one the user taps. The entries depend
 * on the server share config, on `collected` and on `showLastThree`. Callers set the article, the
 * listeners, the collected flag and the collection id, then call show. `onCreate` builds the label
 * list once, and the click handler switches on the tapped label's text. Share entries go to
 * `ShareGridClickUtil` with a `SHARE_MEDIA` target. Collect and uncollect call `DataInvokeUtil`
 * and report success through `OnCollectListener`. "Not interested" and "block" go to the item
 * click listener as codes 0 and 1.
 */
package com.fenralia.app.newsmodule.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.ShareAdapter;
import com.fenralia.app.newsmodule.bean.CancelCollectionBean;
import com.fenralia.app.newsmodule.bean.CollectionBean;
import com.fenralia.app.newsmodule.utils.BaoLiaoItemMoreHandler;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.pk.dialog.SimpleBottomSheetDialogPK;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.OtherFunctionBean;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.reslib.util.MoAiToolKt;
import com.fenralia.app.user.model.UserInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog {
    public ArticleItem articleItem;
    ConstraintLayout layout_content;
    TextView text_cancel;
    RecyclerView recyclerView;
    ShareAdapter shareAdapter;
    List<String> data = new ArrayList<>();
    SimpleBottomSheetDialogPK.ItemClickListener itemClickListener;
    /**
     * Read when `initView` builds the list, and again at click time to pick the first argument of
     * `toCollection`, so it must be set before the first show.
     */
    public boolean showLastThree=true;
    /**
     * Passed back to `itemClickListener` for the "not interested" and "block" actions; it is
     * stored separately from `articleItem` and may differ from `articleItem.getId()`.
     */
    long articleId;

    OnCollectListener mOnCollectListener;
    /**
     * Id of the existing collection record, used for the cancel request; a successful collect
     * overwrites it with the id returned by the server.
     */
    int collectionId;
    /**
     * Chooses both the label shown ("收藏" or "取消收藏") and which request a tap sends; it is read only
     * from this field, so set it before show.
     */
    private boolean collected;

    /**
     * Called only from a successful server response, never on failure or when the user is logged
     * out.
     */
    public interface OnCollectListener {

        /**
         * `collected` is the new state: true after collecting, with the new id, and false after
         * cancelling, with the old id.
         */
        void onCollect(boolean collected, int collectid);
    }


    public ShareDialog(Context context) {
        this(context, R.style.red_envelope_theme_dialog);
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    protected ShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setOnCollectListener(OnCollectListener onCollectListener) {
        this.mOnCollectListener = onCollectListener;
    }


    /**
     * The listener is used without a null check when "not interested" or "block" is tapped, so set
     * it before the dialog is shown if those entries are visible.
     */
    public void setItemClickListener(SimpleBottomSheetDialogPK.ItemClickListener itemClickListener, long articleId) {
        this.itemClickListener = itemClickListener;
        this.articleId = articleId;
    }

    public void setArticleItem(ArticleItem articleItem) {
        this.articleItem = articleItem;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setCollectionId(int collectionId) {
        this.collectionId = collectionId;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // Dialog calls `onCreate` once, on the first show, so the label list reflects the fields
        // as they were then; later setter calls do not rebuild it.
        initView();
    }

    private void initView() {
        layout_content = findViewById(R.id.layout_content);
        text_cancel = findViewById(R.id.text_cancel);
        recyclerView = findViewById(R.id.recyclerview);
        // Tapping the outer content layout closes the dialog.
        layout_content.setOnClickListener(view -> {
            dismiss();
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        shareAdapter = new ShareAdapter(R.layout.item_share_cw);
        shareAdapter.bindToRecyclerView(recyclerView);
        OtherFunctionBean otherfunction = AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getOtherFunction();
        // A missing `OtherFunction` block hides all three share groups; otherwise a share value of
        // zero or below hides that group.
        boolean hideQq = otherfunction == null || otherfunction.getShare().getQq() <= 0;
        boolean hideWeibo = otherfunction == null || otherfunction.getShare().getWeibo()  <= 0;
        boolean hideWechat = otherfunction == null || otherfunction.getShare().getWechat() <= 0;

        // Labels are appended in a fixed order. Example: wechat 1, qq 0, weibo 2, collected false,
        // `showLastThree` true gives WeChat friend, moments, Weibo, copy link, collect, not
        // interested, block, report. That is eight cells, two full rows of four.
        if (!hideWechat) {
            data.add("微信好友");
            data.add("朋友圈");
        }
        if (!hideQq) {
            data.add("QQ好友");
        }
        if (!hideWeibo) {
            data.add("微博");
        }
        // Copy link and one of the two collect labels are always added, so the grid is never
        // empty.
        data.add("复制链接");

        if(collected){
            data.add("取消收藏");
        }else {
            data.add("收藏");
        }

        if(showLastThree){
            data.add("不感兴趣");
            data.add("屏蔽");
            data.add("举报");
        }

        shareAdapter.setNewData(data);
        shareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The switch matches on the label text itself, so every string added above must
                // match one of these cases exactly or a tap does nothing except dismiss.
                String data = (String) adapter.getItem(position);
                switch (data) {
                    case "微信好友":
                        ShareGridClickUtil.share(SHARE_MEDIA.WEIXIN, articleItem, getOwnerActivity());
                        break;
                    case "朋友圈":
                        ShareGridClickUtil.share(SHARE_MEDIA.WEIXIN_CIRCLE, articleItem, getOwnerActivity());
                        break;
                    case "QQ好友":
                        ShareGridClickUtil.share(SHARE_MEDIA.QQ, articleItem, getOwnerActivity());
                        break;
                    case "微博":
                        ShareGridClickUtil.share(SHARE_MEDIA.SINA, articleItem, getOwnerActivity());
                        break;
                    case "复制链接":
                        // Copies the article URL to the clipboard and confirms with a toast.
                        Utility.copyText(articleItem.getUrl(), getContext());
                        ToastUtil.show(getContext(), R.string.copylink_success);
                        break;
                    case "收藏":
                    case "取消收藏":
                        UserInfo userInfo = UserInfo.getUserInfo(getContext());
                        // Logged-out users are sent to login instead; the dialog still closes
                        // after the switch.
                        if (userInfo.isLogin()) {
                            if(collected){
                                // Cancel request uses the user id parsed as an int and the stored
                                // `collectionId`; the result arrives after the dialog has already
                                // been dismissed.
                                DataInvokeUtil.cancelCollection("DELETE", Integer.parseInt(userInfo.getUserid()), collectionId, new LoadNetworkBack<String>() {

                                    @Override
                                    public void otherData(String result) {
                                    }

                                    @Override
                                    public void Failure(Object data) {
                                        // On failure the error text is written to a cache file and
                                        // the user sees nothing.
                                        FileUtil.saveData(data.toString(), FileUtil.CACHE, "cancelCollection.txt");
                                    }

                                    @Override
                                    public void Suceess(String data) {
                                        CancelCollectionBean cancelCollectionBean = null;
                                        if (!TextUtils.isEmpty(data)) {
                                            cancelCollectionBean = new Gson().fromJson(data, CancelCollectionBean.class);
                                            // Success requires a parsed body with state true and
                                            // non-null data and meta; an empty or partial body
                                            // falls through to the network toast.
                                            if (cancelCollectionBean != null && cancelCollectionBean.isState() && cancelCollectionBean.getData() != null && cancelCollectionBean.getData().getMeta() != null) {
                                                mOnCollectListener.onCollect(false, collectionId);
                                                return;
                                            }
                                        }
                                        ToastUtil.show(getContext(), "当前网络不可用");
                                    }
                                });
                            }else {
                                // Collect request sends 1 when `showLastThree` is true and 4
                                // otherwise as its first argument, plus the article's id (narrowed
                                // to int), summary, title, type as text, URL, logo and the user
                                // id.
                                DataInvokeUtil.toCollection(showLastThree?1:4, (int)articleItem.getId(),articleItem.getSummary(), articleItem.getTitle(), articleItem.getType()+"", articleItem.getUrl(), articleItem.getLogo(), userInfo.getUserid(), new LoadNetworkBack<String>() {

                                    @Override
                                    public void otherData(String result) {
                                    }

                                    @Override
                                    public void Failure(Object data) {
                                        FileUtil.saveData(data.toString(), FileUtil.CACHE, "toCollection.txt");
                                    }

                                    @Override
                                    public void Suceess(String data) {
                                        CollectionBean collectionBean = null;
                                        if (!TextUtils.isEmpty(data)) {
                                            collectionBean = new Gson().fromJson(data, CollectionBean.class);
                                            if (collectionBean != null && collectionBean.isState() && collectionBean.getData() != null && collectionBean.getData().getMeta() != null) {
                                                // The server-assigned id is kept, so a later cancel
                                                // in this dialog instance targets the record just
                                                // created.
                                                collectionId = collectionBean.getData().getMeta().getId();
                                                mOnCollectListener.onCollect(true, collectionId);
                                                return;
                                            }
                                        }
                                        ToastUtil.show(getContext(), "当前网络不可用");
                                    }
                                });
                            }
                        } else {
                            LoginUtils.invokeLogin(getContext());
                        }
                        break;
                    case "不感兴趣":
                        // Codes 0 and 1 distinguish "not interested" from "block" for the
                        // listener, which also gets `articleId`.
                        itemClickListener.itemClicked(0, articleId);
                        break;
                    case "屏蔽":
                        itemClickListener.itemClicked(1, articleId);
                        break;
                    case "举报":
                        // Needs an owner activity that is a `FragmentActivity`, since the report
                        // dialog is shown through its support fragment manager.
                        BaoLiaoItemMoreHandler.showReportDialog(getContext(), articleItem.getId() + "", ((FragmentActivity) getOwnerActivity()).getSupportFragmentManager());
                        break;
                }
                // Every handled tap closes the dialog, including taps that only start an
                // asynchronous request or a login.
                dismiss();
            }
        });
        text_cancel.setOnClickListener(view -> {
            dismiss();
        });
    }

    @Override
    public void show() {
        // `setMoAi` is applied to this dialog on every show, before `super.show()` makes the
        // window visible.
        MoAiToolKt.setMoAi(this);
        super.show();
    }
}
