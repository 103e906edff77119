/*
 * Shows an article's author block (avatar, nickname, follow button), a read-count badge and the
 * publish date, each gated by server config flags. A caller sets articleItem, then calls appfac;
 * updateReads may later replace the badge count with a live number. The follow button hands
 * requests to SelfMediaAttentionController, which reports back through onSuccess or onFail on this
 * view. The current follow state lives in spiderFollow.tag, and the button stays unclickable
 * between a request and its callback.
 */
package com.fenralia.app.newsmodule.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.ModuleReferenceConfig
import com.fenralia.app.user.model.UserInfo
import com.lanmelor.details.MediaAuthorDetailActivity
import com.lanmelor.utils.SelfMediaAttentionController

/**
 * 新闻详情页自媒体作者信息View（头像、昵称、关注、阅读数、发布时间）
 */

class AppfacSpider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener, SelfMediaAttentionController.AttentionStatusListener {
    var spdHitC: View

    var spHitCount: TextView

    var spiderAuthorLayout: View

    var spiderImage: ImageView

    var spiderAuthor: TextView

    var spiderPushTime: TextView

    var spiderFollow: ImageView
    var articleItem: ArticleItem? = null
    /**
     * -1 means no live count has arrived; appfac shows articleItem.hitCount only while this is
     * below 1, so once updateReads stores a positive count, a later appfac call hides the badge.
     */
    var reads: Long = -1
    /**
     * Kept so updateReads applies the same forced-hide choice that appfac was given.
     */
    var forceGoneSpdHitC = false
    var selfMediaAttentionController: SelfMediaAttentionController

    init {
        // Built before inflation with this view as its listener, so attention results come back to
        // onSuccess or onFail.
        selfMediaAttentionController = SelfMediaAttentionController(context, this)
        inflate(context, R.layout.news_lanmelor_article_layout, this)
        spdHitC = findViewById(R.id.spdHitC)
        spHitCount = findViewById(R.id.spHitCount)
        spiderAuthorLayout = findViewById(R.id.spiderAuthorLayout)
        spiderImage = findViewById(R.id.spiderImage)
        spiderAuthor = findViewById(R.id.spiderAuthor)
        spiderPushTime = findViewById(R.id.spiderPushTime)
        spiderFollow = findViewById(R.id.spiderFollow)
    }

    @JvmOverloads
    fun appfac(forceGoneSpdHitC: Boolean = false) {
        this.forceGoneSpdHitC = forceGoneSpdHitC
        // articleItem must be assigned before this call; a missing item or spider hides the whole
        // author block.
        if (articleItem?.spider != null) {
            spiderAuthorLayout.visibility = VISIBLE
            val spider = articleItem?.spider
            GlideUtils.loadUrl(spider?.userImage, spiderImage, null, ContextCompat.getDrawable(context, R.drawable.new_user_logo_login))
            spiderAuthor.text = spider?.userNickName
            // Click listeners are attached only when a spider exists, so a hidden author block
            // never reacts to taps.
            spiderFollow.setOnClickListener(this)
            spiderAuthor.setOnClickListener(this)
            spiderImage.setOnClickListener(this)
            // Fetches the current follow status; the follow icon updates when onSuccess runs.
            checkIsAttention()
        } else {
            spiderAuthorLayout.visibility = GONE
        }
        // The `!!` calls throw if the config is null or, on this branch, if articleItem or its
        // hitCount is null. Example: reads=-1 and hitCount=37 shows "37"; hitCount=0 hides the
        // badge.
        if (!forceGoneSpdHitC && AppFactoryGlobalConfig.getAppServerConfigInfo(context)!!.content_show_hit_count == 1 && reads < 1) {
            if (articleItem?.hitCount!! > 0) {
                spdHitC.visibility = VISIBLE
                spHitCount.text = articleItem?.hitCount!!.toString()
            } else {
                spdHitC.visibility = GONE
            }
        } else {
            spdHitC.visibility = GONE
        }

        //是否显示发布时间
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(context)!!.content_show_publish_date == 1) {
            if (!TextUtils.isEmpty(articleItem?.publishdate_format)) {
                spiderPushTime.text = articleItem?.publishdate_format
                spiderPushTime.visibility = VISIBLE
            } else spiderPushTime.visibility = GONE
        } else spiderPushTime.visibility = GONE
    }

    fun goneSpiderPushTime() {
        spiderPushTime.visibility = GONE
    }

    fun checkIsAttention() {
        // For logged-out users no status is fetched, so the follow icon keeps its layout default.
        if (!UserInfo.isLogin(context)) return
        if (articleItem?.spider != null) {
            selfMediaAttentionController.getAttentionStatus(articleItem?.spider?.userId)
        }
    }

    override fun onClick(v: View?) {
        if (v == spiderAuthor || v == spiderImage) {
            val authorId = articleItem?.spider?.userId
            if (!TextUtils.isEmpty(authorId)) MediaAuthorDetailActivity.start(context, authorId)
        } else if (v == spiderFollow) {
            if (!UserInfo.isLogin(context!!)) {
                ToastUtil.show(context, R.string.please_login)
                val intent = Intent()
                intent.setClassName(context, ModuleReferenceConfig.LoginActivity)
                // Login opens from the host activity, which receives the result under the
                // SPIDER_LOGIN request code.
                ViewUtils.searchTintContextHostActivity(context).startActivityForResult(intent, SPIDER_LOGIN)
            } else {
                // Disabled until onSuccess or onFail turns it back on, so repeated taps cannot
                // start overlapping requests.
                spiderFollow.isClickable = false
                // A null tag (status not yet loaded) counts as not followed, so the tap sends a
                // follow request.
                val attentioned = spiderFollow.tag as? Boolean ?: false
                if (attentioned) selfMediaAttentionController.unAttention(articleItem?.spider?.userId) else selfMediaAttentionController.attention(articleItem?.spider?.userId)
            }
        }
    }

    override fun onSuccess(attentioned: Boolean) {
        spiderFollow.isClickable = true
        if (!attentioned) {
            spiderFollow.isSelected = false
            spiderFollow.setImageResource(R.drawable.attention)
        } else {
            spiderFollow.isSelected = true
            spiderFollow.setImageResource(R.drawable.un_attention)
        }
        // Stored here so the next tap in onClick knows whether to follow or unfollow.
        spiderFollow.tag = attentioned
    }

    override fun onFail(errorMsg: String?) {
        spiderFollow.isClickable = true
    }

    /**
     * Unlike appfac, this also requires the article's showreadingcountflag to be 1. The count is
     * stored even when the badge stays hidden. Example: reads=0 hides it; reads=12 shows "12".
     */
    fun updateReads(reads: Long) {
        this.reads = reads
        if (!forceGoneSpdHitC && AppFactoryGlobalConfig.getAppServerConfigInfo(context)!!.content_show_hit_count == 1 && articleItem?.showreadingcountflag == 1) {
            if (reads > 0) {
                spdHitC.visibility = VISIBLE
                spHitCount.text = reads.toString()
            } else {
                spdHitC.visibility = GONE
            }
        } else {
            spdHitC.visibility = GONE
        }
    }

    companion object {
        const val SPIDER_LOGIN = 1090
    }
}
