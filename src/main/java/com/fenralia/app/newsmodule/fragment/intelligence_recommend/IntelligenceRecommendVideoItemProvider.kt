/*
 * Binds one video card in the intelligent-recommendation list: it fills in the poster, title,
 * author, like, comment and view counts, and wires the taps for play, share, comment and like. The
 * bean's ArticleItem is the one object that every listener reads and that the like handler
 * changes. Two locals, collected and collectionId, hold this row's collection state. Both the
 * async collection-state lookup and the share dialog write to them. Every tap that needs a user
 * first checks UserInfo.isLogin, and otherwise sends the user to LoginUtils.invokeLogin.
 */
package com.fenralia.app.newsmodule.fragment.intelligence_recommend

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.torvarex.project.shanshipin.utils.BlurTransformation
import com.google.gson.Gson
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.assembly.util.FileUtil
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke
import com.fenralia.app.newsmodule.bean.CollectionStateBean
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.newsmodule.view.ShareDialog
import com.fenralia.app.pk.dialog.PKDialogFragment
import com.fenralia.app.pk.dialog.SimpleBottomSheetDialogPK
import com.fenralia.app.pk.utils.ScreenUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.utils.StringUtils

import org.json.JSONArray
import org.json.JSONObject

/**
 * The play callback gets the row, the video container and the article so it can play inline. The
 * bottom-sheet listener is passed on to each ShareDialog that the more button opens.
 */
