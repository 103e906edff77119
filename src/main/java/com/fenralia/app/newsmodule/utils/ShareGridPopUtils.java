/*
 * Builds and shows the share grid popup. Grid data is filled, cells are removed according to the
 * flags, and a tap is passed by position to ShareGridClickUtil with no like presenter and no
 * collection controller. Because the listener reads the same data object at tap time, positions
 * match the trimmed list the window shows.
 */
package com.fenralia.app.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.share.view.SharePopGridWindow;

public class ShareGridPopUtils {

    /**
     *  浮层Call
     *
     * */
    public static void show(Context context, ArticleItem articleItem, CatalogItem catalogItem, boolean isComment, boolean isShowCollect, Activity activity){
        SBShareUtils shareGridDataUtil = new SBShareUtils();

        SharePopGridWindow window = new SharePopGridWindow(context);

        window.setShareGirdListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // context is cast to Activity, so a context that is not an Activity throws
                // ClassCastException on tap.
                ShareGridClickUtil.ShareGridClickHandle(shareGridDataUtil,position,articleItem, catalogItem,(Activity) context,null);
            }
        });

        shareGridDataUtil.initBaseShareGridData(context);
        // Comment and Likes are removed in every case, and Collection is removed when
        // isShowCollect is false.
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);//去评论

        if (!isShowCollect) {
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
        }

        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);//去点赞

        window.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        window.show(activity);
    }

    /**
     * The grid data is supplied by the caller and must already be filled. A tap on the SharePoster
     * cell does nothing in this listener.
     */
    public static void showPosterShare(Context context, ArticleItem articleItem, CatalogItem catalogItem, boolean isComment,
                                       boolean isCollection, SBShareUtils shareGridDataUtil, View parent){
        SharePopGridWindow window = new SharePopGridWindow(context);

        window.setShareGirdListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String label = shareGridDataUtil.BaseShareGridData.get(position).label;
                if (!SBShareUtils.SharePoster.equals(label)) {
                    ShareGridClickUtil.ShareGridClickHandle(shareGridDataUtil, position, articleItem, catalogItem, (Activity) context, null);
                }
            }
        });

        // A true isComment or isCollection keeps its cells, and Likes is always removed.
        if(!isComment)
            shareGridDataUtil.removeGridItem(SBShareUtils.Comment);//去评论
        if(!isCollection)
            shareGridDataUtil.removeGridItem(SBShareUtils.Collection);//去收藏、取消收藏
        shareGridDataUtil.removeGridItem(SBShareUtils.Likes);//去点赞

        window.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        // The window is shown on the parent view's context, which must be an Activity for the cast
        // to succeed.
        window.show((Activity) parent.getContext());
    }

    public static void showPosterShare(Context context, ArticleItem articleItem, CatalogItem catalogItem, boolean isComment, boolean isCollection, View parent){
        SBShareUtils shareGridDataUtil = new SBShareUtils();
        // A fresh grid is filled with initPostShareGrid before delegating.
        shareGridDataUtil.initPostShareGrid(context);
        showPosterShare(context, articleItem, catalogItem, isComment, isCollection, shareGridDataUtil, parent);
    }
}
