/*
 * Opens an article using the list's copy, then swaps in the full article from the server. onCreate
 * reads the extras, puts the detail fragment in place, sets up the like presenter and the
 * collection controller, and requests the article, adding the user id when the user is signed in.
 * success points the controller and the comment box at the new item, renders media HTML before the
 * content, and refreshes the comment and like state. fault keeps whatever is already on screen.
 * Subclasses add a player by overriding mediaHtml.
 */
package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReceiver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.addnewslike.LikeRefreshUtils;
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter;
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.fenralia.app.newsmodule.fragment.imagetext.ImageTextDetailFragment;
import com.fenralia.app.newsmodule.utils.CollectionController;
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker;
import com.fenralia.app.newsmodule.utils.ShareGridPopUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;

/**
 * A text article (type 1): extras "data" (the list's ArticleItem), "catalog", "type". The page
 * shows what the list had at once, then the full article from the server (api/content/show/{id});
 * the bottom bar comments, likes, collects and shares it.
 */
public class ImageTextDetailActivity extends StyleSetActivity implements DataInvokeCallBack<ArticleItemReceiver>,
        ILikesNumUpdate, CollectionController.CollectStatusListener {

    protected CatalogItem catalogItem;
    protected ImageTextDetailFragment detailFragment;
    protected NewsDetailInvoker newsDetailInvoker;
    protected NewsLikePresenter newsLikePresenter;
    protected CollectionController collectionController;

    @Override
    public int getLayoutResID() {
        return R.layout.article_activity_image_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articleItem = getIntent().getParcelableExtra("data");
        catalogItem = getIntent().getParcelableExtra("catalog");
        // Missing extras are replaced by empty items, so later code needs no null checks on
        // articleItem or catalogItem.
        if (articleItem == null) {
            articleItem = new ArticleItem();
        }
        if (catalogItem == null) {
            catalogItem = new CatalogItem();
        }
        setTitle(catalogItem.getCatname() == null ? "" : catalogItem.getCatname());
        detailFragment = ImageTextDetailFragment.newInstance(articleItem);
        // commitNow attaches the fragment at once, so it is in place before any answer reaches
        // success and showArticle.
        getSupportFragmentManager().beginTransaction().replace(R.id.imageTextContainer, detailFragment).commitNow();
        newsLikePresenter = new NewsLikePresenter(this, this);
        newsLikePresenter.setIsSupport(articleItem.getIsSupport());
        collectionController = new CollectionController(this, catalogItem, articleItem, this);
        showCommentRelativeView(isShowComment(articleItem));
        showCommentCount();
        // The loading view stays up until success closes it or fault decides what to show.
        showStateView(TYPE_LOADING, false);
        newsDetailInvoker = new NewsDetailInvoker(this);
        UserInfo userInfo = UserInfo.getUserInfo(this);
        // A signed-in user is asked for through the uid call; the two calls take the catalog id
        // and the user id in different argument orders.
        if (userInfo.isLogin()) {
            newsDetailInvoker.getArticleByIdWithUid("" + articleItem.getId(), catalogItem.getId(), userInfo.getUserid());
        } else {
            newsDetailInvoker.getArticleById("" + articleItem.getId(), userInfo.getUserid(), catalogItem.getId());
        }
        onPageStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Collection and like state are checked on every resume, so changes made on other pages
        // show when the user comes back.
        collectionController.checkCollection();
        LikeRefreshUtils.getLikeStatus(this, articleItem, newsLikePresenter, likeBadgeView);
    }

    private void showCommentCount() {
        commentBadgeView.setBadgeText("" + articleItem.getCommentCount());
        commentBadgeView.showBadgeText(articleItem.getCommentCount() > 0);
    }

    @Override
    public void success(ArticleItemReceiver receiver) {
        closeStateView();
        // A null answer, a false state or a missing article counts as a failure and goes to fault
        // with null, which means the no-content view if nothing is shown yet.
        if (receiver == null || !receiver.state || receiver.articleItem == null) {
            fault(null);
            return;
        }
        articleItem = receiver.articleItem;
        // The controller and the comment box each keep their own reference to the item, so both
        // must be pointed at the new one.
        collectionController.articleItem = articleItem;
        commentDialogFram.articleItem = articleItem;
        // The player HTML comes first; an article with empty content shows the fragment's
        // listHtmlData in its place.
        detailFragment.showArticle(articleItem, mediaHtml(articleItem) + (TextUtils.isEmpty(articleItem.getContent())
                ? ImageTextDetailFragment.listHtmlData : articleItem.getContent()));
        showCommentRelativeView(isShowComment(articleItem));
        showCommentCount();
        // With cancelSupport 0, the item's liked flag is reset to 0 whatever the server sent, so
        // the like button starts unpressed.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).cancelSupport == 0) {
            articleItem.setIsSupport(0);
        }
        newsLikePresenter.setIsSupport(articleItem.getIsSupport());
        likeBadgeView.setBadgeText("" + articleItem.getSupportCount());
        likeBadgeView.showBadgeText(articleItem.getSupportCount() > 0);
        NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, likeBadgeView, likeBadgeView.getBadgeTextView(), articleItem, this);
        // The article request names no viewer: a signed-in viewer's own like comes from api/content/support.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).cancelSupport == 1) {
            LikeRefreshUtils.getLikeStatus(this, articleItem.getId(), newsLikePresenter, 1, status -> {
                if (status != null) articleItem.setIsSupport(status.isSupport);
            }, likeBadgeView);
        }
    }

    /** The player put above the text; text articles have none. */
    protected String mediaHtml(ArticleItem item) {
        return "";
    }

    /**
     * A media address of an article: either the address itself or JSON whose "PC" list holds
     * {title, url} lines (the first line is played).
     */
    public static String mediaUrl(String media) {
        // A plain address comes back trimmed. {"PC":[{"title":"A","url":"u1"},{"url":"u2"}]} gives
        // "u1", a bare array gives its first url, and broken JSON or an empty list gives "".
        if (TextUtils.isEmpty(media)) {
            return "";
        }
        String trimmed = media.trim();
        if (!trimmed.startsWith("{") && !trimmed.startsWith("[")) {
            return trimmed;
        }
        try {
            org.json.JSONArray lines = trimmed.startsWith("[") ? new org.json.JSONArray(trimmed)
                    : new org.json.JSONObject(trimmed).optJSONArray("PC");
            org.json.JSONObject first = lines == null ? null : lines.optJSONObject(0);
            return first == null ? "" : first.optString("url", "");
        } catch (org.json.JSONException e) {
            return "";
        }
    }

    /** An HTML5 player (tag "video" or "audio") for url, or "" without one. */
    protected static String playerHtml(String tag, String url, String poster) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // The url and the poster are HTML-escaped before they go into the attributes, and preload
        // none keeps the browser from loading the media before the user plays it.
        return "<" + tag + " controls preload=\"none\" style=\"width:100%\" src=\"" + TextUtils.htmlEncode(url) + "\""
                + (TextUtils.isEmpty(poster) ? "" : " poster=\"" + TextUtils.htmlEncode(poster) + "\"") + "></" + tag + ">";
    }

    @Override
    public void fault(Object error) {
        // The list's copy stays on screen; only an empty page shows the state view.
        if (TextUtils.isEmpty(ImageTextDetailFragment.listHtmlData) && TextUtils.isEmpty(articleItem.getTitle())) {
            showStateView(error == null ? TYPE_NO_CONTENT : TYPE_NET_NOT_GIVE_FORCE, false);
        } else {
            closeStateView();
        }
    }

    @Override
    protected void onShareClick() {
        ShareGridPopUtils.show(this, articleItem, catalogItem, false, true, this);
    }

    @Override
    protected void moreClicked() {
        onShareClick();
    }

    @Override
    protected boolean openTitleBarSetting() {
        return true;
    }

    @Override
    protected void onCollectClick() {
        // The button stays disabled until one of the collection callbacks reports back, so taps
        // cannot start a second request in the meantime.
        bottomCollectionBtn.setEnabled(false);
        collectionController.collection();
    }

    private void showCollected(boolean collected) {
        bottomCollectionBtn.setEnabled(true);
        bottomCollectionBtn.setSelected(collected);
        bottomCollectionBtn.setImageResource(collected ? R.drawable.common_collected : R.drawable.common_un_collect);
    }

    @Override
    public void onCollectionStatus(boolean isCollected) {
        showCollected(isCollected);
    }

    @Override
    public void onCollectionOk(boolean isCollected, String msg) {
        showCollected(isCollected);
    }

    @Override
    public void onCollectionErr(String msg) {
        bottomCollectionBtn.setEnabled(true);
    }

    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver data) {
        if (data == null || !data.state) {
            updateLikesFault(data);
            return;
        }
        // The liked state flips the item's current flag, except that with cancelSupport 0 it
        // always ends up false.
        boolean liked = articleItem.getIsSupport() != 1;
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).cancelSupport == 0) {
            liked = false;
        }
        // The server's count is used when it is above 0. Otherwise the local count goes down one
        // when undoing a like and up one otherwise, never below 0; for example, 5 with isSupport 1
        // gives 4.
        long count = data.supportCount > 0 ? data.supportCount
                : Math.max(0, articleItem.getSupportCount() + (articleItem.getIsSupport() == 1 ? -1 : 1));
        // The toast is chosen from the flag before it is overwritten on the next line.
        ToastUtil.show(this, articleItem.getIsSupport() == 1 ? R.string.dianzan_fase : R.string.dianzan_true);
        articleItem.setIsSupport(liked ? 1 : 0);
        articleItem.setSupportCount(count);
        newsLikePresenter.setIsSupport(articleItem.getIsSupport());
        likeBadgeView.setSelected(liked);
        likeBadgeView.setBadgeText("" + count);
        likeBadgeView.showBadgeText(count > 0);
    }

    @Override
    public void updateLikesFault(Object data) {
        // The message depends on whether the like button is shown as selected at that moment.
        ToastUtil.show(this, likeBadgeView.isSelected() ? R.string.cancel_dianzan_fase : R.string.dianzan_fail);
    }

    @Override
    public void updateLikesNum(int num) {
    }

    @Override
    protected void onDestroy() {
        if (newsDetailInvoker != null) {
            newsDetailInvoker.destory();
        }
        if (newsLikePresenter != null) {
            newsLikePresenter.addLikeDataInvoke.destory();
        }
        super.onDestroy();
    }
}
