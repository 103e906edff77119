/*
 * Binds one recommended article into a big-image feed row. It takes the article out of the
 * recommend bean, loads a blurred poster, the logo, title, author and counters, and wires taps on
 * the poster, logo, more button, comment icon and like icon. Each bind sends a collection-state
 * request, and the result goes into two local variables that the share dialog later reads and
 * writes back through its collect listener. Logged-out taps on more, comment or like are sent to
 * login instead. Likes go through an AddLikeDataInvoke kept in the invoker field, and on success
 * the icon, count and both beans change together.
 */
package com.fenralia.app.newsmodule.fragment.intelligence_recommend

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.text.TextPaint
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
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke
import com.fenralia.app.newsmodule.bean.CollectionStateBean
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.newsmodule.view.ShareDialog
import com.fenralia.app.pk.dialog.PKDialogFragment
import com.fenralia.app.pk.dialog.SimpleBottomSheetDialogPK
import com.fenralia.app.pk.utils.ScreenUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.utils.ClickUtils
import com.fenralia.app.utils.StringUtils

/**
 * Item provider for the big-image style. The optional click listener is handed to every share
 * dialog this provider opens.
 */
class IntelligenceRecommendBigImageItemProvider(
    activity: Activity?,
    var simpleBtnItemClickListener: SimpleBottomSheetDialogPK.ItemClickListener? = null
) : BaseItemProvider<IntelligenceRecommendBean, BaseViewHolder>() {

    // 赞
    var invoker: AddLikeDataInvoke? = null

    /**
     * Holds the activity passed to the constructor, which may be null.
     */
    var currentActivity: Activity? = activity
    override fun layout(): Int {
        return R.layout.item_new_big_img_style
    }

    /**
     * Runs on every bind, including recycled rows, so all listeners are reattached and the
     * collection lookup is sent again each time. Every view is fetched with a safe call, so a null
     * helper leaves each view null and their setters are skipped.
     */
    override fun convert(helper: BaseViewHolder?, item: IntelligenceRecommendBean?, position: Int) {
        val layout_item = helper?.getView<View>(R.id.clayout_item)
        val iv_poster_image = helper?.getView<ImageView>(R.id.bgImage)
        val logotIcon = helper?.getView<ImageView>(R.id.logo)
        val time_label = helper?.getView<TextView>(R.id.time_label)
        val videoPlayIcon = helper?.getView<ImageView>(R.id.videoPlayIcon)
        val videoContainer = helper?.getView<ViewGroup>(R.id.videoContainer)
        val bottomLayout = helper?.getView<View>(R.id.js_video_style_bottom_layout)

        val authorIcon = helper?.getView<ImageView>(R.id.authorIcon)
        val authorName = helper?.getView<TextView>(R.id.authorName)
        val title = helper?.getView<TextView>(R.id.title)
        val moreBtn = helper?.getView<View>(R.id.more)
        val like_count = helper?.getView<TextView>(R.id.text_like_count)
        val comment_count = helper?.getView<TextView>(R.id.text_comment_count)
        val img_comment =
            helper?.getView<ImageView>(R.id.img_comment)


        val text_read_count = helper?.getView<TextView>(R.id.text_read_count)
        val img_like:ImageView? = helper?.getView<ImageView>(R.id.img_like)


        // Every listener below captures this object, so a tap acts on the article as it stands at
        // tap time, including changes made by earlier like taps.
        var articleItem = IntelligenceRecommendBean.getArticleItem(item)
        // Collection state for this row only, written by this row's lookup and share dialog.
        var collected = false
        // Stays 0 until the collection lookup succeeds.
        var collectionId = 0
        // The dialog receives the row's current collected and collectionId. Its collect listener
        // writes them back, so reopening the dialog on this row shows the last state.
        moreBtn?.setOnClickListener(View.OnClickListener {
            if (UserInfo.isLogin(mContext)) {
                val dlg = ShareDialog(mContext)
                dlg.setItemClickListener(
                    simpleBtnItemClickListener,
                    articleItem.id
                )
                // Requires the row's context to be an Activity, or this cast throws.
                dlg.ownerActivity = mContext as Activity
                dlg.setArticleItem(articleItem)
                dlg.setCollected(collected)
                dlg.setCollectionId(collectionId)
                dlg.setOnCollectListener(ShareDialog.OnCollectListener { isCollected, _collectionId ->
                    collected = isCollected
                    collectionId = _collectionId
                })
                dlg.show()
            } else {
                // Uses the same login request code as the comment and like taps.
                LoginUtils.invokeLogin(mContext, Intent(), 119)
            }
        })
        bottomLayout?.isClickable = false
        // Re-enables clicks on the bottom layout one second after binding, through a runnable
        // posted on the view itself.
        bottomLayout?.postDelayed({
            bottomLayout.isClickable = true
        }, 1000)
        // The empty listener means a tap on the bottom bar is handled here and does nothing.
        bottomLayout?.setOnClickListener {
        }
        // Poster and logo taps open the article the same way, passing an empty CatalogItem, after
        // ClickUtils.delayClickable is applied to the tapped view.
        iv_poster_image?.setOnClickListener {
            ClickUtils.delayClickable(it)
            NewsItemClickUtils.OpenItemNewsHandle(
                mContext,
                articleItem.type,
                articleItem,
                CatalogItem()
            )
        }
        logotIcon?.setOnClickListener {
            ClickUtils.delayClickable(it)
            NewsItemClickUtils.OpenItemNewsHandle(
                mContext,
                articleItem.type,
                articleItem,
                CatalogItem()
            )
        }
        // The lookup is asynchronous, so a more tap before it answers opens the dialog with false
        // and 0. It succeeds only if state is true and data and meta are non-null; then collected
        // comes from is_collection == 1 and collectionId from meta.id. Every other success path,
        // including an empty result, shows the toast.
        DataInvokeUtil.getCollectionState(
            1,
            articleItem.id,
            UserInfo.getUserInfo(mContext).userid,
            object : LoadNetworkBack<String> {
                override fun Suceess(result: String?) {
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            val collectionStateBean = Gson().fromJson(
                                result,
                                CollectionStateBean::class.java
                            )
                            if (collectionStateBean != null && collectionStateBean.isState && collectionStateBean.data != null && collectionStateBean.data.meta != null) {
                                collected = collectionStateBean.data.meta.is_collection == 1
                                collectionId = collectionStateBean.data.meta.id
                                return
                            }
                        }
                        ToastUtil.show(
                            mContext,
                            "当前网络不可用"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // On failure, the error's string form is saved as getCollection.txt under the
                // cache location. Any exception from that write is only printed.
                override fun Failure(obj: Any) {
                    try {
                        FileUtil.saveData(
                            obj.toString(),
                            FileUtil.CACHE,
                            "getCollection.txt"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun otherData(result: String) {}
            })
        // Both transforms run on the poster, center crop and then blur, with the global default
        // drawable as placeholder. The logo view below loads the same URL without blur.
        val options = RequestOptions().centerCrop()
            .transform(CenterCrop(), BlurTransformation(mContext))
            .placeholder(
                AppFactoryGlobalConfig
                    .getDefaultImageLoadDrawable()
            )
        iv_poster_image?.let {
            Glide.with(mContext).load(
                articleItem.logo
            ).apply(options).into(it)
        }
        GlideUtils.loadUrl(
            articleItem.logo,
            logotIcon,
            null,
            AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
        )
        title?.setText(articleItem.title)
        // A stroke width of 1 with FILL_AND_STROKE thickens the title glyphs. This changes the
        // TextView's own paint, so it stays in effect when the row is recycled.
        val paint: TextPaint? = title?.paint //Paint
        paint?.strokeWidth = 1f //设置线宽
        paint?.style = Paint.Style.FILL_AND_STROKE //实心
        // This style always hides the play icon and time label, though the label still receives
        // prop4.
        videoPlayIcon?.visibility = View.GONE
        time_label?.visibility = View.GONE
        time_label?.setText(articleItem.prop4)
        authorIcon?.visibility = View.VISIBLE
        authorName?.visibility = View.VISIBLE
        // The name falls back from author to Author, and to a fixed default name when both are
        // empty.
        authorName?.setText(
            if (!TextUtils.isEmpty(
                    articleItem.author
                )
            ) articleItem.author else if (!TextUtils.isEmpty(
                    articleItem.Author
                )
            ) articleItem.Author else "示例频道"
        )

        // The avatar comes from the spider's user image, with R.drawable.logo as the fallback
        // drawable.
        GlideUtils.loadUrl(
            articleItem.getSpider().getUserImage(), authorIcon,
            null, mContext.getResources().getDrawable(R.drawable.logo)
        )
        // Zero or negative counts hide the label instead of showing 0. For example, 0 gives GONE,
        // while 12 is shown through StringUtils.toFormat.
        if (articleItem.supportCount <= 0) {
            like_count?.visibility=View.GONE
        } else {
            like_count?.visibility = View.VISIBLE
            like_count?.text = StringUtils.toFormat(
                articleItem.supportCount
            )
        }
        // Same hiding rule as the like count.
        if (articleItem.commentCount <= 0) {
            comment_count?.visibility=View.GONE
        } else {
            comment_count?.visibility = View.VISIBLE
            comment_count?.text = StringUtils.toFormat(
                articleItem.commentCount
            )
        }
        // The read count is always shown, with a fixed suffix after the formatted hit count.
        text_read_count?.setText(
            StringUtils.toFormat(
                articleItem.hitCount
            ) + "次观看"
        )
        // The comment sheet's height is a third of the screen height, so a 2400 px screen gives
        // 800. It requires the context to be a FragmentActivity.
        img_comment?.setOnClickListener(View.OnClickListener {
            if (UserInfo.isLogin(mContext)) {
                val height: Int =
                    ScreenUtils.getScreenHeight(mContext) / 3
                val dialogFragment =
                    PKDialogFragment(height, articleItem, 1)
                dialogFragment.show(
                    (mContext as FragmentActivity).supportFragmentManager,
                    ""
                )
            } else {
                LoginUtils.invokeLogin(mContext, Intent(), 119)
            }
        })
        // Sets the starting icon from isSupport, where 1 means liked.
        if (articleItem.isSupport == 1) {
            img_like?.setImageResource(R.drawable.icon_likeed_cw)
        } else {
            img_like?.setImageResource(R.drawable.icon_like_cw)
        }
        img_like?.setOnClickListener(View.OnClickListener {
            if (UserInfo.isLogin(mContext)) {
                // Each tap creates a new invoker and stores it in the shared field. The fault
                // callback is empty, so the row changes only on success.
                invoker = AddLikeDataInvoke(object :
                    DataInvokeCallBack<AddLikeDataInvoke.AddLikeDataReciver> {
                    override fun fault(error: Any?) {}
                    override fun success(
                        reciver: AddLikeDataInvoke.AddLikeDataReciver?
                    ) {
                        try {
                            // The toggle branches on isSupport, the same value that chose cancel
                            // or add below. For example, isSupport 1 with supportCount 5 becomes 0
                            // and 4, and favor status becomes "0".
                            if (reciver?.state!! && reciver != null) {
                                val supportCount = reciver.supportCount
                                // 赞
                                if (articleItem.isSupport == 1) {
                                    // 取消赞
                                    img_like?.setImageResource(R.drawable.icon_like_cw)
                                    item?.setFavorStatus("0")
                                    articleItem.isSupport=0
                                    articleItem.supportCount =
                                        (articleItem.supportCount - 1)
                                } else {
                                    // 点赞
                                    img_like?.setImageResource(R.drawable.icon_likeed_cw)
                                    item?.setFavorStatus("1")
                                    articleItem.isSupport=1
                                    articleItem.supportCount =
                                        (articleItem.supportCount + 1)
                                }
                                // Applies the bind path's rule again, so a count that drops to 0
                                // hides the label.
                                if (articleItem.supportCount <= 0) {
                                    like_count?.visibility=View.GONE
                                } else {
                                    like_count?.visibility = View.VISIBLE
                                }
                                // Unlike the bind path, the new count is written as a plain number
                                // without StringUtils.toFormat.
                                like_count?.setText(
                                    articleItem.supportCount.toString()
                                )
                                // Copies the new count onto the recommend bean as well, so both
                                // beans agree.
                                item?.setFavorCount(articleItem.supportCount)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }, mContext)
                // The request goes out only after the callback is in place. A liked article is
                // cancelled and any other is added.
                if (articleItem.isSupport == 1) {
                    invoker?.cancelNewsLike(
                        articleItem.id, UserInfo.getUserInfo(mContext).userid
                    )
                } else {
                    invoker?.addNewsLike(
                        mContext, articleItem,
                        UserInfo.getUserInfo(mContext).userid
                    )
                }
            } else {
                LoginUtils.invokeLogin(mContext, Intent(), 119)
            }
        })
    }

    /**
     * Ties this provider to rows whose view type is TYPE_BIG_IMG.
     */
    override fun viewType(): Int {
        return IntelligenceRecommendStyleType.TYPE_BIG_IMG
    }
}
