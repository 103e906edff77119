package com.fenralia.app.newsmodule.adaptor.cmsfieldstyle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CMSFieldStyle;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * The place of a row where a CMS custom style is drawn. An article whose custom style brings three
 * or more pictures is shown in the three-picture style; any other gets false, and the row keeps
 * its usual look.
 */
public class CMSFieldStyleHolder {

    public static final int MULTIPLE_IMAGES = 3;

    private final ViewGroup container;
    private final PlayClickListener playClickListener;
    private CMSFieldMultipleStyleTag multipleStyleTag;

    public CMSFieldStyleHolder(View container, PlayClickListener playClickListener) {
        this.container = (ViewGroup) container;
        this.playClickListener = playClickListener;
    }

    public void hide() {
        if (container != null) container.setVisibility(View.GONE);
    }

    public boolean setCMSFieldStyle(ArticleItem item) {
        CMSFieldStyle style = item.getCmsCustomStyle();
        if (container == null || style == null || style.getType() == 0
                || style.imgPath == null || style.imgPath.size() < MULTIPLE_IMAGES) {
            hide();
            return false;
        }
        if (multipleStyleTag == null) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.news_cms_multiple_style, container, false);
            container.addView(view);
            multipleStyleTag = new CMSFieldMultipleStyleTag(view);
        }
        container.setVisibility(View.VISIBLE);
        multipleStyleTag.setCMSStyleItemData(item);
        return true;
    }
}
