/*
 * Holds the views of one image-text row and the sub-holders for each presentation. The constructor
 * looks up the alternative containers and swaps in a tenant-specific base layout when two tenant
 * string resources match. It also builds the CMS style holder. Sub-holders for the base and extra
 * layouts are cached on their views' tags, so each is made once per view. The ShanShiPin and
 * single-image layouts start as ViewStubs that are inflated on first request.
 */
package com.fenralia.app.newsmodule.adaptor.imgtxt;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.torvarex.project.shanshipin.listadpter.ShanShiPinBaseStyle;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseCollectionStyleHolder;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;

public class ImageTextNewsViewHolder extends BaseCollectionStyleHolder {

    // 默认图文
    public View defaultImgTxtStyle;

    public View shanShiPinStyle;
    public ShanShiPinBaseStyle shanShiPinBaseStyle;
    public NewsListViewBaseStyleHolder defaultStyleHolder;

    // 单图
    public SingleImageNewsHolder mSingleImageNewsHolder;
    public View mSingleImageLayout;

    public View baseImgTxtLayout;

    public View extraImgTxtStyle;
    public ImageTextNewsExtraStyleHolder extraStyleHolder;

    public ImageTextNewsViewHolder(View convertView) {
        super(convertView);
        defaultImgTxtStyle = convertView.findViewById(R.id.defaultImgTxtStyle);
        mSingleImageLayout = convertView.findViewById(R.id.single_image_layout);
        baseImgTxtLayout = convertView.findViewById(R.id.baseImgTxtLayout);
        // Compares two string resources; when they are equal, the keqiao variant replaces the base
        // layout found above.
        if (getContext().getResources().getString(R.string.tenantid).equals(getContext().getResources().getString(R.string.tenant_keqiao))) {
            baseImgTxtLayout = convertView.findViewById(R.id.baseImgTxtLayout_keqiao);
        }
        shanShiPinStyle = convertView.findViewById(R.id.shanShiPinStyle);

        extraImgTxtStyle = convertView.findViewById(R.id.extraImgTxtStyle);
        // The tag check lets a holder already built on the same view be reused instead of
        // replaced.
        if (extraImgTxtStyle != null && extraImgTxtStyle.getTag() == null) {
            extraStyleHolder = new ImageTextNewsExtraStyleHolder(extraImgTxtStyle);
            extraImgTxtStyle.setTag(extraStyleHolder);
        }
        if (extraImgTxtStyle != null) {
            extraStyleHolder = (ImageTextNewsExtraStyleHolder) extraImgTxtStyle.getTag();
        }
        // Built on every construction; unlike the other sub-holders, it is not cached on a tag.
        cmsFieldStyleHolder = new CMSFieldStyleHolder(convertView.findViewById(R.id.cmsStyleCollection), null);
    }

    public void initBaseStyleHolder() {
        // Must be called before defaultStyleHolder is used; the tag must hold an
        // ImageTxtListViewDefaultStyleHolder, as the cast below requires.
        if (baseImgTxtLayout.getTag() == null) {
            defaultStyleHolder = new ImageTxtListViewDefaultStyleHolder(baseImgTxtLayout);
            baseImgTxtLayout.setTag(defaultStyleHolder);
        }
        defaultStyleHolder = (ImageTxtListViewDefaultStyleHolder) baseImgTxtLayout.getTag();
    }

    public CMSFieldStyleHolder cmsFieldStyleHolder;

    public void hideDefaultStyleAllChildView() {
        // Treats defaultImgTxtStyle as a ViewGroup and hides each child, leaving the container's
        // own visibility unchanged.
        for (int i = 0; i < ((ViewGroup) defaultImgTxtStyle).getChildCount(); i++) {
            ((ViewGroup) defaultImgTxtStyle).getChildAt(i).setVisibility(View.GONE);
        }
    }


    public void initShanShiPinStyle() {
        // After inflation the field holds the inflated view, so later calls skip this block and
        // keep the shanShiPinBaseStyle built here; callers read that field right after calling
        // this.
        if (shanShiPinStyle instanceof ViewStub) {
            shanShiPinStyle = ((ViewStub) shanShiPinStyle).inflate();
            shanShiPinBaseStyle = new ShanShiPinBaseStyle(shanShiPinStyle);
        }
    }

    public void initSingleImageStyle() {
        // The same one-time inflation as above; mSingleImageNewsHolder exists only after the first
        // call.
        if (mSingleImageLayout instanceof ViewStub) {
            mSingleImageLayout = ((ViewStub) mSingleImageLayout).inflate();
            mSingleImageNewsHolder = new SingleImageNewsHolder(mSingleImageLayout);
        }
    }
}
