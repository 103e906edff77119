/*
 * A view holder that binds an ArticleItem to a video card showing a blurred background, cover,
 * title, author and like, comment and view counts, and that wires the card's taps. The views are
 * looked up once in init, and most tap listeners are set there too; those listeners read the
 * mutable item field, so setBaseNewsItemData must run before any tap. Each bind resets the cached
 * collection state and asks the server for it, and ShareDialog reads and writes that same state.
 * The like state is held in praise and in the item, and it flips only when the like request
 * reports success.
 */
package com.fenralia.app.newsmodule.adaptor.video.vod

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
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.component.BaseViewHolder
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke
import com.fenralia.app.newsmodule.bean.CollectionStateBean
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener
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

/**
 * playerListener may be null; then taps on bgImage, on logo and on videoPlayIcon for type 5 items
 * do nothing, and simpleBtmItemClickListener is only handed to ShareDialog.
 */
class JsStyleVideoHolder(view: View, var playerListener: PlayClickListener? = null, simpleBtmItemClickListener: SimpleBottomSheetDialogPK.ItemClickListener? = null) : BaseViewHolder(view) {
    private val bgImage: ImageView
    val logo: ImageView
    val timeLabel: TextView

    val videoPlayIcon: ImageView
    val videoContainer: ViewGroup

    val bottomLayout: View

    val authorIcon: ImageView
    val authorName: TextView


    val title: TextView

    val more: View

    val text_like_count: TextView
    val text_comment_count: TextView
    val text_read_count: TextView
    val img_comment: ImageView

    val img_like: ImageView
    lateinit var item : ArticleItem
    /**
     * collected and collectionId cache the collection state of the bound item; they are reset on
     * each bind and filled by the server reply or by the ShareDialog callback.
     */
    private var collected = false

    private var collectionId = 0
    /**
     * Created on the first like tap and then reused across binds.
     */
    var invoker: AddLikeDataInvoke? = null
    var praise = false // 判断点赞状态true已点赞，false未点赞

    init {
        bgImage = view.findViewById(R.id.bgImage)
        logo = view.findViewById(R.id.logo)
        timeLabel = view.findViewById(R.id.time_label)
        videoPlayIcon = view.findViewById(R.id.videoPlayIcon)
        videoContainer = view.findViewById(R.id.videoContainer)
        bottomLayout = view.findViewById(R.id.js_video_style_bottom_layout)
        authorIcon = view.findViewById(R.id.authorIcon)
        authorName = view.findViewById(R.id.authorName)
        title = view.findViewById(R.id.title)
        more = view.findViewById(R.id.more)

        text_like_count = view.findViewById<TextView>(R.id.text_like_count)
        text_comment_count = view.findViewById<TextView>(R.id.text_comment_count)
        text_read_count = view.findViewById<TextView>(R.id.text_read_count)
        img_comment = view.findViewById<ImageView>(R.id.img_comment)
        img_like = view.findViewById<ImageView>(R.id.img_like)

        // Sharing needs a logged-in user; the dialog starts from the cached collection state, and
        // its collect callback writes changes back so the next open shows them.
        more.setOnClickListener {
            if (UserInfo.isLogin(context)) {
                ShareDialog(context).apply {
                    setItemClickListener(simpleBtmItemClickListener,item.id)
                    ownerActivity = this@JsStyleVideoHolder.context as Activity
                    setArticleItem(item)
                    setCollected(this@JsStyleVideoHolder.collected)
                    setCollectionId(this@JsStyleVideoHolder.collectionId)
                    setOnCollectListener { isCollected, id -> this@JsStyleVideoHolder.collected = isCollected;
                        this@JsStyleVideoHolder.collectionId = id
                    }
                }.apply {
                    show()
                }
            } else {
                // Without a login, the login screen opens with request code 119 instead of the
                // dialog.
                LoginUtils.invokeLogin(context, Intent(), 119);
            }

        }

        // The bottom area ignores taps for the first 1000 ms after the holder is created; because
        // this runs in init and not on bind, rebinding does not restart the delay.
        bottomLayout.isClickable = false

        bottomLayout.postDelayed({ bottomLayout.isClickable = true },1000)

        bottomLayout.setOnClickListener {
            // Type 5 items are left to the play controls; every other type opens through
            // NewsItemClickUtils with an empty CatalogItem.
            if(item.type !=  5){
                NewsItemClickUtils.OpenItemNewsHandle(itemView.context,item.type,item,CatalogItem())
            }
        }

        videoPlayIcon.setOnClickListener {
            if(item.type ==  5){
                playerListener?.let {
                    // When the server config sets login_play to 1 and nobody is logged in, the
                    // login screen opens instead of the player.
                    if ((AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play == 1 && !UserInfo.isLogin(
                            itemView.context
                        ))
                    ) {
                        LoginUtils.invokeLogin(itemView.context)
                    } else {
                        it.onPlayIcoClick(view,videoContainer,item)
                    }
                }
            }else{
                NewsItemClickUtils.OpenItemNewsHandle(itemView.context,item.type,item,CatalogItem())
            }
        }

        // Unlike videoPlayIcon, bgImage and logo pass any item type to onPlayIcoClick, behind the
        // same login gate.
        bgImage.setOnClickListener {
            playerListener?.let {
                if ((AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play == 1 && !UserInfo.isLogin(
                        itemView.context
                    ))
                ) {
                    LoginUtils.invokeLogin(itemView.context)
                } else {
                    it.onPlayIcoClick(view,videoContainer,item)
                }
            }

        }

        logo.setOnClickListener {
            playerListener?.let {
                if ((AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play == 1 && !UserInfo.isLogin(
                        itemView.context
                    ))
                ) {
                    LoginUtils.invokeLogin(itemView.context)
                } else {
                    it.onPlayIcoClick(view,videoContainer,item)
                }
            }
        }
    }