class IntelligenceRecommendVideoItemProvider(
    var currentActivity: Activity?,
    var playerListener: PlayClickListener? = null,
    var simpleBtnItemClickListener: SimpleBottomSheetDialogPK.ItemClickListener? = null,
) : BaseItemProvider<IntelligenceRecommendBean, BaseViewHolder>() {
    /**
     * Holds the most recent like request from any row bound by this provider, because each like
     * tap replaces it with a new instance.
     */
    var invoker: AddLikeDataInvoke? = null
    /**
     * The multi-type adapter inflates this layout for every item whose type matches viewType().
     */
    override fun layout(): Int {
        return R.layout.item_intelligence_recommend_video
    }

    /**
     * Runs each time a row is bound or rebound. Every view lookup goes through the nullable
     * helper, so each view is null-checked before use. Listeners are attached again on each bind,
     * so they always see the current item.
     */
    override fun convert(
        helper: BaseViewHolder?,
        item: IntelligenceRecommendBean?,
        position: Int
    ) {
        val clayoutItem: View? = helper?.getView(R.id.clayout_item)
        val bgImage = helper?.getView<ImageView>(R.id.bgImage)
        val logo = helper?.getView<ImageView>(R.id.logo)
        val time = helper?.getView<TextView>(R.id.time_label)
        val videoIcon = helper?.getView<ImageView>(R.id.videoPlayIcon)
        val videoContainer = helper?.getView<ViewGroup>(R.id.videoContainer)
        val bottomLayout = helper?.getView<View>(R.id.js_video_style_bottom_layout)
        val authorIcon = helper?.getView<ImageView>(R.id.authorIcon)
        val authorName = helper?.getView<TextView>(R.id.authorName)
        val title = helper?.getView<TextView>(R.id.title)
        val more = helper?.getView<View>(R.id.more)
        val textLikeCount = helper?.getView<TextView>(R.id.text_like_count)
        val textCommentCount = helper?.getView<TextView>(R.id.text_comment_count)
        val textReadCount = helper?.getView<TextView>(R.id.text_read_count)
        val commentImg = helper?.getView<ImageView>(R.id.img_comment)
        val likeImg = helper?.getView<ImageView>(R.id.img_like)
        //点赞文章的指针
        val articleItem = IntelligenceRecommendBean.getArticleItem(item)
        // Collection state for this row only, written by this row's lookup and share dialog.
        var collected = false
        var collectionId = 0
        // The dialog reads collected and collectionId when it is tapped open, not when the row is
        // bound. A tap made after the lookup below returns therefore shows the fetched state. A
        // tap made before it shows false and 0.
        if (more != null) {
            more.setOnClickListener {
                if (UserInfo.isLogin(mContext)) {
                    val mShareDialog = ShareDialog(mContext)
                    mShareDialog.setItemClickListener(simpleBtnItemClickListener, articleItem.id)
                    mShareDialog.ownerActivity = mContext as Activity
                    mShareDialog.articleItem = articleItem
                    mShareDialog.setCollected(collected)
                    mShareDialog.setCollectionId(collectionId)
                    // A collect or uncollect in the dialog writes straight back into this row's
                    // locals.
                    mShareDialog.setOnCollectListener { isCollect, id ->
                        collected = isCollect
                        collectionId = id
                    }
                    mShareDialog.show()
                } else {
                    LoginUtils.invokeLogin(mContext, Intent(), 119)
                }
            }
        }

        // For one second after binding, the bottom layout is made unclickable. postDelayed on the
        // view itself turns it back on.
        if (bottomLayout != null) {
            bottomLayout.isClickable = false
        }
        if (bottomLayout != null) {
            bottomLayout.postDelayed({ bottomLayout.isClickable = true }, 1000)
        }

        // Only acts when a play listener was given. If the server config sets login_play to 1, a
        // logged-out tap opens login instead of playing. Any other value plays for everyone.
        if (videoIcon != null) {
            videoIcon.setOnClickListener{
                if (playerListener != null) {
                    if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play == 1) {
                        if (UserInfo.isLogin(mContext)) {
                            playerListener!!.onPlayIcoClick(clayoutItem, videoContainer, articleItem)
                        } else {
                            LoginUtils.invokeLogin(mContext)
                        }
                    } else {
                        playerListener!!.onPlayIcoClick(clayoutItem, videoContainer, articleItem)
                    }
                }
            }
        }
        if (bgImage != null) {
            // A tap on the background poster starts playback under the same rules as the play
            // icon.
            bgImage.setOnClickListener{
                if (playerListener == null) {
                    return@setOnClickListener
                }
                if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play == 1) {
                    if (UserInfo.isLogin(mContext)) {
                        playerListener!!.onPlayIcoClick(clayoutItem, videoContainer, articleItem)
                    } else {
                        LoginUtils.invokeLogin(mContext)
                    }
                } else {
                    playerListener!!.onPlayIcoClick(clayoutItem, videoContainer, articleItem)
                }
            }
        }

        if (logo != null) {
            // A tap on the logo image also starts playback under the same rules as the play icon.
            logo.setOnClickListener{
                if (playerListener == null) {
                    return@setOnClickListener
                }
                if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play == 1) {
                    if (UserInfo.isLogin(mContext)) {
                        playerListener!!.onPlayIcoClick(clayoutItem, videoContainer, articleItem)
                    } else {
                        LoginUtils.invokeLogin(mContext)
                    }
                } else {
                    playerListener!!.onPlayIcoClick(clayoutItem, videoContainer, articleItem)
                }
            }
        }

        // Asks for this article's collection state for the current user, with 1 as the first
        // argument. The callback runs later and only updates the captured locals; it does not
        // redraw any view.
        DataInvokeUtil.getCollectionState(
            1,
            articleItem.id,
            UserInfo.getUserInfo(mContext).userid,
            object : LoadNetworkBack<String?> {
                override fun Suceess(result: String?) {
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            val collectionStateBean = Gson().fromJson(
                                result,
                                CollectionStateBean::class.java
                            )
                            // The state counts only when the parsed bean is flagged successful and
                            // has data.meta. Example: is_collection 1 with id 42 gives collected =
                            // true and collectionId = 42.
                            if (collectionStateBean != null
                                && collectionStateBean.isState && collectionStateBean.data != null && collectionStateBean.data.meta != null
                            ) {
                                collected = collectionStateBean.data.meta.is_collection == 1
                                collectionId = collectionStateBean.data.meta.id
                                return
                            }
                        }
                        // Reached when the result is empty, fails the checks above or parses to
                        // null. The user then sees a network-unavailable toast and the locals stay
                        // false and 0.
                        ToastUtil.show(mContext, "当前网络不可用")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun Failure(obj: Any) {
                    try {
                        // On failure the error text is written to a cache file named
                        // getCollection.txt, and nothing is shown to the user.
                        FileUtil.saveData(obj.toString(), FileUtil.CACHE, "getCollection.txt")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun otherData(result: String) {}
            })


        // The background uses the same URL as the logo, but it is center-cropped and blurred. The
        // default placeholder shows while it loads.
        val options = RequestOptions()
            .centerCrop()
            .transform(CenterCrop(), BlurTransformation(mContext))
            .placeholder(AppFactoryGlobalConfig.getDefaultImageLoadDrawable())

        if(bgImage != null){
            Glide.with(mContext).load(getImageUrl(articleItem, item?.tipFrame)).apply(options).into(bgImage)
        }
        // getImageUrl runs a second time here. The logo gets the unblurred image through
        // GlideUtils.
        GlideUtils.loadUrl(
            getImageUrl(articleItem, item?.tipFrame),
            logo,
            null,
            AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
        )
        if (title != null) {
            title.text = articleItem.title
        }
        // With a stroke width of 1 and FILL_AND_STROKE, each glyph is drawn outlined as well as
        // filled, so the title looks bolder without a bold typeface.
        title?.getPaint()?.setStrokeWidth(1f)
        title?.getPaint()?.setStyle(Paint.Style.FILL_AND_STROKE)
        if (videoIcon != null) {
            videoIcon.visibility = View.VISIBLE
        }
        if (time != null) {
            time.visibility = View.VISIBLE
        }
        // prop4 is shown as the time label exactly as stored.
        time?.text = articleItem.prop4
        if (authorIcon != null) {
            authorIcon.visibility = View.VISIBLE
        }
        if (authorName != null) {
            authorName.visibility = View.VISIBLE
        }
        if (authorName != null) {
            // Uses author if it is set, otherwise Author, otherwise a fixed placeholder channel
            // name.
            authorName.text = if (articleItem.author.isNullOrEmpty()) {
                if(articleItem.Author.isNullOrEmpty()) "示例频道" else articleItem.Author
            }else{
                articleItem.author
            }
        }
        // Falls back to the app logo drawable when the spider user image is missing or fails to
        // load.
        GlideUtils.loadUrl(
            articleItem.spider.userImage,
            authorIcon,
            null,
            mContext.getResources().getDrawable(R.drawable.logo)
        )

        // A like count of zero or below hides the label instead of showing 0. Positive counts go
        // through StringUtils.toFormat.
        if (articleItem.supportCount <= 0) {
            if (textLikeCount != null) {
                textLikeCount.visibility = View.GONE
            }
        } else {
            if (textLikeCount != null) {
                textLikeCount.visibility = View.VISIBLE
            }
            if (textLikeCount != null) {
                textLikeCount.text = StringUtils.toFormat(articleItem.supportCount)
            }
        }
        // The comment count follows the same rule: zero or below hides the label.
        if (articleItem.commentCount <= 0) {
            if (textCommentCount != null) {
                textCommentCount.visibility = View.GONE
            }
        } else {
            if (textCommentCount != null) {
                textCommentCount.visibility = View.VISIBLE
            }
            if (textCommentCount != null) {
                textCommentCount.text = StringUtils.toFormat(articleItem.commentCount)
            }
        }
        if(textReadCount != null){
            // The view count is always shown, followed by a fixed suffix, even when it is zero.
            textReadCount.text =   StringUtils.toFormat(articleItem.hitCount) + "次观看"
        }
        if (commentImg != null) {
            commentImg.setOnClickListener{
                if (UserInfo.isLogin(mContext)) {
                    // The comment sheet is one third of the screen height. Its third argument is 5
                    // for article type 50 and 1 for every other type.
                    val fragment = PKDialogFragment(
                        ScreenUtils.getScreenHeight(mContext) / 3,
                        articleItem,
                        if (articleItem.type == 50) 5 else 1
                    )
                    // The cast to FragmentActivity needs the adapter's context to be one. The
                    // fragment is shown with an empty tag.
                    fragment.show(
                        (mContext as FragmentActivity).supportFragmentManager,
                        ""
                    )
                } else {
                    LoginUtils.invokeLogin(mContext, Intent(), 119)
                }
            }
        }

        // Sets the starting like icon from isSupport, where 1 means the current user has already
        // liked the article.
        if (articleItem.isSupport == 1) {
            if (likeImg != null) {
                likeImg.setImageResource(R.drawable.icon_likeed_cw)
            }
        } else {

            if (likeImg != null) {
                likeImg.setImageResource(R.drawable.icon_like_cw)
            }
        }

        if (likeImg != null) {
            likeImg.setOnClickListener{
                if (UserInfo.isLogin(mContext)) {
                    // A new request object and callback are made on every tap, so each callback
                    // updates the row and the article it was created for.
                    invoker = AddLikeDataInvoke(object :
                        DataInvokeCallBack<AddLikeDataInvoke.AddLikeDataReciver> {
                        override fun success(data: AddLikeDataInvoke.AddLikeDataReciver?) {
                            try {
                                val state: Boolean?
                                state = if (data == null) {
                                    null
                                } else {
                                    data.state
                                }
                                // The row changes only when the server reports state as true. Any
                                // exception, including one thrown for missing data, is caught and
                                // printed, which leaves the row as it was.
                                if (state!!
                                    && data != null
                                ) {
                                    val supportCount = data.supportCount
                                    // Flips the like locally instead of using data.supportCount.
                                    // Example: isSupport 0 with count 5 becomes isSupport 1 with
                                    // count 6, and the label reads 6. Unliking from there gives
                                    // isSupport 0 with count 5.
                                    if (articleItem.isSupport == 1) {

                                        if (likeImg != null) {
                                            likeImg.setImageResource(R.drawable.icon_like_cw)
                                        }

                                        item?.favorStatus = "0"
                                        articleItem.isSupport = 0
                                        articleItem.supportCount = articleItem.supportCount - 1
                                    } else {
                                        if (likeImg != null) {
                                            likeImg.setImageResource(R.drawable.icon_likeed_cw)
                                        }

                                        item?.favorStatus = "1"
                                        articleItem.isSupport = 1
                                        articleItem.supportCount = articleItem.supportCount + 1
                                    }
                                    // Uses the same hide-at-zero rule as binding. After an unlike
                                    // from 1, the count is 0 and the label disappears.
                                    if (articleItem.supportCount <= 0) {
                                        if (textLikeCount != null) {
                                            textLikeCount.visibility = View.GONE
                                        }
                                    } else {
                                        if (textLikeCount != null) {
                                            textLikeCount.visibility = View.VISIBLE
                                        }
                                    }
                                    if (textLikeCount != null) {
                                        textLikeCount.text =
                                            articleItem.supportCount.toString()
                                    }
                                    // Copies the new state into the bean's favorStatus and
                                    // favorCount, so a later rebind of this row starts from the
                                    // updated values.
                                    item?.favorCount = articleItem.supportCount
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun fault(data: Any?) {
                        }
                    }, mContext)
                    // Picks the call from isSupport at the moment of the tap: a liked article is
                    // unliked, otherwise it is liked. The type sent is the article type, except
                    // that 50 is sent as 5.
                    if (articleItem.isSupport == 1) {
                        if (invoker != null) {
                            invoker!!.cancelNewsLike(
                                articleItem.id,
                                UserInfo.getUserInfo(mContext).userid,
                                if (articleItem.type != 50) articleItem.type else 5
                            )
                        }
                    } else {
                        if (invoker != null) {
                            invoker!!.addNewsLike(
                                mContext,
                                articleItem,
                                UserInfo.getUserInfo(mContext).userid,
                                if (articleItem.type != 50) articleItem.type else 5
                            )
                        }
                    }
                } else {
                    LoginUtils.invokeLogin(mContext, Intent(), 119)
                }
            }
        }
    }

    /**
     * 获取图片
     * @param item ArticleItem?
     * @param tipFrame TipFrameDTO?
     * @return String?
     */
    fun getImageUrl(item: ArticleItem?, tipFrame: IntelligenceRecommendBean.TipFrameDTO?): String? {
        // Finds the preview image in fallback order: the video JSON array's first entry poster,
        // then that entry's first formats image, then poster from the video parsed as a single
        // object, then tipFrame.imgpath, then the article logo. Returns null if none of them are
        // set.
        var videoImg: String? = null
        // videoImg starts as null, so this first attempt always runs.
        if (TextUtils.isEmpty(videoImg)) {
            try {
                // If video is a single JSON object instead of an array, this constructor throws.
                // The exception is printed and the object form below is tried next.
                val jsonarray = JSONArray(item?.video)
                if (jsonarray.length() > 0) {
                    videoImg = jsonarray.optJSONObject(0)?.optString("poster")
                    val array2 = jsonarray.optJSONObject(0).optJSONArray("formats")
                    // Example: [{"poster":"","formats":[{"image":"a.jpg"}]}] has an empty poster,
                    // so a.jpg from the first format is used. optString returns an empty string
                    // for a missing key, and isEmpty treats that the same as null.
                    if (TextUtils.isEmpty(videoImg) && array2 != null && array2.length() > 0) {
                        val obj2 = array2.optJSONObject(0)
                        videoImg = obj2?.optString("image")
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        //重试一次
        if (TextUtils.isEmpty(videoImg)) {
            try {
                // Example: {"poster":"p.jpg"} fails the array parse above and yields p.jpg here. A
                // missing poster gives an empty string, so the next fallback is tried.
                val obj = JSONObject(item?.video)
                videoImg = obj.optString("poster", "")
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        // Reached only when the video field gave no image, whichever way it was parsed.
        if (TextUtils.isEmpty(videoImg)) {
            videoImg = tipFrame?.imgpath
        }
        if (TextUtils.isEmpty(videoImg)) {
            videoImg = item?.logo
        }
        return videoImg
    }

    /**
     * The adapter matches each item to this provider through TYPE_VIDEO, so items of that type are
     * bound by convert above.
     */
    override fun viewType(): Int {
        return IntelligenceRecommendStyleType.TYPE_VIDEO
    }
}
