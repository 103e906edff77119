/*
 * Maps a list item to an integer view type. Custom CMS styles get codes built with group 2018,
 * default items get codes built with group 2019 and their business type, and 9999-prefixed types
 * pass through unchanged.
 */
package com.lanmelor.model.listitem;

import com.fenralia.app.model.news.NewsType;

public final class LanmeLor2PublishStyle {

    static final int CMS_SPECIAL = 2018;
    static final int CMS_DEFAULT = 2019;

    public static final int CMS3OnlyTitle = NewsType.GenerateappfacType(CMS_SPECIAL, 3);
    public static final int CMSThreeImg = NewsType.GenerateappfacType(CMS_SPECIAL, 2);
    public static final int CMSBigImg = NewsType.GenerateappfacType(CMS_SPECIAL, 1);

    public static final int CMS_IMG_TXT = NewsType.GenerateappfacType(CMS_DEFAULT, 1);
    public static final int CMS_PHOTOS = NewsType.GenerateappfacType(CMS_DEFAULT, 2);
    public static final int CMS_VIDEO = NewsType.GenerateappfacType(CMS_DEFAULT, 5);

    public static int GetLanmeLorItemType(LanmeLorListItem item){

        if(item.isappfacArticleItem() && item.articleItem != null){
            if(item.articleItem.getCmsCustomStyle() != null && item.articleItem.getCmsCustomStyle().type > 0){
                int cmsCustomStyleType = item.articleItem.getCmsCustomStyle().type;
                // Styles 1, 4, 7 and 11 map to the big image type, 2 to three images and 3 to
                // title only. Any other positive style falls out of the switch and returns 0.
                switch (cmsCustomStyleType){
                    case 1:case 7 :case 4 :case 11:
                        return CMSBigImg;
                    case 2:
                        return CMSThreeImg;
                    case 3:
                        return CMS3OnlyTitle;
                }
            } else if(!(""+item.articleItem.getType()).startsWith("9999")) {
                int bussnissType = item.getBussnissType();

                return NewsType.GenerateappfacType(CMS_DEFAULT, bussnissType);
            }else{
                return item.articleItem.getType();
            }
        }


        // Items that are not article items, or that have no articleItem, also get 0.
        return 0;
    }

}