    /**
     * Rebinds the holder; the collection fields are cleared first so a recycled holder never shows
     * the previous item's state while the request is pending.
     */
    fun setBaseNewsItemData(articleItem: ArticleItem){
        this.item = articleItem
        collected = false
        collectionId = 0

        DataInvokeUtil.getCollectionState(1,
            articleItem.id,
            UserInfo.getUserInfo(context).userid,
            object : LoadNetworkBack<String> {
                override fun Suceess(result: String?) {
                    // The holder can be rebound before the reply arrives: bind A, then B, and when
                    // A's reply comes item is B, so it is dropped by the identity check.
                    if (item !== articleItem) return
                    // An empty reply, or one without a true state and meta, shows the network
                    // toast and leaves collected false.
                    if (!TextUtils.isEmpty(result)) {
                        var collectState = Gson().fromJson(result, CollectionStateBean::class.java)
                        if (collectState != null && collectState.isState && collectState.data != null && collectState.data.meta != null) {
                            collected = collectState.data.meta.is_collection == 1
                            collectionId = collectState.data.meta.id
                        } else {
                            ToastUtil.show(context,
                                "当前网络不可用")
                        }
                    } else {
                        ToastUtil.show(context,
                            "当前网络不可用")
                    }
                }

                override fun otherData(result: String) {
                }

                // A failed request writes the error text to getCollection.txt in the cache folder
                // and shows no toast.
                override fun Failure(obj: Any) {
                    FileUtil.saveData(obj.toString(),
                        FileUtil.CACHE,
                        "getCollection.txt")
                }
            })

        // The background is center-cropped and then blurred, with the app's default drawable while
        // loading.
        var options = RequestOptions().centerCrop()
            .transform(
                CenterCrop(), BlurTransformation(context)
            ) //高斯模糊
            .placeholder(AppFactoryGlobalConfig.getDefaultImageLoadDrawable())

        load(bgImage,item.logo,options)

        load(logo,articleItem.logo)

        title.text = articleItem.title

        // A one-pixel stroke with FILL_AND_STROKE thickens the title glyphs; it is set on every
        // bind because the paint belongs to the TextView.
        title.paint.strokeWidth = 1f // 描边宽度

        title.paint.style = Paint.Style.FILL_AND_STROKE

        if(articleItem.type==  5 || articleItem.type==  3 || articleItem.type ==  15 ){
            // Only a type 5 item with a non-empty prop4 shows the duration, and in that case the
            // play icon too; any type other than 3, 5 and 15 hides both.
            if(articleItem.type ==  5 && !TextUtils.isEmpty(articleItem.prop4)){
                videoPlayIcon.visibility = View.VISIBLE
                timeLabel.visibility = View.VISIBLE
                timeLabel.text = articleItem.prop4
            }else{
                timeLabel.visibility = View.GONE
            }

        }else{
            timeLabel.visibility = View.GONE
            videoPlayIcon.visibility = View.GONE
        }


        authorIcon.visibility = View.VISIBLE
        authorName.visibility = View.VISIBLE
        // The name falls back from author to Author, and then to the fixed "示例频道" when both are
        // null or empty.
        authorName.text = if(articleItem.author.isNullOrEmpty()){
            if(articleItem.Author.isNullOrEmpty()) "示例频道" else articleItem.Author
        }else{
            articleItem.author
        }

        //加载头像的时候 logo 没有的话就显示 默认图片
        Glide.with(authorIcon.context).load(R.drawable.logo).into(authorIcon)


        // Counts are compared in their string form: a supportCount of 0 hides the label, and 12
        // shows "12".
        if("0" !=  articleItem.supportCount.toString()){
            text_like_count.visibility = View.VISIBLE
            text_like_count.text = articleItem.supportCount.toString()
        }else{
            text_like_count.visibility = View.GONE
        }

        if("0" !=  articleItem.commentCount.toString()){
            text_comment_count.visibility = View.VISIBLE
            text_comment_count.text = articleItem.commentCount.toString()
        }else{
            text_comment_count.visibility = View.GONE
        }


        // hitCount_format is shown as given, with "次观看" appended.
        text_read_count.text = articleItem.hitCount_format+"次观看"
        // This listener is set per bind so that it captures this bind's articleItem; the comment
        // sheet takes a third of the screen height and needs a FragmentActivity as context.
        img_comment.setOnClickListener {
            if(UserInfo.isLogin(context)){
                /**
                 * 评论
                 */
                val dialog = PKDialogFragment(ScreenUtils.getScreenHeight(context) / 3, articleItem, 1)
                dialog.show((context as FragmentActivity).supportFragmentManager, "");
            }else{
                LoginUtils.invokeLogin(context, Intent(), 119);
            }

        }
        // praise and the icon start from the server's isSupport flag.
        if(articleItem.isSupport ==  1){
            praise = true
            img_like.setImageResource(R.drawable.icon_likeed_cw)
        }else{
            praise = false
            img_like.setImageResource(R.drawable.icon_like_cw)
        }
        img_like.setOnClickListener {
            if (UserInfo.isLogin(context)) {
                //打开调用点赞接口
                if (invoker ==  null) {
                    // The callback reads the holder's item and praise at the time the reply
                    // arrives, so it updates whatever item is bound then.
                    invoker = AddLikeDataInvoke(object : DataInvokeCallBack<AddLikeDataInvoke.AddLikeDataReciver?> {
                        override fun success(likeDataReciver: AddLikeDataInvoke.AddLikeDataReciver?) {

                            // The shown count is the one returned by the server, and it is hidden
                            // when that count reads "0".
                            if ("0" ==  (likeDataReciver?.supportCount).toString()) {
                                text_like_count.visibility = View.GONE
                            } else {
                                text_like_count.visibility = View.VISIBLE
                            }
                            text_like_count.text = (likeDataReciver?.supportCount).toString()
                            // The icon is swapped before praise flips: from false with
                            // supportCount 4 it becomes true, isSupport 1 and supportCount 5,
                            // which keeps a later rebind of this item consistent.
                            if (praise) {
                                img_like.setImageResource(R.drawable.icon_like_cw)
                            } else {
                                img_like.setImageResource(R.drawable.icon_likeed_cw)
                            }
                            praise = if (praise) false else true
                            item.isSupport = if (praise) 1 else 0
                            item.supportCount =  if (praise) item.supportCount + 1 else item.supportCount - 1

                        }

                        // On failure nothing changes, so the icon, the count and praise keep their
                        // previous values.
                        override fun fault(o: Any?) {
                        }
                    }, context)
                }
                // A liked item sends a cancel and an unliked one sends an add; neither changes the
                // UI until success arrives.
                if (praise) {
                    invoker?.cancelNewsLike(
                        articleItem.id,
                        UserInfo.getUserInfo(context).userid
                    )
                } else {
                    invoker?.addNewsLike(
                        context,
                        articleItem,
                        UserInfo.getUserInfo(context).userid
                    )
                }
            } else {
                LoginUtils.invokeLogin(context, Intent(), 119);
            }
        }

    }
}
