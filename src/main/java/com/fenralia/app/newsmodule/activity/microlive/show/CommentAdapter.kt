/*
 * Binds LiveShowComment rows to the comment list. Type 1 entries show only their content text,
 * placed in the nickname view, with the avatar and content views hidden. All other entries show
 * avatar, nickname and content.
 */
package com.fenralia.app.newsmodule.activity.microlive.show

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.util.load
import com.fenralia.app.newsmodule.R
import de.hdodenhof.circleimageview.CircleImageView

class CommentAdapter :
    BaseQuickAdapter<LiveShowComment, BaseViewHolder>(R.layout.item_live_show_comment) {
    override fun convert(helper: BaseViewHolder, item: LiveShowComment?) {
        val avatarView = helper.getView<CircleImageView>(R.id.avatar_view)
        val nickNameView = helper.getView<TextView>(R.id.nick_name)
        val contentView = helper.getView<TextView>(R.id.content_view)

        item?.let {
            // Both branches set visibility because holders are recycled, and a row hidden for a
            // type 1 entry would otherwise stay hidden for a later user comment.
            if (item.type == 1) {
                avatarView.visibility = View.GONE
                contentView.visibility = View.GONE
                nickNameView.text = item.content
            } else {
                avatarView.visibility = View.VISIBLE
                contentView.visibility = View.VISIBLE

                avatarView.load(item.avatar)
                nickNameView.text = item.nickname
                contentView.text = item.content
            }
        }


    }
}
