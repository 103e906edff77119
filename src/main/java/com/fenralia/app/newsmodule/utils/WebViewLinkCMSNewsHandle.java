/*
 * Decides whether a link clicked in a web view should open as a native news item instead. A link
 * qualifies only if it contains tag=1 or isNative=true and also has a type parameter. It then
 * takes type, title, articleid and logo from the link, builds an ArticleItem with the markers
 * stripped from its URL, and hands it to NewsItemClickUtils. The method returns false when the
 * link does not qualify or the title cannot be decoded. It returns true otherwise, including when
 * type is not numeric and nothing is opened.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.text.TextUtils;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.WebViewUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.net.URLDecoder;
import java.util.Map;
import java.util.regex.Pattern;

public class WebViewLinkCMSNewsHandle {

    public static final String ARG1 = "tag=1";
    public static final String ARG2 = "isNative=true";

    /**
     * 处理云平台新闻链接
     * 链接需含 tag=1 或 isNative=true，并带有 type 参数
     */
    public static boolean handleCMSNews(String link, Context mContext, ArticleItem parentItem, CatalogItem parentCat) {

        // Both markers are plain substring checks that can match anywhere in the link, and link
        // must not be null.
        if (!link.contains(ARG1) && !link.contains(ARG2)) return false;
        // Requires text after "?type=" or "&type=". Because split drops trailing empty strings, a
        // link ending in "?type=" gives length 1 and is rejected.
        if (!(link.split("\\?type=").length > 1) && !(link.split("&type=").length > 1)) {
            return false;
        }

        String type = "";//文章类型

        // If both forms appear, "?type=" wins. For example, "...?type=3&articleid=12" yields "3"
        // once the value is cut at the next &.
        if (link.contains("?type=")) {
            type = link.split("\\?type=")[1];
        } else {
            type = link.split("&type=")[1];
        }
        if (type.contains("&")) {
            type = type.split("&")[0];

        }

        int needTokenTag = WebViewUtils.getNeedTokenTag(link);
        String title = "";//标题title

        if (link.split("title=").length > 1) {
            title = link.split("title=")[1];
        }
        // The title is decoded only when an & follows it, so a title that ends the link is kept as
        // it was.
        if ((title + "").contains("&")) {
            title = title.split("&")[0];
            try {
                title = URLDecoder.decode(title, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // URLDecoder throws on a % that is not a valid escape, so every % becomes %25
                    // and decoding then returns the literal text. For example, "50%off" becomes
                    // "50%25off" and then "50%off".
                    title = title.replaceAll("%", "%25");
                    title = URLDecoder.decode(title, "utf-8");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return false;
                }
            }
        }
        String id = "";//新闻id
        if (link.split("articleid=").length > 1) {
            id = link.split("articleid=")[1];

        }
        if ((id + "").contains("&")) {
            id = id.split("&")[0];
        }

        ArticleItem item = new ArticleItem();
        item.setTitle(title);

        // Matches an optional minus sign, digits, an optional point and more digits, such as "3",
        // "3.0" or "-1". The int cast truncates, so "3.7" becomes type 3.
        Pattern pattern = Pattern.compile("-?[0-9]+\\.?[0-9]*");
        if (!TextUtils.isEmpty(type) && pattern.matcher(type).matches()) {
            item.setType((int) Double.parseDouble(type));
        }

        // The markers are stripped so the native page gets the link without tag=1 or
        // isNative=true.
        item.setUrl(link.replace(ARG1, "").replace(ARG2, ""));

        Map<String, String> args = WebViewUtils.getUrlParms(link);
        if (args != null && args.containsKey("logo")) {
            String logo = args.get("logo");
            item.setLogo(logo);
        }


        // The item counts as link news only when the parent item exists and is link news itself.
        item.setLinkNews(parentItem != null && parentItem.isLinkNews());

        // Long.valueOf throws NumberFormatException when articleid is absent (the empty string) or
        // not numeric; the id is then left unset.
        try {
            item.setId(Long.valueOf(id));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // For a non-numeric type the item is built but never opened, and the method still returns
        // true.
        if (!TextUtils.isEmpty(type) && pattern.matcher(type).matches()) {
            // Type 2 uses the overload without needTokenTag. When the parent's type is 8, the item
            // gets the big-image style only if the server config's content_list_images is "4".
            if (item.getType() == 2) {
                if (parentItem != null && parentItem.getType() == 8) {
                    String content_list_images = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list_images();
                    if ("4".equals(content_list_images)) {
                        item.isBigImageStyle = true;
                    } else {
                        item.isBigImageStyle = false;
                    }
                }
                NewsItemClickUtils.OpenItemNewsHandle(mContext, (int) Double.parseDouble(type), item, parentCat);
            } else {
                NewsItemClickUtils.OpenItemNewsHandle(mContext, (int) Double.parseDouble(type), item, parentCat, needTokenTag);
            }
        }
        return true;
    }
}
