package com.fenralia.app.newsmodule.newsdetail_component.comment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity;

/**
 * The title of the comment block under an article ("Comments (n)") and its "see more" line that
 * opens all comments.
 */
public class DetailCommentTitleHolder {
    public ArticleItem articleItem;
    private final View root;
    private final TextView title;
    private final View seeMore;
    private int type = 1;

    public DetailCommentTitleHolder(View root) {
        this.root = root;
        title = root.findViewById(R.id.detailCommentTitle);
        seeMore = root.findViewById(R.id.seeMore);
        if (seeMore != null) {
            seeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (articleItem == null) {
                        return;
                    }
                    Intent intent = new Intent(v.getContext(), XCommentActivity.class);
                    intent.putExtra("data", articleItem);
                    intent.putExtra("type", type);
                    v.getContext().startActivity(intent);
                }
            });
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The component's title (or the default), with the count it carries in extra_1; "see more"
     * shows when the component asks for it (show_more) or when it was filled from a list (extra_2).
     */
    public void setStyles(ComponentItem componentItem) {
        String text = componentItem != null && !TextUtils.isEmpty(componentItem.title)
                ? componentItem.title : root.getResources().getString(R.string.article_comments);
        if (componentItem != null && componentItem.extra_1 > 0) {
            text = text + " (" + componentItem.extra_1 + ")";
        }
        if (title != null) {
            title.setText(text);
        }
        if (seeMore != null) {
            boolean more = componentItem != null && (componentItem.show_more == 1 || componentItem.extra_2 == 1);
            seeMore.setVisibility(more ? View.VISIBLE : View.GONE);
        }
    }
}
