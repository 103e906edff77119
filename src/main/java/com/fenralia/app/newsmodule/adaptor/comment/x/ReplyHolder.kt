/*
 * Binds one ReplyCommentItem into a reply row and wires its like, reply, delete and avatar
 * actions. The init block looks up the child views once, and setData then sets visibility,
 * backgrounds, spacing and a styled name line. How it does so depends on isReplyDetail, which
 * setPrivateInfo sets, and on the isSpider, microLive and componentWidget flags, which are not
 * declared in this class. setPrivateInfo has to run before setData, because the mode is only read
 * while binding. onPraiseResult changes the like icon and also the item's own counters, so later
 * reads through the getter overrides stay consistent.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.model.ReplyCommentItem
import com.fenralia.app.newsmodule.view.showLevel
import com.fenralia.app.pk.activity.PersonalCenterActivity
import com.fenralia.app.user.model.UserInfo

class ReplyHolder(itemView: View) : BaseCommentHolder(itemView) {
    /**
     * When false, the row uses the compact nested style: no avatar, likes or footer line, and a
     * tinted, padded content box.
     */
    private var isReplyDetail = false
    /**
     * Set by setData. The getter overrides, onReply and onDelete throw
     * UninitializedPropertyAccessException if they run before the first bind.
     */
    lateinit var item: ReplyCommentItem
    var header_icon: ImageView
    var commentUser: TextView
    var likeAction: ImageView
    var likeNum: TextView
    var commentTime: TextView
    var commentContent: TextView
    var commentArea: TextView
    var commentMainInfo: View
    var footerLine: View

    /**
     * Computed once in init. In detail mode it colours the whole row; in compact mode it colours
     * only commentMainInfo.
     */
    val backColor: Int

    fun setPrivateInfo(replyDetail: Boolean) {
        isReplyDetail = replyDetail
    }

    /**
     * Later steps override earlier visibility settings, so the order of the blocks below decides
     * which flag wins.
     */
    fun setData(item: ReplyCommentItem) {
        this.item = item
        showLevel(itemView.findViewById(R.id.userLevel), item.userLevel)
        if (isSpider) {
            likeNum.visibility = View.GONE
            likeAction.visibility = View.GONE
        } else {
            likeNum.visibility = View.VISIBLE
            likeAction.visibility = View.VISIBLE
        }
        if (isSpider) {
            likeNum.visibility = View.GONE
            likeAction.visibility = View.GONE
        }
        if (microLive) {
            commentArea.visibility = View.GONE
            header_icon!!.visibility = View.GONE
        }
        var drawable: Drawable? = null
        if (isReplyDetail) {
            itemView.setBackgroundColor(backColor)
            likeAction.setVisibility(View.VISIBLE)
            likeNum.setVisibility(View.VISIBLE)
            likeNum.setText(item.supports.toString())
            header_icon.setVisibility(View.VISIBLE)
            footerLine.setVisibility(View.VISIBLE)
            drawable = ContextCompat.getDrawable(itemView.context, R.drawable.new_user_logo_login)
            GlideUtils.loadUrl(item.avatar, header_icon, null, drawable, false, true)
        } else {
            likeAction.setVisibility(View.GONE)
            likeNum.setVisibility(View.GONE)
            header_icon.setVisibility(View.GONE)
            footerLine.setVisibility(View.GONE)
            // In compact mode, padding (start dimen10, top dimen5) and an end margin of dimen20
            // inset the tinted box. The layout params are changed and then assigned back so the
            // view requests a new layout.
            commentMainInfo!!.setBackgroundColor(backColor)
            commentMainInfo!!.setPadding(
                itemView.resources
                    .getDimensionPixelOffset(R.dimen.dimen10), itemView.resources
                    .getDimensionPixelOffset(R.dimen.dimen5), 0, 0
            )
            val params = commentMainInfo!!
                .layoutParams as ConstraintLayout.LayoutParams
            params.marginEnd = itemView.resources.getDimensionPixelOffset(R.dimen.dimen20)
            commentMainInfo!!.layoutParams = params
        }
        // Runs after the detail branch, so microLive hides the like controls even when that branch
        // has just shown them.
        if (microLive) {
            likeNum.visibility = View.GONE
            likeAction.visibility = View.GONE
        }
        commentUser.text = item.nickName
        // An issupport of 0 shows the empty like icon, and any other value shows the filled one.
        drawable = if (item.issupport == 0) header_icon.context
            .resources.getDrawable(R.drawable.common_like_no) else header_icon
            .context.resources.getDrawable(R.drawable.common_like_yes)
        likeAction.setImageDrawable(drawable)

        likeAction!!.setOnClickListener(View.OnClickListener {
            performPraiseRule()
        })
        val ssb = SpannableStringBuilder()
        commentContent!!.text = item.content
        commentContent!!.setOnClickListener(this)
        commentMainInfo!!.setOnClickListener(this)
        commentTime!!.setText(item.create_format)
        setAreaGrade(item.area_grade, commentArea)
        ssb.append(item.nickName)
        if ("1" == item.addUserLeaveFlag) {
            // Three spaces are appended and the badge covers the last two. For the nickname "Ann"
            // the text becomes "Ann   " (length 6), and the span covers 4..6, leaving one plain
            // space before the badge.
            ssb.append("   ")
            //提示用户身份(发布的)
            val authorLogo = ContextCompat.getDrawable(itemView.context, R.drawable.author_logo)!!
            // ImageSpan draws the drawable using its bounds, so they are set to the intrinsic size
            // here.
            authorLogo.setBounds(0, 0, authorLogo.intrinsicWidth, authorLogo.intrinsicHeight)
            ssb.setSpan(ImageSpan(authorLogo), ssb.length - 2, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.append(" ")
        }
        val reply_nickname = item.reply_nickname
        if (!TextUtils.isEmpty(reply_nickname)) {//回复
            ssb.append(" ")
            // The label starts with a newline, which puts the reply target on a second line. The
            // grey span below covers the newline plus the label, counted back from the current
            // end.
            val reply = "\n" + itemView.resources.getString(R.string.reply)
            ssb.append(reply)
            // Both branches apply the same grey span; widgets 1011 and 1012 also give commentUser
            // the light_black_color base colour.
            if (componentWidget == 1012 || componentWidget == 1011) {
                commentUser!!.setTextColor(itemView.resources.getColor(R.color.light_black_color))
                ssb.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF999999")), ssb.length - reply.length, ssb.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                ssb.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF999999")), ssb.length - reply.length, ssb.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            ssb.append(" ")
            ssb.append(reply_nickname)
        }
        // For these widgets commentTime sits to the right of commentUser and is bottom-aligned
        // with it. Setting topToBottom to -1 (ConstraintLayout's unset value) drops the vertical
        // link to the view above.
        if (componentWidget == 1012 || componentWidget == 1011) {
            var layoutParams: ConstraintLayout.LayoutParams = commentTime!!.getLayoutParams() as ConstraintLayout.LayoutParams
            layoutParams.startToEnd = R.id.commentUser
            layoutParams.topToBottom = -1
            layoutParams.bottomToBottom = R.id.commentUser
            commentTime!!.setLayoutParams(layoutParams)
        }
        commentUser.text = ssb
        if (header_icon!!.visibility == View.VISIBLE) {
            // The listener captures the item passed to this call and opens PersonalCenterActivity
            // with its avatar and uid as extras.
            header_icon.setOnClickListener(View.OnClickListener {
                val intent = Intent()
                intent.setClass(itemView.context, PersonalCenterActivity::class.java)
                intent.putExtra("avatar", item.avatar)
                intent.putExtra("uid", item.uid)
                itemView.context.startActivity(intent)
            })
        }
    }

    override fun getUid(): String = item.uid
    override fun getCommentContent(): String = item.content
    override fun getCommentUserName(): String = item.nickName
    override fun getCommentUserAvatar(): String = item.avatar
    override fun getCommentPublishDate(): String = item.create
    override fun getCommentId(): String = item.reply_id
    override fun getCommentType() = 4
    override fun isSupport() = item.issupport == 1
    override fun getContentTextView(): TextView = commentContent

    /**
     * Updates the UI and the item locally from the praise result: supports goes up or down by one
     * and issupport becomes 1 or 0. The count text turns red when praised and grey otherwise.
     */
    override fun onPraiseResult(isPraise: Boolean) {
        if (isPraise) {
            likeNum!!.setTextColor(Color.RED)
            likeAction!!.setImageDrawable(
                itemView.resources
                    .getDrawable(R.drawable.common_like_yes)
            )
            item.supports = (item.supports + 1)
            item.issupport = 1
        } else {
            likeNum!!.setTextColor(Color.parseColor("#FF999999"))
            likeAction!!.setImageDrawable(
                itemView.resources
                    .getDrawable(R.drawable.common_like_no)
            )
            item.supports = (item.supports - 1)
            item.issupport = 0
        }
        // Negative counts display as "0". For example, supports 0 followed by an unlike stores -1
        // but shows "0".
        likeNum!!.text = if (item.supports > 0) item.supports.toString() else "0"
    }

    override fun onShowCommentDialog() {

    }

    /**
     * Hands the bound item to the reply listener; nothing happens if no listener is set.
     */
    override fun onReply() {
        commentReplyListener?.onCommentReply(item)
    }

    /**
     * A logged-in user deletes by reply_id together with their own user id. Otherwise the login
     * flow starts and nothing is deleted.
     */
    override fun onDelete() {
        if (UserInfo.getUserInfo(itemView.context).isLogin) {
            commentInvoker?.deleteComment(item!!.reply_id, UserInfo.getUserInfo(itemView.context).userid)
        } else intoLogin()
    }

    /**
     * Runs when the holder is constructed, after the property declarations, and assigns every view
     * field and backColor. That lets them be non-null properties without lateinit.
     */
    init {
        header_icon = itemView.findViewById(R.id.header_icon)
        commentUser = itemView.findViewById(R.id.commentUser)
        likeAction = itemView.findViewById(R.id.likeAction)
        likeNum = itemView.findViewById(R.id.likeNum)
        commentTime = itemView.findViewById(R.id.commentTime)
        commentContent = itemView.findViewById(R.id.commentContent)
        commentArea = itemView.findViewById(R.id.commentArea)
        commentMainInfo = itemView.findViewById(R.id.commentMainInfo)
        footerLine = itemView.findViewById(R.id.footerLine)
        backColor = Color.parseColor("#fffbfbfb")
    }

}
