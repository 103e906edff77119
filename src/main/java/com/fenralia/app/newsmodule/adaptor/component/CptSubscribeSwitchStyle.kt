/*
 * A list row that loads a page of account records and shows up to three of them, each as a photo
 * flipper, a name flipper and a follow-state button. setViewHolderData decides how to request:
 * with a cached access_token it requests directly, with a login but no token it first runs
 * spiderAuth, whose result comes back through success or fault. onSuccess keeps the page in
 * cacheData and fills child 0 of each slot. The refresh button then draws three new random records
 * into the hidden child of each flipper and animates to them. While attached, the row listens on
 * EventBus for login changes and rebinds itself when one arrives.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.util.ConfiguRation
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.guanzhu.GuanZhuModel
import com.fenralia.app.newsmodule.guanzhu.PageRecords
import com.fenralia.app.newsmodule.utils.SpiderAttentionInvoker
import com.fenralia.app.newsmodule.utils.SpiderFactoryReceiver
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.lanmelor.details.MediaAuthorDetailActivity

import java.util.ArrayList
import java.util.Random

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.xutils.common.Callback

class CptSubscribeSwitchStyle(itemView: View) : RecyclerView.ViewHolder(itemView),
    Callback.CommonCallback<GuanZhuModel>, DataInvokeCallBack<SpiderFactoryReceiver>,
    View.OnClickListener {

    var title: TextView = itemView.findViewById(R.id.title)
    var refresh: View = itemView.findViewById(R.id.refresh)

    var first: View = itemView.findViewById(R.id.first)
    var second: View = itemView.findViewById(R.id.second)
    var third: View = itemView.findViewById(R.id.third)
    /**
     * The same position 0 to 2 is used across childArr, holders, imageSwitchers, textSwitchers and
     * attentionBtns, so one index always refers to one slot.
     */
    var childArr = arrayOf<View>(first, second, third)

    var firstHolder = CptSwitchItemHolder(first)
    var secondHolder = CptSwitchItemHolder(second)
    var thirdHolder = CptSwitchItemHolder(third)
    var holders = arrayOf(firstHolder, secondHolder, thirdHolder)

    var attentionBtns = arrayOf<View>(firstHolder.attention, secondHolder.attention, thirdHolder.attention)

    var imageSwitchers = arrayOf<ViewFlipper>(
        firstHolder.imageSwitcher,
        secondHolder.imageSwitcher,
        thirdHolder.imageSwitcher
    )
    var textSwitchers =
        arrayOf<ViewFlipper>(firstHolder.textSwitcher, secondHolder.textSwitcher, thirdHolder.textSwitcher)

    /**
     * Milliseconds per flip, applied to all six flippers in init.
     */
    val INTERVAL = 500

    /**
     * This is the last bound item. setViewHolderData returns early when it is handed the same item
     * again, so loginState clears this field to force a rebind.
     */
    var componentItem: ComponentItem? = null
    var catalogItem: CatalogItem? = null
    lateinit var sharedPreferences: ConfiguRation

    /**
     * The invoker is built with this holder as its callback, so auth results arrive in success or
     * fault.
     */
    lateinit var spiderAttentionInvoker: SpiderAttentionInvoker

    init {
        sharedPreferences = ConfiguRation(itemView.context)
        // EventBus rejects a second registration of the same subscriber. The isRegistered check
        // lets a recycled row be attached again without an error.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (!EventBus.getDefault().isRegistered(this@CptSubscribeSwitchStyle)) {
                    EventBus.getDefault().register(this@CptSubscribeSwitchStyle)
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                EventBus.getDefault().unregister(this@CptSubscribeSwitchStyle)
            }
        })

        firstHolder.imageSwitcher.flipInterval = INTERVAL
        secondHolder.imageSwitcher.flipInterval = INTERVAL
        thirdHolder.imageSwitcher.flipInterval = INTERVAL

        firstHolder.textSwitcher.flipInterval = INTERVAL
        secondHolder.textSwitcher.flipInterval = INTERVAL
        thirdHolder.textSwitcher.flipInterval = INTERVAL



        // Each flipper gets the same in and out animations, plus a listener that stops flipping
        // once an incoming child has finished animating.
        setInOut(firstHolder.imageSwitcher)
        setInOut(secondHolder.imageSwitcher)
        setInOut(thirdHolder.imageSwitcher)
        setInOut(firstHolder.textSwitcher)
        setInOut(secondHolder.textSwitcher)
        setInOut(thirdHolder.textSwitcher)

        spiderAttentionInvoker = SpiderAttentionInvoker(this)

        refresh.setOnClickListener(this)
    }

    /**
     * This holds the full page from the last onSuccess and is null until then. refresh draws its
     * random picks from this list.
     */
    var cacheData: List<PageRecords>? = null

    /**
     * Stops every flipper and puts all six on the same child, so images and names stay paired. The
     * default of 0 matches the child that onSuccess fills.
     */
    fun resetAll(childIndex: Int = 0) {

        firstHolder.imageSwitcher.stopFlipping()
        firstHolder.imageSwitcher.displayedChild = childIndex
        secondHolder.imageSwitcher.stopFlipping()
        secondHolder.imageSwitcher.displayedChild = childIndex
        thirdHolder.imageSwitcher.stopFlipping()
        thirdHolder.imageSwitcher.displayedChild = childIndex

        firstHolder.textSwitcher.stopFlipping()
        firstHolder.textSwitcher.displayedChild = childIndex
        secondHolder.textSwitcher.stopFlipping()
        secondHolder.textSwitcher.displayedChild = childIndex
        thirdHolder.textSwitcher.stopFlipping()
        thirdHolder.textSwitcher.displayedChild = childIndex


        holders.forEach { holder ->
            holder.itemView.setOnClickListener {
                if (holder.itemView.visibility == View.VISIBLE) {
                    MediaAuthorDetailActivity.start(
                        it.context,
                        holder.pageRecord?.userId
                    )

                }
            }
        }
    }

    fun setInOut(viewFlipper: ViewFlipper) {
        viewFlipper.setInAnimation(itemView.context, R.anim.cpy_sub_switch_in)
        viewFlipper.setOutAnimation(itemView.context, R.anim.cpy_sub_switch_out)
        // This is the Animation that setInAnimation has just loaded, so the listener is set for
        // this flipper only.
        viewFlipper.inAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                viewFlipper.stopFlipping()
            }
        })
    }

    /**
     * Page size for the request. It defaults to 12 and is replaced by the item's getPage() in
     * setViewHolderData.
     */
    var perPageSize: Int = 12

    override fun onClick(v: View) {
        when (v) {
            refresh -> {
                refresh()
            }
        }
    }

    /**
     * This needs cacheData to be set, and the `!!` throws if it is null. The refresh button is
     * only shown by onSuccess after a page of more than three records has been cached.
     */
    fun refresh() {
        cacheData!!.let {
            val random = random(3, it)
            random.forEachIndexed { index, pageRecords ->

                //切换数据
                run {
                    val currentView = imageSwitchers[index].currentView
                    // The loop keeps the last child that is not currently shown. With two
                    // children, showing 0 gives nextIndex 1 and showing 1 gives nextIndex 0.
                    val lastIndex = imageSwitchers[index].childCount
                    var nextIndex = 0
                    for (i in 0 until lastIndex) {
                        if (imageSwitchers[index].getChildAt(i) != currentView) {
                            nextIndex = i
                        }
                    }

                    val view = imageSwitchers[index].getChildAt(nextIndex) as ImageView
                    // The same child index is used in the text flipper, so the new name lands next
                    // to the new photo.
                    val textView = textSwitchers[index].getChildAt(nextIndex) as TextView
                    setChildData(pageRecords, view, textView, attentionBtns[index], index)
                }
                // With two children, showNext moves from the current child to the one that was
                // just filled.
                imageSwitchers[index].showNext()
                textSwitchers[index].showNext()
            }
        }
    }

    /**
     * Binds one record into the given image, name and follow views. It also stores the record on
     * holders[currentIndex], which is the record the slot's click listener opens.
     */
    fun setChildData(
        item: PageRecords,
        imageView: ImageView,
        accountName: TextView,
        attentionStatus: View,
        currentIndex: Int
    ) {
        holders[currentIndex].pageRecord = item
        GlideUtils.loadUrl(
            item.userImage,
            imageView,
            null,
            AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),
            false,
            true
        )
        accountName.text = item.userNickName
        // A followed record gets the un_attention background. Any other record gets the attention
        // background.
        if (item.attention) {
            attentionStatus.setBackgroundResource(R.drawable.un_attention)
        } else {
            attentionStatus.setBackgroundResource(R.drawable.attention)
        }
    }

    /**
     * Returns originList itself when it has fewer than needSize entries. Otherwise it draws random
     * positions until it has needSize records that are distinct by equals. For example, asking for
     * 3 from 12 gives three different records in random order.
     */
    fun random(needSize: Int, originList: List<PageRecords>): List<PageRecords> {
        val list = ArrayList<PageRecords>()
        if (needSize > originList.size) {
            return originList
        } else {
            val random = Random()
            while (list.size < needSize) {
                var nextInt = random.nextInt(originList.size)
                // A draw is repeated while the picked record is already in the result.
                while (list.indexOf(originList[nextInt]) != -1) {
                    nextInt = random.nextInt(originList.size)
                }
                list.add(originList[nextInt])
            }
            return list
        }

    }

    /**
     * Runs on the main thread for every login change. If the row has no parent, it stops the
     * invoker, cancels any pending request and unregisters. Otherwise it clears componentItem so
     * the same item is bound again under the new login state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginState(loginEvent: LoginEvent) {
        loginEvent.toString()
        if (itemView != null) {
            if (itemView.parent == null) {
                spiderAttentionInvoker?.destory()
                cancelable?.let {
                    if (!it.isCancelled) {
                        it?.cancel()
                    }
                }
                EventBus.getDefault().unregister(this)
            } else {
                val item = componentItem
                componentItem = null
                setViewHolderData(item)
            }
        } else {
            EventBus.getDefault().unregister(this)
        }
    }


    /**
     * Binds the title and alignment, applies the display rule, and then starts one of three
     * request paths depending on login and on the cached token.
     */
    fun setViewHolderData(viewHolderData: ComponentItem?) {
        if (componentItem == viewHolderData) {
            return
        }
        componentItem = viewHolderData
        title.text = componentItem?.title
        //1标题居中 2标题居左
        if (componentItem != null && componentItem!!.text_align == 1) {
            title.gravity = Gravity.CENTER
        } else {
            title.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
        try {
            val jsonObject = componentItem?.orginDataObject?.optJSONObject("other_field")
            //1总是显示 2今日首次显示
            val triggerType = jsonObject?.optInt("trigger", 1)
            // When trigger is 2 and isTodayFirst is false, the row is shrunk to 1 pixel high and
            // no request is made.
            if (triggerType != null && triggerType == 2 && !AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.isTodayFirst) {
                if (itemView.layoutParams != null) {
                    itemView.layoutParams.height = 1
                    itemView.requestLayout()
                }
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Height is reset to WRAP_CONTENT because a recycled row may have been collapsed by an
        // earlier bind.
        if (itemView.layoutParams != null) {
            itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            itemView.requestLayout()
        }
        val userInfo = UserInfo.getUserInfo(itemView.context)
        perPageSize = viewHolderData?.getPage() ?: 12
        // With a login and no token, spiderAuth runs first. With a login and a token, the request
        // goes straight out. Without a login, fault(null) requests with a null token.
        if (userInfo.isLogin) {
            if (TextUtils.isEmpty(access_token)) {
                spiderAttentionInvoker.spiderAuth(userInfo.token, userInfo.userid)
            } else {
                cancelable = DataInvokeUtil.guanzhuliebiao(1, perPageSize, access_token, this)
            }
        } else {
            fault(null)
        }
    }

    /**
     * Handle of the latest request, replaced on every request. loginState cancels it when the row
     * is detached.
     */
    var cancelable: Callback.Cancelable? = null

    override fun success(data: SpiderFactoryReceiver) {
        // The token is stored in three places: under the "access_token" key in preferences, in the
        // saved user info, and in the shared companion field. The page request follows.
        if (data.state && !data.access_token.isNullOrEmpty()) {
            sharedPreferences.shardString("access_token", data.access_token)
            val userInfo = UserInfo.getUserInfo(itemView.context)
            userInfo.cmsAccessToken = data.access_token
            userInfo.saveUserInfo(itemView.context)
            access_token = data.access_token
            cancelable = DataInvokeUtil.guanzhuliebiao(1, perPageSize, access_token, this)
        } else {
            fault(null)
        }
    }

    /**
     * Failed auth and the logged-out path both end here, requesting the page with a null token.
     */
    override fun fault(data: Any?) {
        cancelable = DataInvokeUtil.guanzhuliebiao(1, perPageSize, null, this)
    }

    var flag = false

    /**
     * Caches the page, preloads every avatar, then fills the slots.
     */
    override fun onSuccess(result: GuanZhuModel) {
        try {
            val pageRecords = result.data.pageRecords
            cacheData = pageRecords
            pageRecords.forEach {
                GlideUtils.loadUrl(it.userImage, itemView.context)
            }
            val dataSize = pageRecords.size
            // With 12 records, refresh is shown and three random records fill the slots. With 2
            // records, refresh is hidden, slots 0 and 1 show both records in order, and slot 2 is
            // made invisible.
            if (dataSize > 3) {
                refresh.visibility = View.VISIBLE
                val random = random(3, pageRecords)
                childArr.forEachIndexed { index, view ->
                    view.visibility = View.VISIBLE

                    //首次显示数据
                    run {
                        val pageRecord = random[index]
                        val imageView = imageSwitchers[index].getChildAt(0) as ImageView
                        val textView = textSwitchers[index].getChildAt(0) as TextView
                        setChildData(pageRecord, imageView, textView, attentionBtns[index], index)
                    }

                }
                // This shows child 0, which was just filled, and binds the click listeners to the
                // new records.
                resetAll()
            } else {
                refresh.visibility = View.GONE
                childArr.forEachIndexed { index, view ->

                    //首次显示数据
                    run {

                        if (index >= pageRecords.size) {
                            view.visibility = View.INVISIBLE
                        } else {
                            view.visibility = View.VISIBLE
                            val pageRecord = pageRecords[index]
                            val imageView = imageSwitchers[index].getChildAt(0) as ImageView
                            val textView = textSwitchers[index].getChildAt(0) as TextView
                            setChildData(
                                pageRecord,
                                imageView,
                                textView,
                                attentionBtns[index],
                                index
                            )
                        }

                    }

                }
                resetAll()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Request errors are only printed, so the row keeps its earlier content.
     */
    override fun onError(ex: Throwable, isOnCallback: Boolean) {
        ex.printStackTrace()
    }

    override fun onCancelled(cex: Callback.CancelledException) {
        cex.printStackTrace()
    }

    override fun onFinished() {

    }

    /**
     * One token shared by every instance. Once success sets it, later binds skip spiderAuth and
     * request directly.
     */
    companion object {
        @JvmStatic
        var access_token: String? = null
    }
}
