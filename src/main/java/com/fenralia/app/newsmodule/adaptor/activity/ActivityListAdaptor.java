/*
 * Rows are inflated on first use and filled by setViewData, whose state label comes from
 * activityState comparing now with the times that parse reads. setupStyle must run after
 * catalogItem is set and before rows inflate, because the style fixes each new row's layout and
 * recycled rows keep theirs.
 */
package com.fenralia.app.newsmodule.adaptor.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenralia.app.model.news.AppCustomMovie;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Rows of an activity (活动) column: the activity's picture, title, time span and state
 * (not started / going on / ended, from its start and end time). With the column style 1 the
 * picture is shown across the row (big card), otherwise on the left.
 */
public class ActivityListAdaptor extends BaseNewsListStyleItemAdaptor {

    public static final int TYPE_SMALL = 0;
    public static final int TYPE_BIG = 1;

    private int style = TYPE_SMALL;

    public ActivityListAdaptor() {
        super();
    }

    public ActivityListAdaptor(Context context) {
        super(context);
    }

    /** Reads the row style from the column. */
    public void setupStyle() {
        // A null column, or any style other than 1, gives the small layout.
        style = catalogItem != null && catalogItem.getCatalogStyle() == 1 ? TYPE_BIG : TYPE_SMALL;
    }

    /**
     * Every row gets the same type; the item is not looked at.
     */
    public int getItemViewType(ArticleItem item) {
        return style;
    }

    public int getLayoutResID(int viewType) {
        return viewType == TYPE_BIG ? R.layout.news_activity_item_big : R.layout.news_activity_item;
    }

    @Override
    public View getView(int position, View convertView) {
        ArticleItem item = getItem(position);
        if (convertView == null) {
            // Inflating with a null parent drops the layout root's own layout parameters.
            convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(getItemViewType(item)), null);
        }
        setViewData(item, convertView, position);
        return convertView;
    }

    public void setViewData(ArticleItem item, View convertView, int position) {
        ImageView image = convertView.findViewById(R.id.activityImage);
        TextView title = convertView.findViewById(R.id.activityTitle);
        TextView time = convertView.findViewById(R.id.activityTime);
        TextView state = convertView.findViewById(R.id.activityState);
        // A view missing from the inflated layout is null and is skipped.
        if (title != null) title.setText(item.getTitle());
        if (image != null) {
            Glide.with(image.getContext()).load(item.getLogo()).placeholder(R.drawable.default_load).into(image);
        }
        AppCustomMovie movie = item.getMovie();
        String start = movie == null ? null : movie.getStartTime();
        String end = movie == null ? null : movie.getEndTime();
        if (time != null) {
            if (TextUtils.isEmpty(start) && TextUtils.isEmpty(end)) {
                time.setVisibility(View.GONE);
            } else {
                time.setVisibility(View.VISIBLE);
                // A missing side shows as empty, e.g. only an end gives " ~ end".
                time.setText((start == null ? "" : start) + " ~ " + (end == null ? "" : end));
            }
        }
        if (state != null) {
            // The label uses the time of binding and changes only when the row is bound again.
            int stateRes = activityState(start, end, new Date());
            state.setVisibility(stateRes == 0 ? View.GONE : View.VISIBLE);
            if (stateRes != 0) state.setText(stateRes);
        }
    }

    /** The state label of an activity at the given time; 0 when its times are unknown. */
    public static int activityState(String start, String end, Date now) {
        Date startDate = parse(start);
        Date endDate = parse(end);
        // Checked in order: before a known start is not started, after a known end is ended,
        // otherwise going if either time is known; e.g. only an end known, with now earlier than
        // it, gives going.
        if (startDate != null && now.before(startDate)) return R.string.news_activity_not_started;
        if (endDate != null && now.after(endDate)) return R.string.news_activity_ended;
        if (startDate != null || endDate != null) return R.string.news_activity_going;
        return 0;
    }

    private static Date parse(String time) {
        if (TextUtils.isEmpty(time)) return null;
        // Longer patterns go first because parse reads only a leading match, so a full time would
        // otherwise lose its seconds or clock part to a shorter pattern.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            } catch (ParseException ignored) {
            }
        }
        try {
            long value = Long.parseLong(time);
            // Digits alone below 100000000000 count as seconds and are scaled to milliseconds,
            // e.g. 1500 becomes 1500000; larger values are used as milliseconds.
            return new Date(value < 100000000000L ? value * 1000 : value);
        } catch (NumberFormatException e) {
            // Unreadable text counts as an unknown time, the same as empty.
            return null;
        }
    }
}
