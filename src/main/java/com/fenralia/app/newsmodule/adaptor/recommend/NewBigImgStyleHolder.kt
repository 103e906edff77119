/*
 * Binds one ArticleItem into a big-image recommendation card. A blurred copy of the item's logo
 * fills the background and the sharp logo sits above it, with the title, author and like, comment
 * and view counts below. setBaseNewsItemData must run before any tap, because every listener reads
 * the lateinit item. Each bind resets the collection flags and asks the server for the collection
 * state, which the more-menu share dialog then starts from. Sharing, commenting and liking need a
 * logged-in user; otherwise they start the login flow with request code 119.
 */
package com.fenralia.app.newsmodule.adaptor.recommend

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
import com.torvarex.project.shanshipin.utils.BlurTransformation
import com.google.gson.Gson
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.assembly.util.FileUtil
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.component.BaseViewHolder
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

/**
 * The optional listener is handed to the share dialog together with the bound item's id.
 */
class NewBigImgStyleHolder(view: View, listener: SimpleBottomSheetDialogPK.ItemClickListener? = null) : BaseViewHolder(view) {
    lateinit var item: ArticleItem
    private val bgImage: ImageView = view.findViewById(R.id.bgImage)
    val logo: ImageView = view.findViewById(R.id.logo)
    val timeLabel: TextView = view.findViewById(R.id.time_label)
    val videoPlayIcon: ImageView = view.findViewById(R.id.videoPlayIcon)
    val videoContainer: ViewGroup = view.findViewById(R.id.videoContainer)
    val bottomLayout: View = view.findViewById(R.id.js_video_style_bottom_layout)
    val authorIcon: ImageView = view.findViewById(R.id.authorIcon)
    val authorName: TextView = view.findViewById(R.id.authorName)
    val title: TextView = view.findViewById(R.id.title)
    val more: View = view.findViewById(R.id.more)
    val text_like_count: TextView = view.findViewById(R.id.text_like_count)
    val text_comment_count: TextView = view.findViewById(R.id.text_comment_count)
    val text_read_count: TextView = view.findViewById(R.id.text_read_count)
    val img_comment: ImageView = view.findViewById(R.id.img_comment)
    val img_like: ImageView = view.findViewById(R.id.img_like)
    /**
     * Written both by the server's collection-state reply and by the share dialog's collect
     * callback; the latest writer wins.
     */
    private var collected: Boolean = false
    private var collectionId: Int = 0
    var invoker: AddLikeDataInvoke? = null
    /**
     * Whether the current user likes the bound item: set from getIsSupport on each bind and
     * flipped only after the server confirms a like or unlike.
     */
    var praise = false

    init {
        more.setOnClickListener {
            if (UserInfo.isLogin(context)){
                val dialog = ShareDialog(context)
                dialog.setItemClickListener(listener, item.id)
                // The holder's context must be an Activity here, or this cast throws.
                dialog.setOwnerActivity(context as Activity)
                dialog.setArticleItem(item)
                dialog.setCollected(collected)
                dialog.setCollectionId(collectionId)
                // Copies the dialog's collect or uncollect result back, so the next opening of the
                // dialog starts from it and not from the bind-time reply.
                dialog.setOnCollectListener{collected, collectionId ->
                    this.collected = collected
                    this.collectionId = collectionId
                }
                dialog.show()
            } else {
                LoginUtils.invokeLogin(context, Intent(), 119)
            }
        }
        // The bottom bar only becomes clickable one second after creation
        bottomLayout.setClickable(false)
        bottomLayout.postDelayed({
            bottomLayout.setClickable(true)
        }, 1000)
        bottomLayout.setOnClickListener {

        }
        bgImage.setOnClickListener {
            ClickUtils.delayClickable(it)
            // The background and the foreground logo both open the same item, each with an empty
            // CatalogItem.
            NewsItemClickUtils.OpenItemNewsHandle(itemView.context, item.type, item, CatalogItem())
        }
        logo.setOnClickListener {
            ClickUtils.delayClickable(it)
            NewsItemClickUtils.OpenItemNewsHandle(itemView.context, item.type, item, CatalogItem())
        }
    }

