/*
 * Holds one micro-live list row that can be rendered in one of several alternative sub-layouts
 * (base image-text, micro-live list, short-video style, big image) or by a CMS field style block.
 * The adapter calls the init methods to build each sub-holder when it first needs it. Where a
 * sub-layout is still a ViewStub, the init method inflates it and replaces the field with the
 * inflated view, so later calls skip inflation.
 */
package com.fenralia.app.newsmodule.adaptor.microlive;

import android.view.View;
import android.view.ViewStub;

import com.torvarex.project.shanshipin.listadpter.ShanShiPinVideoStyle;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;
import com.fenralia.app.newsmodule.adaptor.component.BaseViewHolder;
import com.fenralia.app.pk.dialog.SimpleBottomSheetDialogPK;

public class MicroLiveHolder extends BaseViewHolder {
    public View baseImgTxtLayout;
    public View microLiveListLayout;
    public View shanShiPinStyle;

    public NewsListViewBaseStyleHolder defaultStyleHolder;
    public MicroLiveStyleHolder microLiveStyleHolder;
    public ShanShiPinVideoStyle shanShiPinVideoStyle;

    public MicroLiveBigImageStyleHolder microLiveBigImageStyleHolder;

    public CMSFieldStyleHolder cmsFieldStyleHolder;
    public View cmsStyleCollection;

    View bigImgStyle;

    public MicroLiveHolder(View itemView) {
        super(itemView);
        baseImgTxtLayout=itemView.findViewById(R.id.baseImgTxtLayout);
        microLiveListLayout=itemView.findViewById(R.id.microLiveListLayout);
        shanShiPinStyle = itemView.findViewById(R.id.shanShiPinStyle);
        // The CMS block holder is built eagerly with a null second argument, since the adapter
        // hides it on every bind.
        cmsFieldStyleHolder = new CMSFieldStyleHolder(itemView.findViewById(R.id.cmsStyleCollection), null);
        bigImgStyle = itemView.findViewById(R.id.bigImgStyle);
    }

    /**
     * Called by the adapter only right after baseImgTxtLayout has been inflated from its stub.
     */
    public void initBaseStyleHolder(){
        defaultStyleHolder=new MicroLiveDefaultStyleHolder(baseImgTxtLayout);
    }

    public void initMicroLiveStyleHolder(){
        microLiveStyleHolder =new MicroLiveStyleHolder(microLiveListLayout);
    }

    /**
     * Inflates and builds the video style only while the field is still a stub; later calls do
     * nothing and keep the existing shanShiPinVideoStyle.
     */
    public void initShanShiPinStyle(){
        if(shanShiPinStyle instanceof ViewStub){
            shanShiPinStyle=((ViewStub)shanShiPinStyle).inflate();
            shanShiPinVideoStyle = new ShanShiPinVideoStyle(shanShiPinStyle, null);
        }
    }

    /**
     * The holder is created only once, so the listener passed on the first call stays in use and
     * later listeners are ignored. Visibility is set on every call because the adapter hides this
     * view for CMS-styled rows.
     */
    public void initBigStyleHolder(SimpleBottomSheetDialogPK.ItemClickListener listener) {
        if (bigImgStyle instanceof ViewStub) {
            bigImgStyle = ((ViewStub) bigImgStyle).inflate();
        }
        if (microLiveBigImageStyleHolder == null) {
            microLiveBigImageStyleHolder = new MicroLiveBigImageStyleHolder(bigImgStyle, listener);
        }
        bigImgStyle.setVisibility(View.VISIBLE);

    }
}
