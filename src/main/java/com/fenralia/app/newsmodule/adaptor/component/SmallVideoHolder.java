package com.fenralia.app.newsmodule.adaptor.component;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.interfaces.OnSmallVideoPlayListner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 短视频 component (999913): its videos with their pictures. Tapping one asks the listener to play
 * it in this row: the player is put into the players frame (startThisPlay) and taken out again
 * (stopThisPlay); updateNumUi brings the videos' pictures back when another row plays.
 */
public class SmallVideoHolder extends ComponentElementsHolder {

    public ViewGroup players;
    private OnSmallVideoPlayListner onSmallVideoPlayListner;
    private View playing;

    public SmallVideoHolder(View itemView) {
        super(itemView);
        players = itemView.findViewById(R.id.players);
    }

    public void setOnSmallVideoPlayListner(OnSmallVideoPlayListner listner) {
        this.onSmallVideoPlayListner = listner;
    }

    @Override
    public void onClick(View v) {
        Object element = v.getTag(R.id.recyclerItemTag);
        if (element instanceof JSONObject && onSmallVideoPlayListner != null) {
            ArticleItem item = ArticleItem.parse((JSONObject) element);
            String url = videoUrl(item.getVideo());
            if (!TextUtils.isEmpty(url)) {
                onSmallVideoPlayListner.onPlays(url, this, item.getTitle());
                return;
            }
        }
        super.onClick(v);
    }

    /** Puts the player into this row, over the videos' pictures. */
    public void startThisPlay(View player) {
        if (players == null || player == null) return;
        if (player.getParent() instanceof ViewGroup) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        players.removeAllViews();
        players.addView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        players.setVisibility(View.VISIBLE);
        playing = player;
    }

    /** Takes the player out of this row. */
    public void stopThisPlay() {
        if (players != null) {
            players.removeAllViews();
            players.setVisibility(View.GONE);
        }
        playing = null;
    }

    /** Shows the videos' pictures again (another row took the player). */
    public void updateNumUi() {
        if (playing != null && playing.getParent() != players) {
            playing = null;
        }
        if (players != null && playing == null) {
            players.setVisibility(View.GONE);
        }
        if (contentContainer != null) {
            contentContainer.setVisibility(View.VISIBLE);
        }
    }

    /** The play address in an article's video JSON: its url, or the first ANDROID line's url. */
    static String videoUrl(String video) {
        if (TextUtils.isEmpty(video)) return null;
        try {
            JSONObject object = new JSONObject(video);
            String url = object.optString("url");
            if (!TextUtils.isEmpty(url)) return url;
            JSONArray lines = object.optJSONArray("ANDROID");
            if (lines != null && lines.length() > 0) {
                return lines.optJSONObject(0).optString("url");
            }
        } catch (Exception e) {
            return video.startsWith("http") ? video : null;
        }
        return null;
    }
}
