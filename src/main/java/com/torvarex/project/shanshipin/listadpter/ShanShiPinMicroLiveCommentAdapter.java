/*
 * Binds micro-live comments into rows inflated from shanshipin_item_microlive_comment. Each Holder
 * owns its own ShanShiPinReplaysAdapter. On bind, the holder fills the avatar, nickname, text and
 * formatted time. It then rebuilds the reply area by asking that adapter for one view per reply
 * and adding each to a LinearLayout, instead of nesting another list.
 */
package com.torvarex.project.shanshipin.listadpter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.model.NewsCommentItem;

/**
 * The comments of a ShanShiPin micro-live (black page): avatar, nickname, text, time, and under
 * each comment its first replies (ShanShiPinReplaysAdapter in micro-live mode).
 */
public class ShanShiPinMicroLiveCommentAdapter extends BaseRecyclerAdapter<NewsCommentItem> {

    public ShanShiPinMicroLiveCommentAdapter(Activity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // the layout params.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.shanshipin_item_microlive_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).bind(getItem(position));
    }

    /**
     * An inner class, so the holder and its replies adapter can use the outer adapter's context.
     */
    class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView user;
        final TextView content;
        final TextView time;
        final LinearLayout replies;
        /**
         * Each holder gets its own replies adapter, so reused rows never share reply data.
         */
        final ShanShiPinReplaysAdapter replaysAdapter = new ShanShiPinReplaysAdapter(context, true, false);

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.header_icon);
            user = itemView.findViewById(R.id.commentUser);
            content = itemView.findViewById(R.id.commentContent);
            time = itemView.findViewById(R.id.commentTime);
            replies = itemView.findViewById(R.id.replyList);
        }

        void bind(NewsCommentItem item) {
            // The default user logo drawable is handed to GlideUtils together with the avatar
            // address.
            GlideUtils.loadUrl(item.getAvatar(), icon, null,
                    ContextCompat.getDrawable(context, R.drawable.new_user_logo_login), false, true);
            user.setText(item.getNickname());
            content.setText(item.getContent());
            time.setText(item.getCreated_format());
            // The holder is reused, so the previous comment's reply views are cleared first;
            // otherwise replies would pile up across binds.
            replies.removeAllViews();
            // The comment id is set before the replies are loaded, so the replies adapter refers
            // to the current comment.
            replaysAdapter.commentid = item.getCommentid();
            // Null replies leave the area empty after the clear.
            if (item.getReplays() != null) {
                replaysAdapter.setData(item.getReplays(), false);
                for (int i = 0; i < replaysAdapter.getCount(); i++) {
                    // A null convertView means a new view for every reply on every bind; reply
                    // views are not recycled.
                    replies.addView(replaysAdapter.getView(i, null, replies));
                }
            }
        }
    }
}