    fun setBaseNewsItemData(articleItem: ArticleItem) {
        // The reply fills collected and collectionId, which the more-menu dialog starts from;
        // until it arrives they are false and 0.
        item = articleItem
        collected = false
        collectionId = 0
        // The request is asynchronous, so its reply can arrive after the holder has been recycled
        // and bound to another article.
        DataInvokeUtil.getCollectionState(1, articleItem.getId(), UserInfo.getUserInfo(context).userid, object :
            LoadNetworkBack<String>{
            override fun otherData(stringResponseBack: String) {}

            override fun Suceess(stringResponseBack: String?) {
                // Identity check that drops a stale reply; without it, a previous article's
                // collection state would overwrite the flags of the one now shown.
                if (item !== articleItem) return
                // An empty reply, or one whose parsed bean lacks a true state, data or meta, shows
                // a toast and leaves the flags at false and 0.
                if (!TextUtils.isEmpty(stringResponseBack)) {
                    val collectionState = Gson().fromJson(stringResponseBack, CollectionStateBean::class.java)
                    if (collectionState != null && collectionState.isState() && collectionState.data != null && collectionState.data.meta != null
                    ) {
                        // Only is_collection equal to 1 counts as collected; any other value reads
                        // as not collected.
                        collected = collectionState.data.meta.is_collection == 1
                        collectionId = collectionState.data.meta.id
                    } else {
                        ToastUtil.show(context, "当前网络不可用")
                    }
                } else {
                    ToastUtil.show(context, "当前网络不可用")
                }
            }

            override fun Failure(stringResponseBack: Any) {
                // A failure only writes the response into the cache file getCollection.txt; the UI
                // is untouched and the flags keep their reset values.
                FileUtil.saveData(stringResponseBack.toString(), FileUtil.CACHE, "getCollection.txt")
            }
        })

        item = articleItem

        // CenterCrop runs before BlurTransformation, so the image is cropped to fill bgImage and
        // only then blurred.
        val options = RequestOptions().centerCrop().transform(CenterCrop(), BlurTransformation(context)).placeholder(AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
        Glide.with(context).load(item.logo).apply(options).into(bgImage)
        GlideUtils.loadUrl(articleItem.logo,logo,null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
        title.text = articleItem.title
        // FILL_AND_STROKE with a 1px stroke thickens the title glyphs, a faux bold that needs no
        // bold typeface.
        title.paint.strokeWidth = 1f
        title.paint.style = Paint.Style.FILL_AND_STROKE
        timeLabel.visibility = View.GONE
        videoPlayIcon.visibility = View.GONE

        // 作者信息

        authorIcon.visibility = View.VISIBLE
        authorName.visibility = View.VISIBLE
        // Prefers author, then Author, then a fixed fallback name; for example author "" and
        // Author "X" shows X.
        authorName.text = if (articleItem.author.isNullOrEmpty()) {
            if (articleItem.Author.isNullOrEmpty()) "示例频道" else articleItem.Author
        } else {
            articleItem.author
        }
        // The author icon is always the app's own logo drawable, whatever the item holds.
        Glide.with(authorIcon.context).load(R.drawable.logo).into(authorIcon)

        // Comparing the string form with "0" hides the label only for zero; any other value is
        // shown as it is.
        if ("0" == articleItem.supportCount.toString()) {
            text_like_count.visibility = View.GONE
        } else {
            text_like_count.visibility = View.VISIBLE
            text_like_count.setText(articleItem.supportCount.toString())
        }
        if ("0" == articleItem.commentCount.toString()) {
            text_comment_count.visibility = View.GONE
        } else {
            text_comment_count.visibility = View.VISIBLE
            text_comment_count.setText(articleItem.commentCount.toString())
        }
        // The view count is always shown as the formatted count plus a suffix, with no zero check.
        text_read_count.setText(articleItem.hitCount_format + "次观看")
        // Listeners are replaced on every bind, so each lambda captures the articleItem of the
        // current bind.
        img_comment.setOnClickListener({
            if (UserInfo.isLogin(
                    context
                )
            ) {
                // The comment dialog is one third of the screen height; the context must be a
                // FragmentActivity for the cast below.
                val contributionDialog = PKDialogFragment(
                    ScreenUtils.getScreenHeight(context) / 3, articleItem, 1
                )
                contributionDialog.show((context as FragmentActivity).supportFragmentManager, "")
            } else {
                LoginUtils.invokeLogin(context, Intent(), 119)
            }
        })
        if (articleItem.getIsSupport() == 1) {
            praise = true
            img_like.setImageResource(R.drawable.icon_likeed_cw)
        } else {
            praise = false
            img_like.setImageResource(R.drawable.icon_like_cw)
        }

        img_like.setOnClickListener({

            if (UserInfo.isLogin(context)) {
                // The invoker is created once per holder and kept across rebinds; its callback
                // reads the item and praise fields, so it updates whichever item is bound when a
                // reply arrives.
                if (invoker == null) {
                    invoker =
                        AddLikeDataInvoke(object : DataInvokeCallBack<AddLikeDataInvoke.AddLikeDataReciver> {

                            override fun success(o: AddLikeDataInvoke.AddLikeDataReciver?) {
                                if ("0" == o?.supportCount.toString()) {
                                    text_like_count.visibility = View.GONE
                                } else {
                                    text_like_count.visibility = View.VISIBLE
                                }

                                text_like_count.setText(o?.supportCount.toString())
                                // The icon follows the old praise value before the flip: a liked
                                // item switches to the unliked icon and the reverse.
                                if (praise) {
                                    img_like.setImageResource(R.drawable.icon_like_cw)
                                } else {
                                    img_like.setImageResource(R.drawable.icon_likeed_cw)
                                }
                                praise = !praise
                                item.setIsSupport(if (praise) 1 else 0)
                                // The local count moves by one (for example 5 becomes 6 after a
                                // like), so a later rebind shows the new count without refetching.
                                item.setSupportCount(if (praise) item.getSupportCount() + 1 else item.getSupportCount() - 1)
                            }

                            // On fault, the icon, count and praise stay unchanged, so the user can
                            // simply tap again.
                            override fun fault(o: Any?) {
                            }
                        }, context)
                }
                // praise picks the request: true sends a cancel, false sends an add.
                if (praise) {
                    invoker?.cancelNewsLike(articleItem.getId(), UserInfo.getUserInfo(context).userid)
                } else {
                    invoker?.addNewsLike(context, articleItem, UserInfo.getUserInfo(context).userid)
                }
            } else {
                LoginUtils.invokeLogin(context, Intent(), 119)
            }
        })

    }
}
