/*
 * Binds one live-stream ArticleItem into a big-image card showing title, author, cover, like and
 * comment counts, a status badge and a watch-count line. setData runs on every bind: it resets the
 * collection fields, starts an asynchronous collection-state request and re-attaches the share,
 * comment and like click handlers for the new item. The request callback writes collected and
 * collectionId, which the share dialog reads only when it is opened. The like button keeps its
 * on/off state in praise; setData sets it from the item, and the shared AddLikeDataInvoke callback
 * inverts it after each successful request. Each action first checks login and otherwise starts
 * login with request code 119.
 */
package com.fenralia.app.newsmodule.adaptor.microlive;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.ViewHolderBase;
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.fenralia.app.newsmodule.bean.CollectionStateBean;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.view.ShareDialog;
import com.fenralia.app.pk.dialog.PKDialogFragment;
import com.fenralia.app.pk.dialog.SimpleBottomSheetDialogPK;
import com.fenralia.app.pk.utils.ScreenUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import java.text.NumberFormat;
import java.util.Locale;

public class MicroLiveBigImageStyleHolder extends ViewHolderBase {

    /**
     * Whether the current user has liked the bound item. setData sets it from getIsSupport, and it
     * decides whether the next tap cancels or adds the like.
     */
    boolean praise = false;
    TextView text_like_count;
    TextView text_comment_count;
    ImageView img_comment;
    ImageView img_like;
    TextView title;
    NetImageViewX logo;
    TextView typeLogo;
    TextView watch;
    ImageView authorIcon;
    TextView authorName;
    ImageView more;
    /**
     * Filled by the collection-state request and handed to ShareDialog. Until that response
     * arrives, the dialog gets false and 0, which setData sets on every bind.
     */
    private boolean collected;
    private int collectionId;
    /**
     * The item from the latest setData call. Collection-state callbacks compare against it by
     * reference, so a response that arrives after the holder was rebound to another item is
     * ignored.
     */
    private ArticleItem boundItem;

    /**
     * Created lazily on the first like tap while logged in, then reused for every later bind of
     * this holder; its callback updates this holder's views and praise.
     */
    AddLikeDataInvoke invoker;

    SimpleBottomSheetDialogPK.ItemClickListener mItemClickListener;

    /**
     * Child views are looked up once here; setData only rebinds them, and the listener is kept for
     * every share dialog this holder opens.
     */
    public MicroLiveBigImageStyleHolder(View itemView, SimpleBottomSheetDialogPK.ItemClickListener listener) {
        super(itemView);
        text_like_count = (TextView) findViewById(R.id.text_like_count);
        text_comment_count = (TextView) findViewById(R.id.text_comment_count);
        img_comment = (ImageView) findViewById(R.id.img_comment);
        img_like = (ImageView) findViewById(R.id.img_like);
        title = (TextView) findViewById(R.id.title);
        logo = (NetImageViewX) findViewById(R.id.logo);
        typeLogo = (TextView) findViewById(R.id.typeLogo);
        watch = (TextView) findViewById(R.id.watch);
        authorIcon = (ImageView) findViewById(R.id.authorIcon);
        authorName = (TextView) findViewById(R.id.authorName);
        more = (ImageView) findViewById(R.id.more);
        this.mItemClickListener = listener;
    }

