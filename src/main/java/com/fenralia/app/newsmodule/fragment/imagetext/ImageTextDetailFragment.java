/*
 * Shows one text article in a WebView under a title and a source/date line. The HTML body is
 * wrapped in a page whose style fits images and video to the screen width, and audio and video
 * players built from JSON arrays follow it. The article comes in through the "data" argument set
 * by newInstance. onViewCreated shows it with whatever listHtmlData holds at that moment, and
 * showArticle can be called again with the full body. The three static strings are read while the
 * page is built, so they must be set before showArticle runs, and every instance shares them.
 */
package com.fenralia.app.newsmodule.fragment.imagetext;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The body of a text article: title, source and date, and the HTML content. Until the full article
 * arrives it shows what the list already had (listHtmlData, handed over by NewsItemClickUtils);
 * audio_arr / video_arr are the list's audio and video parts, put below the text as players.
 */
public class ImageTextDetailFragment extends Fragment {

    /**
     * Static, so every instance shares it; onViewCreated passes its current value as the first
     * body, so it must be set before the view is created.
     */
    public static String listHtmlData;
    /**
     * JSON arrays that appendMedia reads each time buildHtml runs; being static, they apply to
     * whichever article is built next.
     */
    public static String audio_arr;
    public static String video_arr;

    private TextView articleTitle;
    private TextView articleMeta;
    private WebView articleWeb;
    private ArticleItem articleItem;

    public static ImageTextDetailFragment newInstance(ArticleItem articleItem) {
        ImageTextDetailFragment fragment = new ImageTextDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", articleItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.article_fragment_image_text, container, false);
        articleTitle = view.findViewById(R.id.articleTitle);
        articleMeta = view.findViewById(R.id.articleMeta);
        articleWeb = view.findViewById(R.id.articleWeb);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments or a missing "data" entry leave the views empty.
        ArticleItem item = getArguments() == null ? null : getArguments().getParcelable("data");
        if (item != null) {
            showArticle(item, listHtmlData);
        }
    }

    /** Shows the article; content is its HTML (the list's copy until the full one arrives). */
    public void showArticle(ArticleItem item, String content) {
        articleItem = item;
        // Before onCreateView the views are null: the item is still kept for getArticleItem, but
        // nothing is drawn.
        if (articleTitle == null) {
            return;
        }
        articleTitle.setText(item.getTitle());
        StringBuilder meta = new StringBuilder();
        if (!TextUtils.isEmpty(item.getReferName())) {
            meta.append(item.getReferName());
        }
        // Prefers the formatted date and falls back to the raw publishdate; with referName "X" and
        // a date "D" the line reads "X  D", and with neither it is hidden.
        String date = !TextUtils.isEmpty(item.getPublishdate_format()) ? item.getPublishdate_format() : item.getPublishdate();
        if (!TextUtils.isEmpty(date)) {
            if (meta.length() > 0) meta.append("  ");
            meta.append(date);
        }
        articleMeta.setText(meta);
        articleMeta.setVisibility(meta.length() == 0 ? View.GONE : View.VISIBLE);
        // A null content becomes an empty body in buildHtml, so the page still gets its players.
        articleWeb.loadDataWithBaseURL(null, buildHtml(content), "text/html", "utf-8", null);
    }

    /** The page's HTML: the content, then the audio and video players. */
    static String buildHtml(String content) {
        StringBuilder html = new StringBuilder("<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img,video{max-width:100%;height:auto}body{font-size:17px;line-height:1.6}</style></head><body>");
        html.append(content == null ? "" : content);
        appendMedia(html, audio_arr, "audio");
        appendMedia(html, video_arr, "video");
        html.append("</body></html>");
        return html.toString();
    }

    /** arr is a JSON array of {"url" or "src", "title"}; each entry becomes a player element. */
    static void appendMedia(StringBuilder html, String arr, String tag) {
        if (TextUtils.isEmpty(arr)) {
            return;
        }
        try {
            // The whole string is parsed before anything is appended, so malformed JSON adds no
            // players at all and the exception is only printed.
            JSONArray array = new JSONArray(arr);
            for (int i = 0; i < array.length(); i++) {
                JSONObject media = array.optJSONObject(i);
                if (media == null) continue;
                // Takes "url" when present, else "src"; entries that are not objects or have
                // neither are skipped. For {"src":"a.mp3","title":"T"} with tag audio this appends
                // <p>T</p><audio controls src="a.mp3"></audio>.
                String url = media.optString("url", media.optString("src", ""));
                if (TextUtils.isEmpty(url)) continue;
                html.append("<p>").append(TextUtils.htmlEncode(media.optString("title", ""))).append("</p><")
                        .append(tag).append(" controls src=\"").append(TextUtils.htmlEncode(url)).append("\"></").append(tag).append(">");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArticleItem getArticleItem() {
        return articleItem;
    }

    @Override
    public void onDestroyView() {
        // Destroys the WebView before super tears the view down, releasing its page and players.
        if (articleWeb != null) {
            articleWeb.destroy();
        }
        super.onDestroyView();
    }
}
