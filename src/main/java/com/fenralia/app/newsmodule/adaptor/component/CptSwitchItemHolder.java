package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;
import android.widget.ViewFlipper;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.guanzhu.PageRecords;

/**
 * One of the three places of the "accounts to follow" component: the account's picture and name
 * (each in a flipper that turns to the next account) and the follow button; pageRecord is the
 * account shown.
 */
public class CptSwitchItemHolder {

    public final View itemView;
    public final View attention;
    public final ViewFlipper imageSwitcher;
    public final ViewFlipper textSwitcher;
    public PageRecords pageRecord;

    public CptSwitchItemHolder(View itemView) {
        this.itemView = itemView;
        attention = itemView.findViewById(R.id.attentionStatus);
        imageSwitcher = itemView.findViewById(R.id.imageSwitcher);
        textSwitcher = itemView.findViewById(R.id.textSwitcher);
    }
}