    public void setData(ArticleItem item) {
        boundItem = item;
        // Cleared before the request so a recycled holder never offers the previous item's
        // collection state while the new response is pending.
        collected = false;
        collectionId = 0;

        // 是否已经收藏
        DataInvokeUtil.getCollectionState(1, (int) item.getId(), UserInfo.getUserInfo(getContext()).userid, new LoadNetworkBack<String>() {
            @Override
            public void Suceess(String responseEntity) {
                // Reference check, not equals, so only a rebind to a different ArticleItem
                // instance drops the response.
                if (boundItem != item) {
                    return;
                }

                // Only a non-empty body that parses with state true and a non-null data.meta
                // updates the fields, e.g. is_collection 1 and id 42 give collected true and
                // collectionId 42; any other shape falls through to the toast.
                if (!TextUtils.isEmpty(responseEntity)) {
                    Gson gson = new Gson();
                    CollectionStateBean bean = gson.fromJson(responseEntity, CollectionStateBean.class);
                    if (bean != null && bean.isState() && bean.getData() != null) {
                        if (bean.getData().getMeta() != null) {
                            collected = bean.getData().getMeta().getIs_collection() == 1;
                            collectionId = bean.getData().getMeta().getId();
                            return;
                        }
                    }
                }

                ToastUtil.show(getContext(), "当前网络不可用");
            }

            @Override
            public void Failure(Object obj) {
                // A failed request only writes obj.toString() to a cache file; no toast is shown
                // and the fields keep false and 0.
                FileUtil.saveData(obj.toString(), FileUtil.CACHE, "getCollection.txt");
            }

            @Override
            public void otherData(String responseEntity) {

            }

        });

        // The dialog reads collected and collectionId at tap time, so tapping before the response
        // arrives passes false and 0.
        more.setOnClickListener(v -> {
            if (UserInfo.isLogin(getContext())) {
                ShareDialog dialog = new ShareDialog(getContext());
                dialog.setItemClickListener(mItemClickListener, item.getId());
                // The holder's context must be an Activity here, otherwise the cast throws
                // ClassCastException.
                dialog.setOwnerActivity((Activity) getContext());
                dialog.setArticleItem(item);
                dialog.setCollected(collected);
                dialog.setCollectionId(collectionId);
                // Writes the dialog's result back so reopening the dialog for the same bind shows
                // the updated collection state.
                dialog.setOnCollectListener((collected, collectionId) -> {
                    this.collected = collected;
                    this.collectionId = collectionId;
                });
                dialog.show();
            } else {
                LoginUtils.invokeLogin(getContext(), new Intent(), 119);
            }
        });

        title.setText(item.getTitle()); // 直播标题
        // A stroke width of 1 with FILL_AND_STROKE thickens the glyphs for a bold-looking title.
        title.getPaint().setStrokeWidth(1);
        title.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);

        // 作者名称
        authorIcon.setVisibility(View.VISIBLE);
        authorName.setVisibility(View.VISIBLE); // 作者
        // Falls back from author to Author to a fixed placeholder text, treating null and empty
        // the same via TextUtils.isEmpty.
        String authorNameText;
        if (!TextUtils.isEmpty(item.author)) {
            authorNameText = item.author;
        } else {
            if (!TextUtils.isEmpty(item.Author)) {
                authorNameText = item.Author;
            } else {
                authorNameText = "示例频道";
            }
        }
        authorName.setText(authorNameText);

