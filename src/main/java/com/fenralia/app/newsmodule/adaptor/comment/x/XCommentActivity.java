/*
 * Hosts the comment list of one article by copying the intent's article and type into the
 * arguments of a new XCommentFragment, which goes into the page's container.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x;

import android.os.Bundle;

import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;

/**
 * The comment page of an article: extras "data" (ArticleItem) and "type" (1 article, 5 reader tip).
 */
public class XCommentActivity extends BaseBackActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.article_activity_comment_x;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.article_comments);
        // On recreation the fragment manager restores the fragment by itself, so one is added only
        // on first creation. commitNow attaches it before onCreate returns.
        if (savedInstanceState == null) {
            ArticleItem articleItem = getIntent().getParcelableExtra("data");
            Bundle args = new Bundle();
            args.putParcelable("data", articleItem);
            args.putInt("type", getIntent().getIntExtra("type", 1));
            XCommentFragment fragment = new XCommentFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.commentContainer, fragment).commitNow();
        }
    }
}
