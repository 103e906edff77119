/*
 * Binds search hits to news_search_result_item rows through BaseRecyclerAdapter, which holds the
 * items, context and click listener. onBindViewHolder looks up the row's views at each bind,
 * colours matches of searchKeyWords in the title through markKeyWords, and sets the date and
 * picture. searchKeyWords must be set before binding for marks to appear; null or empty leaves
 * titles plain.
 */
package com.fenralia.app.newsmodule.adaptor.search;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.model.SearchNewsItem;

/**
 * Search results: each article's title, with every occurrence of the searched words marked, its
 * picture and its date. A tap reports the row to the item click listener.
 */
public class SearchListItemRecyclerAdaptor extends BaseRecyclerAdapter<SearchNewsItem> {

    /**
     * Space-separated words to mark. They are read at each bind, so a change shows only after the
     * rows bind again.
     */
    public String searchKeyWords;

    public SearchListItemRecyclerAdaptor(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.news_search_result_item, parent, false);
        // A bare anonymous holder; its views are found by id at every bind instead of being
        // cached.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        SearchNewsItem item = getItem(position);
        // A row whose item or article is missing keeps whatever its view showed before.
        if (item == null || item.articleItem == null) return;
        ArticleItem article = item.articleItem;
        TextView title = holder.itemView.findViewById(R.id.title);
        TextView date = holder.itemView.findViewById(R.id.time_label);
        ImageView image = holder.itemView.findViewById(R.id.image);
        title.setText(markKeyWords(article.getTitle(), searchKeyWords, Color.parseColor("#D8322A")));
        date.setText(article.getPublishdate_format());
        // An empty logo hides the picture, and a non-empty one shows it again, because a reused
        // row may have been hidden on an earlier bind.
        if (TextUtils.isEmpty(article.getLogo())) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            Glide.with(context).load(article.getLogo()).placeholder(R.drawable.default_load).into(image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, true, SearchListItemRecyclerAdaptor.this);
                }
            }
        });
    }

    /** The text with each occurrence of the (space separated) key words in the given colour. */
    public static CharSequence markKeyWords(String text, String keyWords, int color) {
        // Matching ignores case by lowering the text and each word, and spans use the original
        // text's indexes: "Rain in Spain" with "ain" marks 1–4 and 10–13. The search resumes after
        // each match, so matches of one word never overlap, though matches of different words may.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyWords)) return text;
        SpannableString spannable = new SpannableString(text);
        String lower = text.toLowerCase();
        for (String word : keyWords.trim().split("\\s+")) {
            if (word.isEmpty()) continue;
            String w = word.toLowerCase();
            int from = 0;
            int index;
            while ((index = lower.indexOf(w, from)) >= 0) {
                spannable.setSpan(new ForegroundColorSpan(color), index, index + w.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = index + w.length();
            }
        }
        return spannable;
    }
}
