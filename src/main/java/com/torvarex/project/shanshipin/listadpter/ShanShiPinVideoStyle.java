package com.torvarex.project.shanshipin.listadpter;

import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * The ShanShiPin style of video and micro-live rows: a tap on the picture plays the video in
 * the row (through the list's PlayClickListener); without a listener the row opens as usual.
 */
public class ShanShiPinVideoStyle extends ShanShiPinBaseStyle {

    private final PlayClickListener playClickListener;

    public ShanShiPinVideoStyle(View itemView, PlayClickListener playClickListener) {
        super(itemView);
        this.playClickListener = playClickListener;
        if (playClickListener != null) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (articleItem != null) {
                        ShanShiPinVideoStyle.this.playClickListener.onPlayIcoClick(ShanShiPinVideoStyle.this.itemView,
                                (ViewGroup) ShanShiPinVideoStyle.this.itemView, articleItem);
                    }
                }
            });
        }
    }
}
