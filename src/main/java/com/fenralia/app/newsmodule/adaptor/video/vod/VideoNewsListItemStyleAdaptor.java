/*
 * Adapts news list rows for video catalogs. Each row view carries a VideoNewsViewHolder in its
 * tag, and each bind picks one of several video presentations for it. The catalog's style number
 * selects an extra style (1 or 2). Otherwise a CMS custom style can take over the row, and failing
 * that a server setting chooses between the two remaining list styles. Sub-layouts are ViewStubs
 * inflated on first use, so the listener given at construction is wired in at inflation time.
 */
package com.fenralia.app.newsmodule.adaptor.video.vod;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
import com.fenralia.app.pk.dialog.SimpleBottomSheetDialogPK;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class VideoNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {
    /**
     * Handed to every sub-holder; stays null when one of the shorter constructors is used.
     */
    PlayClickListener playClickListener;

    public VideoNewsListItemStyleAdaptor() {
    }

    public VideoNewsListItemStyleAdaptor(Context mContext) {
        super(mContext);
    }

    public VideoNewsListItemStyleAdaptor(Context mContext, CatalogItem catalogItem) {
        super(mContext, catalogItem);
    }

    public VideoNewsListItemStyleAdaptor(Context mContext, CatalogItem catalogItem,
                                         PlayClickListener playClickListener) {
        super(mContext, catalogItem);
        this.playClickListener = playClickListener;
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup view, ArticleItem articleItem, int position) {
        // The holder is created once per row view and cached in its tag, so recycled views keep
        // their inflated stubs and sub-holders.
        VideoNewsViewHolder holder = (VideoNewsViewHolder) view.getTag();
        if (holder == null) {
            holder = new VideoNewsViewHolder(view, playClickListener);
            view.setTag(holder);
        }

        setViewHolderData(view, holder, articleItem);
    }
    /**
     * Only read when a row's js style stub is first inflated; setting it after that row has
     * inflated the style does not reach that row.
     */
    public SimpleBottomSheetDialogPK.ItemClickListener mItemClickListener;
    public void setViewHolderData(View root, VideoNewsViewHolder
            holder, ArticleItem item) {
        // Cleared on every bind so a recycled row does not keep the CMS style from a previous
        // article.
        holder.cmsFieldStyleHolder.hide();
        //按照栏目来
        int style = 0;
        // Without a catalog the style stays 0 and the non-extra branch is used.
        if (catalogItem != null) {
            style = catalogItem.getCatalogStyle();
        }

        if (style > 0) {
            //展示扩展样式
            holder.extraVideoStyle.setVisibility(View.VISIBLE);
            holder.defaultVideoStyle.setVisibility(View.GONE);

            if (style == 1) {
                // The field holds the ViewStub until the first inflation replaces it with the
                // inflated view, so this block runs once per row.
                if (holder.extraStyleHolder.extraVideoStyleLayout1 instanceof ViewStub) {
                    holder.extraStyleHolder.extraVideoStyleLayout1 = (
                            (ViewStub) holder.extraStyleHolder.extraVideoStyleLayout1).inflate();
                    if (playClickListener != null) {
                        holder.extraStyleHolder.initExtraVideoStyle1Holder(playClickListener);
                    } else {
                        holder.extraStyleHolder.initExtraVideoStyle1Holder();
                    }
                }
                setExtraStyleNewsItemData(
                        (ViewGroup) holder.extraStyleHolder.extraVideoStyleLayout1,
                        holder.extraStyleHolder.extraVideoStyle1Holder,
                        item);
            } else if (style == 2) {

                // Style 2 sets up the big-image holder with the listener and lets it bind the
                // article; styles above 2 show the extra container but bind nothing here.
                holder.extraStyleHolder.setSpBigImgstyle(playClickListener);
                holder.extraStyleHolder.spysholder.update(item);
            }
        } else {

            if (item.getCmsCustomStyle() != null && item.getCmsCustomStyle().getType() != 0) {

                // Returns early only when the CMS holder reports it handled the item; otherwise
                // the row falls through to the normal list styles.
                if (holder.cmsFieldStyleHolder.setCMSFieldStyle(item) == true) {
                    holder.extraVideoStyle.setVisibility(View.GONE);
                    holder.defaultVideoStyle.setVisibility(View.GONE);
                    if (holder.js_style != null) {
                        holder.js_style.setVisibility(View.GONE);
                    }
                    if (holder.shanShiPinStyle != null) {
                        holder.shanShiPinStyle.setVisibility(View.GONE);
                    }
                    return;
                }
            }

            holder.extraVideoStyle.setVisibility(View.GONE);

            // The content list video setting "5" selects the ShanShiPin style, except in essence
            // lists, which always get the js style.
            if (!isEssenceList && "5".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list_video())) {
                holder.defaultVideoStyle.setVisibility(View.GONE);
                holder.initShanShiPinVideoStyle(playClickListener);
                holder.shanShiPinStyle.setVisibility(View.VISIBLE);
                // Comments are shown unless the article's switch object exists and forbids them.
                if (item.mShowSwitch == null) {
                    showComment = true;
                } else {
                    showComment = item.mShowSwitch.allowShowComment;
                }

                holder.shanShiPinVideoStyle.setBaseNewsItemData(item, showComment, isLeftImgMode);

            } else {
                holder.defaultVideoStyle.setVisibility(View.GONE);
                holder.initJsVideoStyle(playClickListener, mItemClickListener);
                holder.js_style.setVisibility(View.VISIBLE);
                holder.mJsStyleVideoHolder.setBaseNewsItemData(item);
            }
        }

    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_video_collection;
    }

    @Override
    public int getLayoutResID(ArticleItem item) {

        switch (item.getType()) {
            case 5:
            case 9:
                return R.layout.aappfactory_itemliststyle_video_collection;
            // Only these two types use the base adaptor's layout; every other type, including the
            // default case, gets the video collection layout.
            case 10086:
            case 1001011:
                return super.getLayoutResID(item);
            default:
                return R.layout.aappfactory_itemliststyle_video_collection;
        }
    }
}
