package com.fenralia.app.newsmodule.addnewslike.p;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;

/**
 * Joins a like button to AddLikeDataInvoke: the view (ILikesNumUpdate) hears each result, and
 * isSupport holds whether the current user has liked the article (1) or not (0).
 */
public class NewsLikePresenter implements DataInvokeCallBack<AddLikeDataInvoke.AddLikeDataReciver> {

    public AddLikeDataInvoke addLikeDataInvoke;
    private ILikesNumUpdate likesNumUpdate;
    private int isSupport;

    /** For rows that show the result themselves (initLikes): no listener. */
    public NewsLikePresenter(Context context) {
        this(context, null);
    }

    public NewsLikePresenter(Context context, ILikesNumUpdate likesNumUpdate) {
        this.likesNumUpdate = likesNumUpdate;
        addLikeDataInvoke = new AddLikeDataInvoke(this, context);
    }

    public int getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    @Override
    public void success(AddLikeDataInvoke.AddLikeDataReciver data) {
        if (likesNumUpdate == null) {
            return;
        }
        likesNumUpdate.updateLikesSuccess(data);
        if (data != null && data.state) {
            likesNumUpdate.updateLikesNum((int) data.supportCount);
        }
    }

    @Override
    public void fault(Object data) {
        if (likesNumUpdate != null) {
            likesNumUpdate.updateLikesFault(data);
        }
    }

    public static void intoLogin(Context context) {
        ToastUtil.show(context, R.string.please_login);
        LoginUtils.invokeLogin(context);
    }

    public static void initLikes(AddLikeDataInvoke addLikeDataInvoke, View likeView, TextView countView, ArticleItem articleItem, Context context) {
        initLikes(addLikeDataInvoke, likeView, countView, articleItem, context, false, 1);
    }

    /**
     * Shows the article's like count and state on likeView / countView, and makes a tap on
     * likeView send a like, or an unlike when the article is liked and the server allows undoing
     * (cancelSupport == 1). Guests may like only where the server allows it (touristSupport == 1);
     * otherwise they are sent to sign in. With the previous request still pending a tap does
     * nothing. type is the like's object type (1 article, 5 reader tip); hideZero hides a zero count.
     */
    public static void initLikes(final AddLikeDataInvoke addLikeDataInvoke, final View likeView, final TextView countView,
                                 final ArticleItem articleItem, final Context context, final boolean hideZero, final int type) {
        if (likeView == null || articleItem == null) {
            return;
        }
        final AppFactoryGlobalConfig.ServerAppConfigInfo config = AppFactoryGlobalConfig.getAppServerConfigInfo(context);
        if (countView != null) {
            long count = articleItem.getSupportCount();
            countView.setText(count <= 0 && hideZero ? "" : String.valueOf(count));
        }
        likeView.setSelected(config.cancelSupport == 1 && articleItem.getIsSupport() == 1);
        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addLikeDataInvoke == null || !addLikeDataInvoke.isHaveResult()) {
                    return;
                }
                UserInfo userInfo = UserInfo.getUserInfo(context);
                if (!userInfo.isLogin() && config.touristSupport != 1) {
                    intoLogin(context);
                    return;
                }
                String uid = userInfo.isLogin() ? userInfo.getUserid() : "";
                if (config.cancelSupport == 1 && articleItem.getIsSupport() == 1 && userInfo.isLogin()) {
                    addLikeDataInvoke.cancelNewsLike(articleItem.getId(), uid, type);
                } else {
                    addLikeDataInvoke.addNewsLike(context, articleItem, uid, type);
                }
            }
        });
    }
}
