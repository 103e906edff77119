package com.fenralia.app.newsmodule.activity.microlive;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.views.NetImageView;
import com.fenralia.app.newsmodule.R;

/**
 * One stream of the micro-live page's video strip: its picture and the play/pause mark.
 */
public class JItemVideo extends RecyclerView.ViewHolder {

    public NetImageView hamapiImage;
    public ImageView center_play;

    public JItemVideo(View itemView) {
        super(itemView);
        hamapiImage = itemView.findViewById(R.id.hamapiImage);
        center_play = itemView.findViewById(R.id.center_play);
    }
}
