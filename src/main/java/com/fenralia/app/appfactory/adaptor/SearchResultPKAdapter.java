/*
 * Binds search results into rows of a BaseQuickAdapter list; the type string given at construction
 * decides which bean class each item is cast to and which views are filled. "1003" loads a rounded
 * logo, "1002" shows an author avatar, level, video cover, name and date, "1001" shows a date, and
 * "1000" shows a user's avatar, level and intro. In all four cases the title text goes through
 * parseSearchKwData, which escapes it as HTML and wraps each occurrence of the search keyword in a
 * font tag using the server-configured color, before Html.fromHtml renders it.
 */
package com.fenralia.app.appfactory.adaptor;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bean.PKbean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.fragment.search.bean.UserList;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.fragment.chuanwang.GlideRoundTransform;
import com.fenralia.app.newsmodule.model.SearchByesitem;
import com.fenralia.app.newsmodule.view.UserLevelIconExtKt;
import com.fenralia.app.pk.utils.ScreenUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchResultPKAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public SearchResultPKAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public SearchResultPKAdapter(@Nullable List<T> data) {
        super(data);
    }

    public SearchResultPKAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Constructor for type-specific binding; the other constructors leave type and keyWord null,
     * so convert matches no branch, binds nothing and never reaches parseSearchKwData.
     */
    public SearchResultPKAdapter(int layoutResId, String type, String keyWord) {
        super(layoutResId);
        this.type = type;
        this.keyWord = keyWord;
    }

    /**
     * Selects the convert branch; every item must be of the bean class that branch casts to, or
     * binding throws ClassCastException.
     */
    public String type;
    /**
     * Text highlighted in titles; it must not be null once a typed branch runs, since
     * parseSearchKwData calls replace on it.
     */
    public String keyWord;
    private final int mainColor = DefaultBgUtil.getTintColor(mContext);

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        TextView title = helper.getView(R.id.tv_title);
        Drawable defaultHeadIcon = mContext.getResources().getDrawable(R.mipmap.head_icon);

        Drawable defaultImg = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();

        if ("1003".equals(type)) {
            ImageView icon = helper.getView(R.id.img);
            SearchByesitem result = (SearchByesitem) item;
            // Center-crop runs before the rounding transform, and the default drawable serves as
            // both placeholder and error image.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.transform(new MultiTransformation(
                    new CenterCrop(), new GlideRoundTransform(2, true)
            ));
            requestOptions.placeholder(defaultImg).error(defaultImg);
            Glide.with(mContext)
                    .load(result.logo)
                    .apply(requestOptions)
                    .into(icon);
            title.setText(Html.fromHtml(parseSearchKwData(result.title, keyWord, AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getColor())));
        } else if ("1002".equals(type)) {
            PKbean.ReturnDataBean.RevelationsBean result = (PKbean.ReturnDataBean.RevelationsBean) item;
            title.setText(Html.fromHtml(parseSearchKwData(result.getTitle(), keyWord, AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getColor())));
            ImageView imgHead = helper.getView(com.google.android.answer.R.id.img_head);
            GlideUtils.loadUrl(result.getAvatar(), imgHead, null, defaultHeadIcon, false, true);

            ImageView imgLevel = helper.getView(R.id.userLevel);
            UserLevelIconExtKt.showLevel(imgLevel, result.getUserLevel());

            ImageView videoIcon = helper.getView(R.id.img);
            ViewGroup.LayoutParams layoutParams = videoIcon.getLayoutParams();
            // The cover keeps a 150:112 shape scaled against a 375-unit-wide design: on a
            // 1080-pixel-wide screen the width is 1080*150/375 = 432 and the height is 432*112/150
            // = 322 after integer division.
            layoutParams.width = ScreenUtils.getScreenWidth(mContext) * 150 / 375;
            layoutParams.height = layoutParams.width * 112 / 150;
            videoIcon.setLayoutParams(layoutParams);
            // The cover url is the image of the first format of the first video; a null or empty
            // list, or a null image anywhere along that chain, passes an empty string instead.
            GlideUtils.loadUrl(result.getVideo() != null
                            && result.getVideo().size() > 0
                            && result.getVideo().get(0).getFormats() != null
                            && result.getVideo().get(0).getFormats().size() > 0
                            && result.getVideo().get(0).getFormats().get(0).getImage() != null
                            ? result.getVideo().get(0).getFormats().get(0).getImage()
                            : "",
                    videoIcon, null, defaultImg);
            TextView name = helper.getView(R.id.tv_name);
            name.setText(result.getNickName());
            TextView date = helper.getView(R.id.tv_date);
            date.setText(result.getPublishDate());
        } else if ("1001".equals(type)) {
            SearchByesitem result = (SearchByesitem) item;
            title.setText(Html.fromHtml(parseSearchKwData(result.title, keyWord, AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getColor())));
            TextView date = helper.getView(R.id.tv_date);
            date.setText(result.publishdate_format);
        } else if ("1000".equals(type)) {
            // User rows use the nickname as the highlighted title.
            UserList.DataBean.MetaBean result = (UserList.DataBean.MetaBean) item;
            title.setText(Html.fromHtml(parseSearchKwData(result.getNickName(), keyWord, AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getColor())));
            ImageView imgHead = helper.getView(com.google.android.answer.R.id.img_head);
            GlideUtils.loadUrl(result.getAvatar(), imgHead, null, defaultHeadIcon, false, true);

            ImageView imgLevel = helper.getView(R.id.userLevel);
            UserLevelIconExtKt.showLevel(imgLevel, result.getUserLevel());

            TextView intro = helper.getView(R.id.tv_intro);
            intro.setText(result.getIntro());
        }
    }

    /**
     * target arrives already HTML-escaped from the caller; only the color and the text are placed
     * inside the font tag.
     */
    private String replaceString(String target, String color) {

        return "<font color=\"" + color + "\">" + target + "</font>";
    }

    /**
     * 将标题中含有搜索关键字的字体改颜色
     */
    private String parseSearchKwData(String title, String keyword, String color) {
        String tmp = title;
        // Spaces are removed from the keyword and it is quoted, so "Ja va" matches the literal
        // text "Java" and regex characters in a query match themselves; matching is
        // case-sensitive.
        Pattern p = Pattern.compile(Pattern.quote(keyword.replace(" ", "")));
        Matcher m = p.matcher(tmp);
        // The pattern is a quoted literal, so every match is the same string; the map therefore
        // ends up with at most one key, and the loop below runs at most once.
        Map<String, String> mm = new HashMap<String, String>();
        while (m.find()) {
            mm.put(m.group(), m.group());
        }
        // With no match the whole title is escaped here; with a match, escaping happens piece by
        // piece below so that the inserted font tags are not escaped.
        if (mm.isEmpty()) {
            tmp = TextUtils.htmlEncode(tmp);
        }
        for (Map.Entry<String, String> key : mm.entrySet()) {
            String k = key.getKey();
            // Every occurrence is wrapped. For example, "Java and Java" with keyword
            // "Java" gets both occurrences colored.
            String[] parts = tmp.split(Pattern.quote(k), -1);
            // The -1 limit keeps trailing empty pieces, so a keyword at the very end still gets
            // wrapped: "a<b Java" split on "Java" gives ["a<b ", ""], which produces "a&lt;b "
            // followed by the colored keyword.
            StringBuilder sb = new StringBuilder(TextUtils.htmlEncode(parts[0]));
            for (int i = 1; i < parts.length; i++) {
                sb.append(replaceString(TextUtils.htmlEncode(k), color)).append(TextUtils.htmlEncode(parts[i]));
            }
            tmp = sb.toString();
        }

        return tmp;
    }
}
