/*
 * Holds a film row's views, each looked up by id in itemView once, in the constructor, so the code
 * that fills the row need not search again; it binds no data itself.
 */
package com.fenralia.app.newsmodule.adaptor.movie;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;

/**
 * Views of a film row: poster, title, English title and year / length.
 */
public class MovieViewHolder {

    public View itemView;
    public ImageView poster;
    public TextView title;
    public TextView enName;
    public TextView info;

    /**
     * Each findViewById result is kept as found, so a field is null when itemView's layout has no
     * view with that id.
     */
    public MovieViewHolder(View itemView) {
        this.itemView = itemView;
        poster = itemView.findViewById(R.id.moviePoster);
        title = itemView.findViewById(R.id.movieTitle);
        enName = itemView.findViewById(R.id.movieEnName);
        info = itemView.findViewById(R.id.movieInfo);
    }
}
