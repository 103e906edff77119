/*
 * Binds one micro-live row of the recommend list. convert fills in the title, author, cover, like
 * and comment counts and a live-status badge, and wires the more, comment and like buttons. Each
 * bind starts an asynchronous collection-state request, whose reply is kept in locals that the
 * share dialog reads. The like button reads the article's support flag when tapped, sends an add
 * or cancel request, and on success updates the count, the icon, the bean and its article item.
 * formatWatch turns the hit count into the watch text of the status badge.
 */
package com.fenralia.app.newsmodule.fragment.intelligence_recommend

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.google.gson.Gson
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.assembly.util.FileUtil
import com.fenralia.app.assembly.views.NetImageViewX
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke
import com.fenralia.app.newsmodule.bean.CollectionStateBean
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
import java.text.NumberFormat
import java.util.Locale

/**
 * 微直播条目样式
 */
class IntelligenceRecommendMicroLiveItemProvider(activity: Activity?, listener: SimpleBottomSheetDialogPK.ItemClickListener? = null) :
    BaseItemProvider<IntelligenceRecommendBean, BaseViewHolder>() {
    /**
     * Holds the request object from the latest like tap; each tap replaces it with a new
     * AddLikeDataInvoke.
     */
    var invoker: AddLikeDataInvoke? = null
    /**
     * One flag for the whole provider, reset by every convert call. The like callback decides
     * from the row's own state and then stores the new state here.
     */
    var praise //点赞状态
            = false
    /**
     * Set from the constructor and passed to each ShareDialog opened from the more button,
     * together with the article id.
     */
    var simpleBtnItemClickListener: SimpleBottomSheetDialogPK.ItemClickListener?=null
    var currentActivity:Activity?=null

    init {
        simpleBtnItemClickListener = listener
        currentActivity = activity
    }

    override fun viewType(): Int {
        return IntelligenceRecommendStyleType.TYPE_MICRO_LIVE
    }

    override fun layout(): Int {
        return R.layout.item_intelligence_recommend_micro_live
    }

    /**
     * Every view lookup is null-safe, so a missing view is skipped, except authorIcon, which is
     * force-unwrapped for Glide.
     */
    override fun convert(holder: BaseViewHolder?, item: IntelligenceRecommendBean?, position: Int) {

        val likeCountTv: TextView? = holder?.getView(R.id.text_like_count)
        val commentCountTv: TextView? = holder?.getView(R.id.text_comment_count)
        val commentIcon: ImageView? = holder?.getView(R.id.img_comment)
        val likeIcon: ImageView? = holder?.getView(R.id.img_like)
        val titleText: TextView? = holder?.getView(R.id.title)
        val netImageViewX: NetImageViewX? = holder?.getView(R.id.logo)
        val liveTypeLogo: TextView? = holder?.getView(R.id.typeLogo)
        val watchText: TextView? = holder?.getView(R.id.watch)
        val authorIcon: ImageView? = holder?.getView(R.id.authorIcon)
        val authorNameText: TextView? = holder?.getView(R.id.authorName)
        val moreImg: ImageView? = holder?.getView(R.id.more)

        val articleItem = IntelligenceRecommendBean.getArticleItem(item)

        // These locals are new on each bind and are captured by this bind's network callback and
        // more-button listener. A reply that arrives after the row is bound again writes to the
        // older pair, which no current listener reads.
        var rowCollected = false
        var rowCollectionId = 0
        // Runs on every bind, with type 1 and the current user id. The reply arrives later and
        // writes this row's collection state.
        DataInvokeUtil.getCollectionState(1, articleItem.id, UserInfo.getUserInfo(mContext).userid,
            object : LoadNetworkBack<String> {
                override fun Suceess(result: String?) {

                    try {
                        if (!TextUtils.isEmpty(result)) {
                            val bean = Gson().fromJson(result, CollectionStateBean::class.java)
                            if (bean != null && bean.isState&&bean.data!=null&&bean.data.meta!=null ) {

                                // Only is_collection == 1 counts as collected; any other value
                                // clears the flag.
                                rowCollected = bean.data.meta.is_collection == 1
                                rowCollectionId = bean.data.meta.id

                                return
                            }
                        }
                        // Reached when the result is empty, parses to null, has a false state, or
                        // lacks data or meta. An exception from Gson goes to the catch without a
                        // toast.
                        ToastUtil.show(mContext, "当前网络不可用")
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

                override fun Failure(obj: Any) {
                    try {
                        // A failure only writes the error text to getCollection.txt in the cache.
                        // The row's state keeps its previous values.
                        FileUtil.saveData(obj.toString(), FileUtil.CACHE, "getCollection.txt")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun otherData(result: String) {}
            })

        moreImg?.setOnClickListener {
            if (UserInfo.isLogin(mContext)) {
                val shareDialog = ShareDialog(mContext)
                shareDialog.setItemClickListener(simpleBtnItemClickListener, articleItem.id)
                // Requires mContext to be an Activity, or the cast throws when the button is
                // tapped.
                shareDialog.ownerActivity = mContext as Activity
                shareDialog.setArticleItem(articleItem)
                shareDialog.setCollected(rowCollected)
                shareDialog.setCollectionId(rowCollectionId)
                // Writes the dialog's result back, so the next dialog opened from this row
                // starts from the new state.
                shareDialog.setOnCollectListener { isCollected, id ->
                    rowCollected = isCollected
                    rowCollectionId = id
                }
                shareDialog.show()
            } else {
                // Without a login, all three buttons call the same login entry with request code
                // 119.
                LoginUtils.invokeLogin(mContext, Intent(), 119)
            }
        }

        titleText?.setText(articleItem.title)
        titleText?.paint?.setStrokeWidth(1.0f)
        // A 1px stroke over the fill makes the title look bold.
        titleText?.paint?.setStyle(Paint.Style.FILL_AND_STROKE)
        authorIcon?.visibility = View.VISIBLE
        authorNameText?.visibility = View.VISIBLE
        authorNameText?.text = if (TextUtils.isEmpty(articleItem.author))
            // Falls back from author to Author and then to the fixed channel name, so the name
            // view is never left empty.
            if (TextUtils.isEmpty(articleItem.Author)) "示例频道" else articleItem.Author
        else articleItem.author

        // The author icon always shows the app logo, circle-cropped, whatever the article's
        // author.
        val requestBuilder = Glide.with(mContext).load(R.drawable.logo).apply(
            RequestOptions().placeholder(R.drawable.logo).circleCrop()
        )
        requestBuilder.into(authorIcon!!)

        netImageViewX?.defaultBackGroundResId = DefaultBgUtil.getDefaultImageBg(mContext)
        netImageViewX?.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
        netImageViewX?.load(articleItem.logo, mContext.resources.getDimensionPixelSize(R.dimen.dimen0), true)

        // Zero or negative counts hide the number. For example, a support count of 0 hides it and
        // 1200 shows the StringUtils.toFormat form.
        if (articleItem.getSupportCount() <= 0L) {
            likeCountTv?.visibility = View.GONE
        } else {
            likeCountTv?.visibility = View.VISIBLE
            likeCountTv?.setText(StringUtils.toFormat(articleItem.getSupportCount()))
        }

        if (articleItem.getCommentCount() <= 0L) {
            commentCountTv?.visibility = View.GONE
        } else {
            commentCountTv?.visibility = View.VISIBLE
            commentCountTv?.setText(StringUtils.toFormat(articleItem.getCommentCount()))
        }


        commentIcon?.setOnClickListener {
            if (UserInfo.isLogin(mContext)) {

                // The dialog height is one third of the screen height, for example 800 px on a
                // 2400 px screen. The cast below requires mContext to be a FragmentActivity.
                var pk =
                    PKDialogFragment((ScreenUtils.getScreenHeight(mContext) / 3), articleItem, 15)
                pk.show((mContext as (FragmentActivity)).getSupportFragmentManager(), "")
            } else {
                LoginUtils.invokeLogin(
                    mContext,
                    Intent(),
                    119
                )
            }
        }

        // 点赞
        if (1 == articleItem.getIsSupport()) {
            // Only the icon depends on this branch; the click handler below reads getIsSupport
            // again instead of using praise.
            praise=true
            likeIcon?.setImageResource(R.drawable.icon_likeed_cw)
        } else {
            praise=false
            likeIcon?.setImageResource(R.drawable.icon_like_cw)
        }

        likeIcon?.setOnClickListener {
            if (UserInfo.isLogin(mContext)) {
                // This is read when the button is tapped, not when the row is bound, so it
                // reflects any like already applied to the article item.
                val rowPraise = 1 == articleItem.getIsSupport()
                invoker = AddLikeDataInvoke(object : DataInvokeCallBack<AddLikeDataInvoke.AddLikeDataReciver> {
                    override fun success(data: AddLikeDataInvoke.AddLikeDataReciver) {
                        try {
                            val supportCount = data.supportCount
                            // The success path shows supportCount as a plain number, while a
                            // rebind shows it through StringUtils.toFormat.
                            if (supportCount <= 0) likeCountTv?.visibility =
                                View.GONE else likeCountTv?.visibility = View.VISIBLE
                            likeCountTv?.setText(supportCount.toString())
                            // rowPraise holds the state from before the request, so true here
                            // means a like was just removed.
                            if (rowPraise) {
                                likeIcon?.setImageResource(R.drawable.icon_like_cw)
                                // Both the bean's favor status and the article item's support flag
                                // are flipped. The next tap reads getIsSupport and so sends the
                                // opposite request.
                                item?.setFavorStatus(("0"))
                                articleItem.setIsSupport(0)
                            } else {
                                likeIcon?.setImageResource(R.drawable.icon_likeed_cw)
                                item?.setFavorStatus(("1"))
                                articleItem.setIsSupport(1)
                            }
                            item?.setFavorCount(supportCount)
                            articleItem.setSupportCount(supportCount)
                            this@IntelligenceRecommendMicroLiveItemProvider.praise = !rowPraise
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // On failure nothing changes, so the icon and count keep their state from
                    // before the tap.
                    override fun fault(data: Any) {}
                }, mContext)


                // The row's praise state decides which request is sent.
                if (rowPraise) {
                    invoker?.cancelNewsLike(articleItem.getId(), UserInfo.getUserInfo(mContext).userid)
                } else {
                    invoker?.addNewsLike(mContext, articleItem, UserInfo.getUserInfo(mContext).userid)
                }

            } else {
                LoginUtils.invokeLogin(mContext, Intent(), 119)
            }
        }


        // Made visible first because a recycled row may have had it hidden by the else branch.
        liveTypeLogo?.visibility = View.VISIBLE
        // A null item or any missing link in the appCustomParams chain gives null, which takes the
        // else branch and hides both the badge and the watch text.
        when (item?.appCustomParams?.movie?.liveStatus) {
            // 预约
            "0" -> {
                liveTypeLogo?.setBackgroundResource(R.drawable.shape_ffbe2d_corner_top_start_10_bg)
                liveTypeLogo?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_notice, 0, 0, 0)
                liveTypeLogo?.setText("预约")
                // States 0 to 3 share the same watch text; only the badge background, icon and
                // label differ.
                watchText?.text = String.format(Locale.getDefault(), "%s人次观看", formatWatch(articleItem.hitCount))
                watchText?.visibility = View.VISIBLE
            }
            // 正在直播中
            "1" -> {
                liveTypeLogo?.setBackgroundResource(R.drawable.shape_ffbe2d_corner_top_start_10_bg)
                liveTypeLogo?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_living, 0, 0, 0)
                liveTypeLogo?.setText("直播中")
                watchText?.text = String.format(Locale.getDefault(), "%s人次观看", formatWatch(articleItem.hitCount))
                watchText?.visibility = View.VISIBLE
            }
            // 结束
            "2" -> {
                liveTypeLogo?.setBackgroundResource(R.drawable.shape_707070_corner_top_start_10_bg)
                liveTypeLogo?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_finish, 0, 0, 0)
                liveTypeLogo?.setText("直播结束")
                watchText?.text = String.format(Locale.getDefault(), "%s人次观看", formatWatch(articleItem.hitCount))
                watchText?.visibility = View.VISIBLE
            }
            // 直播回看
            "3" -> {
                liveTypeLogo?.setBackgroundResource(R.drawable.shape_707070_corner_top_start_10_bg)
                liveTypeLogo?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_finish, 0, 0, 0)
                liveTypeLogo?.setText("直播回看")
                watchText?.text = String.format(Locale.getDefault(), "%s人次观看", formatWatch(articleItem.hitCount))
                watchText?.visibility = View.VISIBLE
            }
            else -> {
                // Any status other than the four strings, such as "4", hides both views.
                liveTypeLogo?.visibility = View.GONE
                watchText?.visibility = View.GONE
            }
        }
    }

    /**
     * 格式化观看次数
     */
    private fun formatWatch(hitCount: Long) : String{
        // Below 10000 the raw number is returned. Otherwise the count is divided by 10000 and
        // shown in 万 with exactly one decimal in the default locale. Example: 9999 → "9999",
        // 15000 → "1.5万", 123456789 → "12,345.7万" in an English locale.
        var value = ""
        // This is the integer quotient. Any count from -9999 to 9999 gives 0 and is returned
        // unchanged, so -5 becomes "-5".
        val decimalPart = hitCount / 10000
        value = if (decimalPart == 0L) {
            "" + hitCount
        } else {
            val numberFormat = NumberFormat.getNumberInstance()
            numberFormat.minimumFractionDigits = 1
            numberFormat.maximumFractionDigits = 1
            // Dividing by 10000.0 keeps the fraction, so 15000 gives 1.5 before the one-digit
            // formatting.
            numberFormat.format(hitCount / 10000.0) + "万"
        }
        return value
    }
}
