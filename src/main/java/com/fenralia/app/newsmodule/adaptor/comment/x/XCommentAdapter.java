/*
 * Flattens the comments into one row list in which each comment is followed by its own replies,
 * and picks a row layout by whether the row is a reply. The flags and listeners held here are
 * copied into each holder when it is created.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.model.NewsCommentItem;
import com.fenralia.app.newsmodule.model.ReplyCommentItem;
import com.fenralia.app.newsmodule.utils.UpvoteCommentDataInvoker;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments, each followed by its replies (compact rows).
 */
public class XCommentAdapter extends RecyclerView.Adapter<BaseCommentHolder> {
    private static final int TYPE_COMMENT = 1;
    private static final int TYPE_REPLY = 2;

    private final List<NewsCommentItem> comments = new ArrayList<>();
    private final List<Object> rows = new ArrayList<>();
    boolean isSpider;
    boolean microLive;
    BaseCommentHolder.CommentReplyListener replyListener;
    UpvoteCommentDataInvoker commentInvoker;

    /**
     * With append set, the comments already loaded are kept; either way rows is rebuilt from
     * scratch. Example: comment A with replies a1 and a2, then B with none, gives rows A, a1, a2,
     * B and a count of four.
     */
    public void setComments(List<NewsCommentItem> list, boolean append) {
        if (!append) {
            comments.clear();
        }
        if (list != null) {
            comments.addAll(list);
        }
        rows.clear();
        for (NewsCommentItem item : comments) {
            rows.add(item);
            if (item.getReplays() != null) {
                rows.addAll(item.getReplays());
            }
        }
        notifyDataSetChanged();
    }

    public List<NewsCommentItem> getComments() {
        return comments;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows are NewsCommentItem or ReplyCommentItem objects, and only the latter become reply
        // rows.
        return rows.get(position) instanceof ReplyCommentItem ? TYPE_REPLY : TYPE_COMMENT;
    }

    @NonNull
    @Override
    public BaseCommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseCommentHolder holder;
        if (viewType == TYPE_REPLY) {
            holder = new ReplyHolder(inflater.inflate(R.layout.article_item_comment_reply, parent, false));
        } else {
            holder = new CommentHolder(inflater.inflate(R.layout.article_item_comment, parent, false));
        }
        // These values reach only holders made from now on; changing the adapter's fields later
        // does not reach holders that already exist.
        holder.isSpider = isSpider;
        holder.microLive = microLive;
        holder.commentReplyListener = replyListener;
        holder.commentInvoker = commentInvoker;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseCommentHolder holder, int position) {
        Object row = rows.get(position);
        // The holder's class matches the row's class because both follow from getItemViewType for
        // this position.
        if (holder instanceof ReplyHolder) {
            ((ReplyHolder) holder).setData((ReplyCommentItem) row);
        } else {
            ((CommentHolder) holder).setData((NewsCommentItem) row);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