        // 作者头像
        Glide.with(authorIcon.getContext())
                .load(R.drawable.logo)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.logo)
                        .circleCrop())
                .into(authorIcon);

        // 新闻图片
        logo.defaultBackGroundResId = DefaultBgUtil.getDefaultImageBg(itemView.getContext());
        logo.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        logo.load(item.getLogo(), getContext().getResources().getDimensionPixelSize(R.dimen.dimen0), true);

        // Comparing the string form with "0" hides the label only for a zero count, so 0 hides it
        // and 5 shows "5".
        if ("0".equals("" + item.getSupportCount())) {
            text_like_count.setVisibility(View.GONE);
        } else {
            text_like_count.setVisibility(View.VISIBLE);
            text_like_count.setText("" + item.getSupportCount());
        }
        if ("0".equals("" + item.getCommentCount())) {
            text_comment_count.setVisibility(View.GONE);
        } else {
            text_comment_count.setVisibility(View.VISIBLE);
            text_comment_count.setText("" + item.getCommentCount());
        }

        img_comment.setOnClickListener(v -> {
            if (UserInfo.isLogin(getContext())) {
                // The comment sheet is one third of the screen height, and the context must be a
                // FragmentActivity for the cast.
                PKDialogFragment pkDialog = new PKDialogFragment((ScreenUtils.getScreenHeight(getContext()) / 3), item, 15);
                pkDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "");
            } else {
                LoginUtils.invokeLogin(getContext(), new Intent(), 119);
            }
        });
        // Set from the item on every bind so a recycled holder does not keep the last item's like
        // state.
        if (item.getIsSupport() == 1) {
            praise = true; // 已经点过赞
            img_like.setImageResource(R.drawable.icon_likeed_cw); // 换上红色的心
        } else {
            praise = false; // 可以点赞
            img_like.setImageResource(R.drawable.icon_like_cw); // 换上灰色的心
        }
        img_like.setOnClickListener(v -> {
            if (UserInfo.isLogin(getContext())) {
                if (invoker == null) { // 空的话new一个
                    // Built once per holder; because it is reused, its success handler always
                    // works on this holder's current views and praise.
                    invoker = new AddLikeDataInvoke(new DataInvokeCallBack<AddLikeDataInvoke.AddLikeDataReciver>() {
                        @Override
                        public void success(AddLikeDataInvoke.AddLikeDataReciver reciver) {
                            // The label shows the count returned by the server, not a local
                            // increment; its text is set even when it is hidden.
                            if ("0".equals("" + reciver.supportCount)) {
                                text_like_count.setVisibility(View.GONE);
                            } else {
                                text_like_count.setVisibility(View.VISIBLE);
                            }
                            text_like_count.setText("" + reciver.supportCount);

                            // The icon follows the state before the flip: when already liked, the
                            // grey heart is shown, then praise becomes false.
                            if (praise) {
                                img_like.setImageResource(R.drawable.icon_like_cw); // 换上灰色的心
                            } else {
                                img_like.setImageResource(R.drawable.icon_likeed_cw); // 换上红色的心
                            }
                            praise = !praise; // 取反
                        }

                        @Override
                        public void fault(Object failture) {
                        }
                    }, getContext());
                }
                // praise alone chooses the request, so a second tap before the first response
                // returns sends the same kind of request again.
                if (praise) { // 已经点过赞
                    invoker.cancelNewsLike(item.getId(), UserInfo.getUserInfo(getContext()).userid); // 取消点赞
                } else { // 没有点过赞
                    invoker.addNewsLike(getContext(), item, UserInfo.getUserInfo(getContext()).userid); // 点赞
                }
            } else {
                LoginUtils.invokeLogin(getContext(), new Intent(), 119);
            }
        });

        String livetype = item.getLivetype();//0预约1、直播中 2、直播结束 3、精彩回放
        typeLogo.setVisibility(View.VISIBLE);
        // Each known code sets the badge background, left icon and text, and shows the same watch
        // line; any other code hides only the badge.
        switch (livetype) {
            case "0": // 预约
                typeLogo.setBackgroundResource(R.drawable.shape_ffbe2d_corner_top_start_10_bg);
                typeLogo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_notice, 0, 0, 0); // 预约标签左边的图标
                typeLogo.setText("预约"); // 预约标签的标题
                //预约类型，显示 hit_count
                watch.setText(String.format(Locale.getDefault(), item.getHitCount() < 10000 ? "%s人次观看" : "%s万人次观看", formatWatch(item.getHitCount())));
                watch.setVisibility(View.VISIBLE);
                break;
            case "1": // 直播中
                typeLogo.setBackgroundResource(R.drawable.shape_ffbe2d_corner_top_start_10_bg);
                typeLogo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_living, 0, 0, 0); // 直播标签左边的图标
                typeLogo.setText("直播中"); // 直播标签的标题
                //直播中，显示观看热度，根据hit_count字段,取值超过10000时展示单位为万
                watch.setText(String.format(Locale.getDefault(), item.getHitCount() < 10000 ? "%s人次观看" : "%s万人次观看", formatWatch(item.getHitCount())));
                watch.setVisibility(View.VISIBLE);
                break;
            case "2": // 直播结束
                typeLogo.setBackgroundResource(R.drawable.shape_707070_corner_top_start_10_bg);
                typeLogo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_finish, 0, 0, 0); // 直播结束标签左边的图标
                typeLogo.setText("直播结束"); // 直播结束标签的标题
                // 直播结束，显示是总观看人数，从hit_count字段
                watch.setText(String.format(Locale.getDefault(), item.getHitCount() < 10000 ? "%s人次观看" : "%s万人次观看", formatWatch(item.getHitCount())));
                watch.setVisibility(View.VISIBLE);
                break;
            case "3": // 精彩回放
                typeLogo.setBackgroundResource(R.drawable.shape_707070_corner_top_start_10_bg);
                typeLogo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_finish, 0, 0, 0); // 精彩回放标签左边的图标
                typeLogo.setText("直播回看"); // 精彩回放标签的标题
                // Values below 10000 show as a plain count, e.g. 987 becomes "987人次观看"; larger
                // ones use the 万 form from formatWatch.
                watch.setText(String.format(Locale.getDefault(), item.getHitCount() < 10000 ? "%s人次观看" : "%s万人次观看", formatWatch(item.getHitCount())));
                watch.setVisibility(View.VISIBLE);
                break;
            default:
                typeLogo.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Integer division is zero below 10000, so 9999 returns "9999". Otherwise it divides by 10000
     * with exactly one fraction digit in the default locale, so 12345 gives "1.2" and 20000 gives
     * "2.0"; grouping separators also appear once the quotient reaches 1000.
     */
    private String formatWatch(long watch) {
        if (watch / 10000 == 0) {
            return "" + watch;
        }
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMinimumFractionDigits(1);
        numberFormat.setMaximumFractionDigits(1);
        return numberFormat.format(((double) watch) / 10000);
    }
}
