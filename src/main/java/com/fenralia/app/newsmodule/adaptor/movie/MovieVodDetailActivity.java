/*
 * Shows one film from the ArticleItem passed as the "data" extra, and closes at once when it is
 * missing. onCreate fills the poster, both titles, the year and length line, and the summary. The
 * play button hands the same item to NewsItemClickUtils with type VIDEO_TYPE, so it opens as a
 * video.
 */
package com.fenralia.app.newsmodule.adaptor.movie;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.fenralia.app.model.news.AppCustomMovie;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

/**
 * A film's page (type 17 items): poster, title, English title, year and length, and summary;
 * "play" opens the film as a video. Extras: "data" (the ArticleItem), "type".
 */
public class MovieVodDetailActivity extends AppCompatActivity {

    /**
     * Item type passed when the film is opened for play; the recommended-row holder also counts 5
     * as video.
     */
    public static final int VIDEO_TYPE = 5;

    private ArticleItem articleItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_movie_detail);
        articleItem = getIntent().getParcelableExtra("data");
        // Without the item no view can be filled, so the page ends before touching any of them.
        if (articleItem == null) {
            finish();
            return;
        }
        ImageView poster = findViewById(R.id.moviePoster);
        TextView title = findViewById(R.id.movieTitle);
        TextView enName = findViewById(R.id.movieEnName);
        TextView info = findViewById(R.id.movieInfo);
        TextView summary = findViewById(R.id.movieSummary);
        title.setText(articleItem.getTitle());
        setTitle(articleItem.getTitle());
        AppCustomMovie movie = articleItem.getMovie();
        String en = movie == null ? null : movie.getEnName();
        enName.setVisibility(TextUtils.isEmpty(en) ? View.GONE : View.VISIBLE);
        enName.setText(en);
        // Same joining as the film list: the year, then " · " and the length only when both are
        // present; here the line stays visible even when empty.
        StringBuilder text = new StringBuilder();
        if (movie != null && !TextUtils.isEmpty(movie.getYear())) text.append(movie.getYear());
        if (movie != null && !TextUtils.isEmpty(movie.getMvTime())) {
            if (text.length() > 0) text.append(" · ");
            text.append(movie.getMvTime());
        }
        info.setText(text);
        summary.setText(articleItem.getSummary());
        Glide.with(this).load(articleItem.getLogo()).placeholder(R.drawable.default_load).into(poster);
        findViewById(R.id.moviePlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty CatalogItem is passed for the column, which this page does not hold.
                NewsItemClickUtils.OpenItemNewsHandle(MovieVodDetailActivity.this, VIDEO_TYPE, articleItem, new CatalogItem());
            }
        });
    }
}
