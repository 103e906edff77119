/*
 * Holds the view references for one video list row; its alternative presentations are looked up
 * once in the constructor and then bound by the adaptor. Sub-holders are cached in view tags or
 * created when a ViewStub is inflated. Each is therefore built once per row, and the listener
 * passed to the first init call is the one kept.
 */
package com.fenralia.app.newsmodule.adaptor.video.vod;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.torvarex.project.shanshipin.listadpter.ShanShiPinVideoStyle;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseCollectionStyleHolder;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
import com.fenralia.app.pk.dialog.SimpleBottomSheetDialogPK;

public class VideoNewsViewHolder extends BaseCollectionStyleHolder {
    public View extraVideoStyle;
    public View baseVideoStyleLayout;
    public View defaultVideoStyle;
    public View js_style;
    public NewsListViewBaseStyleHolder defaultStyleHolder;
    public VideoNewsExtraStyleHolder extraStyleHolder;
    public CMSFieldStyleHolder cmsFieldStyleHolder;
    public View shanShiPinStyle;
    public ShanShiPinVideoStyle shanShiPinVideoStyle;


    public JsStyleVideoHolder mJsStyleVideoHolder;

    public VideoNewsViewHolder(View itemView, PlayClickListener playClickListener) {
        super(itemView);
        defaultVideoStyle = itemView.findViewById(R.id.defaultVideoStyle);
        shanShiPinStyle = itemView.findViewById(R.id.shanShiPinStyle);
        js_style = itemView.findViewById(R.id.js_style);
        baseVideoStyleLayout = itemView.findViewById(R.id.baseVideoStyleLayout);

        // When the tenantid resource equals the tenant_keqiao resource, the default-style layout
        // is looked up under a different id instead.
        if (getContext().getResources().getString(R.string.tenantid).equals(getContext().getResources().getString(R.string.tenant_keqiao))){
            baseVideoStyleLayout = itemView.findViewById(R.id.baseVideoStyleLayout_keqian);

        }

        extraVideoStyle = itemView.findViewById(R.id.extraVideoStyle);
        // Reuses a holder already stored on the extra container, so building another row holder
        // over the same view does not replace it.
        if (extraVideoStyle.getTag() == null) {
            extraStyleHolder = new VideoNewsExtraStyleHolder(extraVideoStyle);
            extraVideoStyle.setTag(extraStyleHolder);
        }
        extraStyleHolder = (VideoNewsExtraStyleHolder) extraVideoStyle.getTag();
        //cms 字段新样式
        cmsFieldStyleHolder = new CMSFieldStyleHolder(itemView.findViewById(R.id.cmsStyleCollection), playClickListener);
    }


    public void initDefaultStyleHolder() {

        if (baseVideoStyleLayout.getTag() == null) {
            // Stores a VirtualNewsDefaultStyleHolder; the cast below fails if the tag was set to a
            // different type elsewhere.
            defaultStyleHolder = new VirtualNewsDefaultStyleHolder(baseVideoStyleLayout);
            baseVideoStyleLayout.setTag(defaultStyleHolder);
        }
        defaultStyleHolder = (VirtualNewsDefaultStyleHolder) baseVideoStyleLayout.getTag();
    }


    public void hideDefaultStyleAllChildView() {
        // Only direct children are hidden, and the cast requires defaultVideoStyle to be a
        // ViewGroup.
        for (int i = 0; i < ((ViewGroup) defaultVideoStyle).getChildCount(); i++) {
            ((ViewGroup) defaultVideoStyle).getChildAt(i).setVisibility(View.GONE);
        }
    }

    public void initShanShiPinVideoStyle(PlayClickListener playClickListener) {
        // After inflation the field holds the real view, so later calls skip this block and keep
        // the first holder and listener.
        if (shanShiPinStyle instanceof ViewStub) {
            shanShiPinStyle = ((ViewStub) shanShiPinStyle).inflate();
            shanShiPinVideoStyle = new ShanShiPinVideoStyle(shanShiPinStyle, playClickListener);
        }

    }

    // js 样式的视频新闻
    public void initJsVideoStyle(PlayClickListener playClickListener, SimpleBottomSheetDialogPK.ItemClickListener mItemClickListener) {

        // Same once-only pattern as the ShanShiPin style: both listeners are captured only on
        // first inflation.
        if (js_style instanceof ViewStub) {
            js_style = ((ViewStub) js_style).inflate();
            mJsStyleVideoHolder = new JsStyleVideoHolder(js_style, playClickListener, mItemClickListener);
        }

    }


    public void hideExtraStyleAllChildView() {
        for (int i = 0; i < ((ViewGroup) extraVideoStyle).getChildCount(); i++) {
            ((ViewGroup) extraVideoStyle).getChildAt(i).setVisibility(View.GONE);
        }
    }
}
