/*
 * Chooses how each micro-live ArticleItem row is drawn and fills the row's MicroLiveHolder, which
 * is cached in the row view's tag. A CMS custom style takes priority unless isMicroLiveList is
 * set. Otherwise the server config value content_list_micro_live, together with isEssenceList and
 * isappfacDetailUse, selects the base image-text, short-video, micro-live list or big-image
 * layout. getLayoutResID maps item types to this adapter's collection layout or the base adapter's
 * layout.
 */
package com.fenralia.app.newsmodule.adaptor.microlive;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.pk.dialog.SimpleBottomSheetDialogPK;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class MicroLiveListAdapter extends BaseNewsListStyleItemAdaptor {
    /**
     * When true, rows ignore any CMS custom style and go straight to the config-driven layouts.
     */
    public boolean isMicroLiveList = false;
    public boolean isappfacDetailUse = false;//当前内容是否在微直播详情页面显示
    /**
     * Handed to the big-image holder on its first creation only, so it must be assigned before the
     * first big-image row is bound.
     */
    public SimpleBottomSheetDialogPK.ItemClickListener mItemClickListener;

    public MicroLiveListAdapter() {

    }

    public MicroLiveListAdapter(Context ctx) {
        super(ctx);
    }


    public MicroLiveListAdapter(Context ctx, CatalogItem catalogItem) {
        super(ctx, catalogItem);
    }


    public MicroLiveListAdapter(Context ctx, CatalogItem catalogItem,boolean isMicroLiveList) {
        super(ctx, catalogItem);
        this.isMicroLiveList=isMicroLiveList;
    }

    @Override
    public void setNewsTypeViewHolderData(ViewGroup contentView, ArticleItem articleItem, int position) {
        MicroLiveHolder itemHolder = null;
        // Reuses the holder stored on the recycled row view; a missing tag, or a tag of another
        // type, creates a new holder and stores it.
        if (contentView.getTag() != null && contentView.getTag() instanceof MicroLiveHolder) {
            itemHolder = (MicroLiveHolder) contentView.getTag();
        }
        if (itemHolder == null) {
            itemHolder = new MicroLiveHolder(contentView);
            contentView.setTag(itemHolder);
        }
        setViewHolderData(contentView, itemHolder, articleItem);

    }


    public void setViewHolderData(View contentview, MicroLiveHolder microLiveHolder, ArticleItem articleItem){
        // Hidden first so a recycled row that showed a CMS style does not keep it when this item
        // takes another branch.
        microLiveHolder.cmsFieldStyleHolder.hide();
        // The CMS branch applies only when setCMSFieldStyle returns true; then every other
        // sub-layout is hidden and binding stops here.
        if(!isMicroLiveList && articleItem.getCmsCustomStyle()!=null && articleItem.getCmsCustomStyle().getType()!=0 && microLiveHolder.cmsFieldStyleHolder.setCMSFieldStyle(articleItem)) {
            microLiveHolder.baseImgTxtLayout.setVisibility(View.GONE);
            microLiveHolder.microLiveListLayout.setVisibility(View.GONE);
            microLiveHolder.shanShiPinStyle.setVisibility(View.GONE);
            microLiveHolder.bigImgStyle.setVisibility(View.GONE);
            return;
        }
        // Example trace with isEssenceList false: config "4" leads to the short-video style, "3"
        // leads to the list or big-image layout, and any other value leads to the base image-text
        // layout. With isEssenceList true, the base image-text layout is always used.
        if(isEssenceList || !"3".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list_micro_live())){

            if(!isEssenceList&&"4".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list_micro_live())){
                microLiveHolder.initShanShiPinStyle();
                microLiveHolder.shanShiPinStyle.setVisibility(View.VISIBLE);
                microLiveHolder.shanShiPinVideoStyle.setBaseNewsItemData(articleItem,showComment,isLeftImgMode);
            }else{
                //微直播不设置为列表或大图样式,我的收藏不设置
                if(microLiveHolder.baseImgTxtLayout instanceof ViewStub){
                    // The inflated view replaces the stub reference, so later binds of this row
                    // skip inflation and holder creation.
                    microLiveHolder.baseImgTxtLayout=((ViewStub)microLiveHolder.baseImgTxtLayout).inflate();
                    microLiveHolder.initBaseStyleHolder();
                }
                microLiveHolder.baseImgTxtLayout.setVisibility(View.VISIBLE);
                setBaseNewsItemData((ViewGroup) microLiveHolder.baseImgTxtLayout, microLiveHolder.defaultStyleHolder, articleItem);
            }

        } else {
            //微直播列表不设置为列表或大图样式
            if(isEssenceList||isappfacDetailUse){
                if(microLiveHolder.microLiveListLayout instanceof ViewStub){
                    microLiveHolder.microLiveListLayout=((ViewStub)microLiveHolder.microLiveListLayout).inflate();
                    microLiveHolder.initMicroLiveStyleHolder();
                }
                microLiveHolder.microLiveListLayout.setVisibility(View.VISIBLE);
                microLiveHolder.microLiveStyleHolder.setBaseNewsItemData((ViewGroup) microLiveHolder.microLiveListLayout,articleItem,showComment,isLeftImgMode);
            } else {
                // Inflates the big-image stub on first use, then binds; setData also resets the
                // like and collection state for this item.
                microLiveHolder.initBigStyleHolder(mItemClickListener);
                microLiveHolder.microLiveBigImageStyleHolder.setData(articleItem);
            }
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_microlive_collection;
    }

    @Override
    public int getLayoutResID(ArticleItem articleItem) {
        // Type 15 and any unlisted type use this adapter's collection layout; only 10086 and
        // 1001011 use the base adapter's choice.
        int layoutResID;
        switch (articleItem.getType()){
            case 15:
                layoutResID = getLayoutResID();
                break;
            case 10086:
            case 1001011:
                layoutResID = super.getLayoutResID(articleItem);
                break;
            default:
               return getLayoutResID();
        }
        return layoutResID;
    }

}
