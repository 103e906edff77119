/*
 * Shows one submission's detail in a BaoLiaoDetailFragment and drives the title bar and bottom bar
 * around it: comments, collect, share and like. onCreate reads id, status and share URL from a
 * deep-link URI or from extras, passes id and status to the fragment, and registers itself as the
 * fragment's consumer. Each pair the fragment sends through accept updates status, share URL and
 * logo, and then redraws the title bar. A CollectionController keeps the collect button in step,
 * and onStart and onStop report reading enter and exit.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvarex.collect.AcquisitionManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.LikeBadgeView;
import com.fenralia.app.model.SupportReceiver;
import com.fenralia.app.model.interfaces.InterfaceCommentSet;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaoLiaoMeta;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.StyleSetActivity;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.frag.BaoLiaoDetailFragment;
import com.fenralia.app.newsmodule.utils.BehaviorInvoker;
import com.fenralia.app.newsmodule.utils.CollectionController;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.newsmodule.utils.SBShareUtils;
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil;
import com.fenralia.app.newsmodule.view.CommentInputView;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.share.view.SharePopGridWindow;
import com.fenralia.app.user.model.UserInfo;

import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class BaoLiaoDetailActivity extends StyleSetActivity implements InterfaceCommentSet, Consumer<Pair<Integer,BaoLiaoMeta>>, CollectionController.CollectStatusListener, AdapterView.OnItemClickListener {
    protected SharePopGridWindow sharePopWindow;
    protected ShareGridDataUtil shareGridDataUtil;
    protected CommentInputView commentInputView;

    /**
     * Catalog handed to collection and share handling; a new item with type "36" is used when none
     * is passed.
     */
    CatalogItem catalogItem;
    private long articleId;
    private CollectionController collectionController;
    BaoLiaoDetailFragment fragment;
    /**
     * Submission status: 2 counts as published (see isUnpublished), and 1 is the default when none
     * can be read.
     */
    int status;
    public ArticleItem getArticleItem()
    {
        return articleItem;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_bao_liao_detail;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh item on each create. setArticleItem and accept later fill this same object,
        // which is shared with the collection controller, the comment input and the like badge.
        articleItem = new ArticleItem();
        Intent intent = getIntent();
        Uri data = intent.getData();

        // A deep-link URI takes priority over extras. For example, ?id=42&status=2 gives articleId
        // 42 and status 2, while a missing or non-numeric id gives 0 and a missing status gives 1.
        if(data != null)
        {
            catalogItem = new CatalogItem();
            catalogItem.setCatalog_type("36");

            try {
                articleId = Integer.valueOf(data.getQueryParameter("id"));
            } catch(Exception e)
            {
                articleId = 0L;
            }

            try {
                status = Integer.valueOf(data.getQueryParameter("status"));
            }catch (Exception e)
            {
                status = 1;
            }
            articleItem.setUrl(data.getQueryParameter("share_url"));
            articleItem.setId(articleId);
        }
        else
        {
            // Intent path: id is read as a long extra, while status arrives as a string and falls
            // back to 1 when it is absent or not a number.
            articleId = intent.getLongExtra("id", 0);
            status = 1;
            try {
                String s = intent.getStringExtra("status");
                status = Integer.parseInt(s);
            } catch (Exception e) {
                e.printStackTrace();
                status = 1;
            }
            catalogItem = intent.getParcelableExtra("catalog");
            if(catalogItem == null)
            {
                catalogItem =  new CatalogItem();
                catalogItem.setCatalog_type("36");
            }
            articleItem.setId(articleId);
            // 如果扫此页面的二维码 拿到的是url 存到articleItem
            String share_url = getIntent().getStringExtra("url");
            articleItem.setUrl(share_url);
        }

        // An id stored as an int extra reads as 0 through getLongExtra, so a non-zero int id
        // replaces articleId here. This check also runs after the URI path.
        int intId = getIntent().getIntExtra("id", 0);
        if (intId != 0) {
            articleId = intId;
        }
        setTitle(R.string.baoliao_detail);
        FragmentManager supportFragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = supportFragmentManager.beginTransaction();

        fragment = (BaoLiaoDetailFragment) supportFragmentManager.findFragmentById(R.id.baoliao_container);
        // Only a new fragment gets arguments; a restored one keeps the id and status it was first
        // created with.
        if (fragment == null) {
            fragment = new BaoLiaoDetailFragment();

            Bundle bundle = new Bundle();
            bundle.putLong("id", articleId);
            bundle.putInt("status", status);
            fragment.setArguments(bundle);

            transaction.add(R.id.baoliao_container, fragment);
            transaction.commitAllowingStateLoss();
        }
        // The callback is set before the commit runs, and on a fragment restored with the screen,
        // so every pair the fragment sends reaches accept.
        fragment.consumer = this;

        init();
        sharePopWindow = new SharePopGridWindow(this);
        sharePopWindow.setShareGirdListener(this);
        shareGridDataUtil = new SBShareUtils();
        shareGridDataUtil.initBaseShareGridData(this);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        // Created after articleItem and catalogItem are set, because the controller is given both
        // objects.
        collectionController = new CollectionController(this, catalogItem, articleItem, this);
        onPageStart();
        showPageTransition();
        // The like button shows only when the server config has other-function settings with a
        // support value above zero.
        boolean isShowLikeButton = AppFactoryGlobalConfig.getAppServerConfigInfo(this)
                .getOtherFunction() == null
                || AppFactoryGlobalConfig.getAppServerConfigInfo(this)
                .getOtherFunction().getSupport() <= 0 ? false : true;
        showLikeButtonWithConfig(isShowLikeButton);

    }


    @Override
    protected void onLikeClick() {

    }

    @Override
    protected void onCommentClick() {
        intoComment();
    }

    @Override
    protected void onShareClick() {
        moreClicked();
    }


    @Override
    protected void onCollectClick() {
        // The button stays disabled until one of the collection callbacks re-enables it, so a
        // second tap is ignored until the controller answers.
        bottomCollectionBtn.setEnabled(false);
        collectionController.collection();
    }

    @Override
    protected void onLetMeSayClick() {
        commentDialogFram.articleItem = articleItem;
        commentDialogFram.type = 5;
        commentDialogFram.show(mRootView);
    }


    /**
     * Copies the loaded meta into articleItem and refreshes the like badge, comment input, comment
     * count and title bar. Type 5 is the same comment type used by intoComment and the comment
     * dialog. The share slot shows only for a meta with status 2, while the title bar still
     * follows the status field set by accept.
     */
    public void setArticleItem(BaoLiaoMeta bm) {
        if (bm.getStatus() == 2)
        {
            mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        }
        else
        {
            mTitlebar_MoreContainer.setVisibility(View.GONE);
        }
        articleItem.setSummary(bm.getSummary());
        articleItem.setId(bm.getId());
        articleItem.setTitle(bm.getTitle());
        articleItem.setSupportCount(bm.getFavorCount());
        articleItem.setIsComment(bm.getIsComment());
        articleItem.setIsSupport(bm.getIsSupport());
        articleItem.setLogo(bm.getLogo());
        articleItem.setType(911);
        articleItem.setCommentCount(bm.getCommentCount());
        likeBadgeView.setArticleItem(articleItem);
        likeBadgeView.setLikeNum(articleItem);
        articleItem.setCatalogId(bm.getCatalogId());
        commentInputView.articleItem = articleItem;
        commentInputView.type = 5;
        setCommmentNum(articleItem.getCommentCount());
        decideTitileBarStyle(true, 0, 0);
        getSupportStatus();

        UserInfo userInfo = UserInfo.getUserInfo(this);
        AcquisitionManager.getInstance().readExit(userInfo, "" + articleItem.getId(), DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Collection state is checked again each time the screen comes back to the foreground, and
        // the answer arrives through onCollectionStatus.
        collectionController.checkCollection();
    }

    /**
     * Finds the views the rest of the class relies on, so it must run before decideTitileBarStyle
     * or hideInputComment use commentInputView. The badge text is shown only for a count above
     * zero.
     */
    void init() {
        this.loadingView = findViewById(R.id.mLoadingView);
        commentBadgeView.setBadgeTextBgColor(getResources().getDimensionPixelOffset(R.dimen.dimen8), Color.RED);
        commentBadgeView.setBadgeText("" + articleItem.getCommentCount());
        if (articleItem.getCommentCount() > 0) {
            commentBadgeView.showBadgeText(true);
        }

        mTitlebar_name = (TextView) findViewById(R.id.mTitlebar_name);
        commentInputView = (CommentInputView) Utility.findViewById(mRootView, R.id.commentInputView);
        commentInputView.commentListener = new CommentInputView.SubmitCommentListener() {
            @Override
            public void success() {
                hideInputComment();
            }

            @Override
            public void failed() {

            }
        };
    }

    protected void hideInputComment() {
        commentInputView.setVisibility(View.GONE);
        commentInputView.hide();
    }

    /**
     * Content is cleared on the shared item before it is put into the intent, so it stays null
     * afterwards in the reading reports too.
     */
    protected void intoComment() {
        Intent intent = new Intent();
        articleItem.setContent(null);
        intent.putExtra("data", articleItem);
        intent.putExtra("type", 5);
        intent.setClass(BaoLiaoDetailActivity.this, XCommentActivity.class);
        BaoLiaoDetailActivity.this.startActivity(intent);
    }

    /**
     * The parameters are not read; the result depends on status and on the item's comment setting.
     * Nothing changes unless status is 2. Then the comment button and badge follow isShowComment,
     * and the cancel control closes the comment input.
     */
    protected void decideTitileBarStyle(boolean isShowComment, int supportState, long supportNum) {
        if (isUnpublished())
            return;
        if (isShowComment(articleItem)) {
            showCommentButtonWithConfig(true);
            if (commentBadgeView != null) {
                commentBadgeView.setBadgeText("" + articleItem.getCommentCount());
                commentBadgeView.showBadgeText(articleItem.getCommentCount() > 0);
            }
            commentInputView.cancelComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideInputComment();//底部写评论view隐藏
                }
            });

        } else {
            showCommentButtonWithConfig(false);
        }
    }

    @Override
    protected void moreClicked() {
       // Before the share grid opens, the collect entry's label is set to match the current state.
       // The comment entry is removed when the item's isComment is "0".
       super.moreClicked();
        if (articleItem != null) {
            if (collectionController.isCollected())
                shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.CancelCollection);
            else
                shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.Collection);
            if ("0".equals(articleItem.getIsComment())) {
                shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
            }
        }
        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        sharePopWindow.show((Activity) mRootView.getContext());
    }

    @Override
    public void onBackPressed() {
        // The share window is dismissed and the same press still goes back.
        if (sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        }
       super.onBackPressed();
    }

    protected void showCollectionBtnStatus(boolean isCollection) {
        if (isCollection) {
            // Loads the icon URL from the style config, with the bundled collected or uncollected
            // drawable passed alongside it.
            GlideUtils.loadUrl(newsDetailStyleConfig.getShowIcon().collection_button_on_icon, bottomCollectionBtn, null, this.getResources().getDrawable(R.drawable.common_collected));
        } else {
            GlideUtils.loadUrl(newsDetailStyleConfig.getShowIcon().collection_button_un_icon, bottomCollectionBtn, null, this.getResources().getDrawable(R.drawable.common_un_collect));
        }
    }

    protected void pushBehavior() {
        BehaviorInvoker invoker = new BehaviorInvoker(null);
        invoker.readStatistics(this, articleItem.getId());
    }

    @Override
    public void setCommmentNum(long commentCount) {
        if (articleItem.getCommentCount() <= 0) {
            commentBadgeView.showBadgeText(false);
        } else {
            commentBadgeView.setBadgeText("" + commentCount);
            commentBadgeView.showBadgeText(true);
        }
    }

    /**
     * Queried only when the server config's cancel-support value is 1 and the user is logged in. A
     * successful reply updates isSupport and redraws the title bar; a reply that is not valid JSON
     * goes to the empty onFailure and leaves the state as it was.
     */
    public void getSupportStatus() {
        final UserInfo userInfo = UserInfo.getUserInfo(this);
        //查询点赞状态
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).getCancelSupport() == 1
                && userInfo.isLogin()) {
            DataInvokeUtil.getArticleSupport("" + articleItem.getId(), userInfo.getUserid(), 5, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    try {
                        JSONObject json = new JSONObject(responseInfo.result);
                        SupportReceiver favorReceiver = new SupportReceiver();
                        favorReceiver.readFromJson(json);
                        articleItem.setIsSupport(favorReceiver.isSupport);
                        decideTitileBarStyle(true, articleItem.getIsSupport(), articleItem.getSupportCount());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailure(null, null);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        }
    }

    /**
     * True for every status except 2, including the default 1.
     */
    boolean isUnpublished() {
        return !(status == 2);
    }

    @Override
    public void accept(Pair<Integer,BaoLiaoMeta> baoLiaoMetaPair) throws Exception {
        status = baoLiaoMetaPair.first;
        articleItem.setUrl(baoLiaoMetaPair.second.getShareHtml());
        articleItem.setLogo(baoLiaoMetaPair.second.getLogo());
        decideTitileBarStyle(true,0,0);
    }

    /**
     * Each collection callback re-enables the button disabled in onCollectClick; only the error
     * path leaves the icon as it was.
     */
    @Override
    public void onCollectionStatus(boolean isCollected) {
        showCollectionBtnStatus(isCollected);
        bottomCollectionBtn.setEnabled(true);
    }

    @Override
    public void onCollectionOk(boolean isCollected, String message) {
        showCollectionBtnStatus(isCollected);
        bottomCollectionBtn.setEnabled(true);
    }

    @Override
    public void onCollectionErr(String errormesaage) {
        bottomCollectionBtn.setEnabled(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Share-grid taps go to ShareGridClickUtil with the position, the shared item and
        // controller, and the fragment's like presenter as read at tap time.
        ShareGridClickUtil.ShareGridClickHandle(collectionController,
                shareGridDataUtil,
                position ,
                articleItem,
                catalogItem,
                this,
                fragment.newsLikePresenter,
                this);
    }

    @Override
    protected void onStart() {
        // An enter report is sent on each start and an exit report on each stop, so each visible
        // period opens and closes with a report on the current item.
        super.onStart();
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (articleItem != null) {
            AcquisitionManager.getInstance().readEnter(userInfo, "" + articleItem.getId(), DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readExit(userInfo, "" + articleItem.getId(), DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    public LikeBadgeView getLikeBadgeView() {
        return likeBadgeView;
    }

}
