/*
 * Binds image-text news rows, choosing one of three presentations per article.
 * setNewsTypeViewHolderData reuses an ImageTextNewsViewHolder cached on the row's tag, then
 * setViewHolderData tries a CMS custom style first; if that style takes the row, the other layouts
 * are hidden. Otherwise it picks the ShanShiPin style when the server config value is "3", or else
 * the single-image style, inflating the chosen stub lazily through the holder. Two article types
 * fall back to the base class's layout.
 */
package com.fenralia.app.newsmodule.adaptor.imgtxt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class ImageTextNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup convertView, ArticleItem data, int pos) {
        // The holder is created once per row view and kept in its tag, so the view lookups run
        // only on first use.
        ImageTextNewsViewHolder viewHolder = (ImageTextNewsViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new ImageTextNewsViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        setViewHolderData(convertView, viewHolder, data);

    }

    public void setViewHolderData(View convertView, ImageTextNewsViewHolder imageTextNewsViewHolder, ArticleItem articleItem) {

        // Hidden first so a recycled row that used the CMS style does not keep showing it for this
        // article.
        imageTextNewsViewHolder.cmsFieldStyleHolder.hide();
        if (articleItem.getCmsCustomStyle() != null && articleItem.getCmsCustomStyle().getType() != 0) {
            if (imageTextNewsViewHolder.cmsFieldStyleHolder.setCMSFieldStyle(articleItem)) {
                // The CMS style took the row, so the other two presentations are hidden and
                // binding stops here.
                if (imageTextNewsViewHolder.shanShiPinStyle != null) {
                    imageTextNewsViewHolder.shanShiPinStyle.setVisibility(View.GONE);
                }
                if (imageTextNewsViewHolder.mSingleImageLayout != null) {
                    imageTextNewsViewHolder.mSingleImageLayout.setVisibility(View.GONE);
                }
                return;
            }
        }

        imageTextNewsViewHolder.extraImgTxtStyle.setVisibility(View.GONE);
        // The server config decides for the whole list; defaultImgTxtStyle is hidden in both
        // branches.
        if ("3".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list_img_text())) {
            imageTextNewsViewHolder.defaultImgTxtStyle.setVisibility(View.GONE);
            imageTextNewsViewHolder.initShanShiPinStyle();
            imageTextNewsViewHolder.shanShiPinStyle.setVisibility(View.VISIBLE);
            // Articles without a switch object show comments by default.
            if (articleItem.mShowSwitch == null) {
                showComment = true;
            } else {
                showComment = articleItem.mShowSwitch.allowShowComment;
            }
            imageTextNewsViewHolder.shanShiPinBaseStyle.setBaseNewsItemData(articleItem, showComment, isLeftImgMode);

        } else {
            imageTextNewsViewHolder.defaultImgTxtStyle.setVisibility(View.GONE);
            imageTextNewsViewHolder.initSingleImageStyle();
            imageTextNewsViewHolder.mSingleImageLayout.setVisibility(View.VISIBLE);
            imageTextNewsViewHolder.mSingleImageNewsHolder.setNewsItemData(articleItem);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_imgtxtcollection;
    }

    @Override
    public int getLayoutResID(ArticleItem listObj) {
        // Types 10086 and 1001011 use the base class's per-item layout; any other type uses the
        // collection layout.
        int type = listObj.getType();
        switch (type) {
            case 10086:
            case 1001011: {
                return super.getLayoutResID(listObj);
            }
            default:
                return getLayoutResID();
        }

    }


    public ImageTextNewsListItemStyleAdaptor() {
        super();
    }

    public ImageTextNewsListItemStyleAdaptor(Context context) {
        super(context);
    }

    public ImageTextNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }


}
