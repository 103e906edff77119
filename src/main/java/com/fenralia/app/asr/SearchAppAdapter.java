/*
 * Binds app search results to rows of a caller-given layout, which must contain the logo and name
 * views the Holder looks up. setData keeps its own copy of the list and refreshes every row; mark
 * colours each occurrence of the current keyword in the name, and a tap on a row opens the app's
 * url with ACTION_VIEW.
 */
package com.fenralia.app.asr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import com.fenralia.app.appfactory.R;
import com.fenralia.app.newsmodule.model.SearchAppResult;

import java.util.ArrayList;
import java.util.List;

/** Apps (third-party services) found by a search: logo and name with the search words marked; a tap opens the app's link. */
public class SearchAppAdapter extends RecyclerView.Adapter<SearchAppAdapter.Holder> {

    private final Context context;
    private final int layoutId;
    private List<SearchAppResult.Meta> data = new ArrayList<>();
    private String keyWord;

    public SearchAppAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * Doesn't refresh the list; the new keyword appears only as rows are next bound, so it belongs
     * before setData.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setData(List<SearchAppResult.Meta> data) {
        // A null list becomes empty; copying means later changes to the caller's list don't reach
        // the adapter.
        this.data = data == null ? new ArrayList<>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public List<SearchAppResult.Meta> getData() {
        // Returns the adapter's own copy, so changing it changes what rows bind to without any
        // refresh.
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final SearchAppResult.Meta app = data.get(position);
        holder.name.setText(mark(app.name == null ? "" : app.name));
        if (!TextUtils.isEmpty(app.logo)) {
            Glide.with(context).load(app.logo).into(holder.logo);
        } else {
            // Clearing cancels a load still pending for a recycled row, so its old logo can't land
            // on this one.
            Glide.with(context).clear(holder.logo);
            holder.logo.setImageDrawable(null);
        }
        // app is captured per bind, so each rebinding replaces the listener with the row's current
        // item.
        holder.itemView.setOnClickListener(v -> {
            // An empty url makes the tap do nothing.
            if (!TextUtils.isEmpty(app.url)) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.url)));
            }
        });
    }

    private CharSequence mark(String name) {
        if (TextUtils.isEmpty(keyWord)) return name;
        SpannableString text = new SpannableString(name);
        // Matching is case-sensitive and resumes after the end of each match, so marks never
        // overlap: "ab" in "abcab" marks 0–2 and 3–5, and "aa" in "aaa" marks only 0–2.
        int from = name.indexOf(keyWord);
        while (from >= 0) {
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#E5484D")), from, from + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = name.indexOf(keyWord, from + keyWord.length());
        }
        return text;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.voice_search_app_logo);
            name = itemView.findViewById(R.id.voice_search_app_name);
        }
    }
}
