/*
 * Turns the Lives posts of a micro-live room into rows of three kinds. getItemViewType picks the
 * kind from each item: a null item gets the footer layout passed to the constructor, a post with a
 * video address gets MicroLiveVideoItemHolder, and any other post gets a PostHolder. Both post
 * kinds inflate the same post layout, and onBindViewHolder fills only PostHolder rows, through
 * bind.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.microlive.Lives;

/**
 * The posts of a micro-live room: pinned posts first (topflag "1"), then the others. A post shows
 * its author, time, text and picture; a post with a video plays it in its row
 * ({@link MicroLiveVideoItemHolder}). When the list is empty the footer layout says so.
 */
public class MicroLiveDetailListAdapter extends BaseRecyclerAdapter<Lives> {

    /**
     * Row kinds returned by getItemViewType and read back in onCreateViewHolder.
     */
    static final int TYPE_POST = 0;
    static final int TYPE_VIDEO = 1;
    static final int TYPE_EMPTY = 2;

    public ArticleItem articleItem;
    /**
     * Layout of the row shown where getItem returns null; the constructor sets it once.
     */
    private final int footerLayoutRes;

    public MicroLiveDetailListAdapter(Context context, int footerLayoutRes) {
        super(context);
        this.footerLayoutRes = footerLayoutRes;
    }

    @Override
    public int getItemViewType(int position) {
        Lives item = getItem(position);
        if (item == null) {
            return TYPE_EMPTY;
        }
        // An item with any non-empty videopath is a video row; a null or empty one gives a plain
        // post.
        return TextUtils.isEmpty(item.getVideopath()) ? TYPE_POST : TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_EMPTY) {
            // RecyclerView.ViewHolder is abstract, so the footer uses an empty anonymous subclass
            // that is never bound.
            return new RecyclerView.ViewHolder(inflater.inflate(footerLayoutRes, parent, false)) {
            };
        }
        View view = inflater.inflate(R.layout.video_microlive_post_item, parent, false);
        return viewType == TYPE_VIDEO ? new MicroLiveVideoItemHolder(view) : new PostHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder, and any holder that is not a PostHolder, gets no binding here.
        if (holder instanceof PostHolder) {
            ((PostHolder) holder).bind(getItem(position), position);
        }
    }

    /** One post: author, time, text, picture, and the pinned mark. */
    public static class PostHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView time;
        final TextView content;
        final ImageView image;
        final View topFlag;
        final View videoLayout;

        public PostHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.realname);
            time = itemView.findViewById(R.id.publishdate);
            content = itemView.findViewById(R.id.content);
            image = itemView.findViewById(R.id.image);
            topFlag = itemView.findViewById(R.id.topflag);
            videoLayout = itemView.findViewById(R.id.videoLayout);
        }

        void bind(Lives item, int position) {
            name.setText(item.getRealname());
            time.setText(item.getPublishdate_format());
            content.setText(item.getContent());
            // A null or empty text hides the text view rather than leaving a blank line.
            content.setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
            topFlag.setVisibility("1".equals(item.getTopflag()) ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(item.getAvatar())) {
                GlideUtils.loadUrl(item.getAvatar(), avatar);
            }
            // The picture shows only for a post with an image and no video. A post with imagepath
            // "a.jpg" and an empty videopath shows it; the same post with a video address hides
            // it.
            boolean showImage = !TextUtils.isEmpty(item.getImagepath()) && TextUtils.isEmpty(item.getVideopath());
            image.setVisibility(showImage ? View.VISIBLE : View.GONE);
            if (showImage) {
                GlideUtils.loadUrl(item.getImagepath(), image);
            }
            // In a plain post row the video area is always hidden.
            videoLayout.setVisibility(View.GONE);
        }
    }
}
