/*
 * Binds a full-width banner carousel from a component's raw JSON. The constructor styles the
 * NetImageBannerX dot indicator once. Each setViewHolderData call does the following: it clears
 * the banner and sizes it from the component's width-to-height ratio; it reads the carousel
 * settings in other_field into fields; it turns each element into an ArticleItem; it applies the
 * settings through setviewstyel; and it adds one slide per article. Clicks open the article
 * through NewsItemClickUtils, with a CatalogItem built from the component. With no slides the
 * banner gets zero height, and the title line count is clamped to 0..2.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.fenralia.app.assembly.banner.NetImageBanner;
import com.fenralia.app.assembly.banner.NetImageBannerX;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TongLanHengFuHolder extends BaseViewHolder {


    NetImageBannerX banner;
    /**
     * Starts at 1 but is replaced by optInt, which defaults to 0, whenever other_field is present.
     * Without other_field, these fields are reset to their defaults on each bind.
     */
    int is_auto = 1;
    int is_loop;
    int keep_time;
    int title_position = 0;

    public TongLanHengFuHolder(View itemView) {
        super(itemView);
        banner = (NetImageBannerX) Utility.findViewById(rootView, R.id.banner);
        initBannerConfig();
    }

    protected void initBannerConfig() {
        // Color.parseColor throws IllegalArgumentException when the configured color string cannot
        // be parsed, which makes construction fail.
        int dotcolor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(rootView.getContext()).getColor());
        banner.currentFocusItemColor = dotcolor;
        banner.dotContainer.setVisibility(View.VISIBLE);
        banner.bottomLabelLayout.setBackgroundColor(Color.TRANSPARENT);
        banner.textDesc.setVisibility(View.GONE);
        banner.currentImage.setVisibility(View.GONE);
        // These casts require the dot container to be a LinearLayout placed in a LinearLayout
        // parent.
        LinearLayout linearLayout = (LinearLayout) banner.dotContainer;
        LinearLayout.LayoutParams lpParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        lpParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        lpParams.weight = 1;
        // 5 dp converted to pixels; at density 3 this gives 15 px.
        lpParams.bottomMargin = (int)(5*getContext().getResources().getDisplayMetrics().density);
        linearLayout.setLayoutParams(lpParams);
        linearLayout.setGravity(Gravity.CENTER);
    }


    public void setViewHolderData(final ComponentItem componentItem) {
        // Holders are reused, so the previous component's slides are removed before new ones are
        // added.
        banner.cleanAll();
        // For example, with width 750 and height 300 the ratio is 2.5, so a 1080 px screen gives a
        // 432 px height. If either size is 0, 16:9 is used: 1080 / 1.777… = 607.5, which gives
        // 607.
        int bannerdHeight = (int) (getContext().getResources().getDisplayMetrics().widthPixels / (componentItem.height != 0 && componentItem.width != 0 ? ((float) componentItem.width / ((float) componentItem.height * 1.0f)) : 16 / 9f));
        banner.defaultHeight = bannerdHeight;
        if (componentItem.getPage() == 1) {
            banner.dotContainer.setVisibility(View.GONE);
        }
        final List<ArticleItem> bannerData = new ArrayList<>();
        // banner 设置轮播文字
        int titleLine = 1;

        try {
            JSONObject orginDataObject = componentItem.orginDataObject;
            // optJSONObject returns null when the key is missing or is not an object, and that
            // selects the default branch.
            JSONObject jsonObject = orginDataObject.optJSONObject("other_field");
            if (jsonObject != null) {
                // Only title_line has an explicit default of 1. The other keys fall back to 0 when
                // absent, so an other_field without is_auto turns auto switching off.
                titleLine = jsonObject.optInt("title_line", 1);
                is_loop = jsonObject.optInt("is_loop");
                is_auto = jsonObject.optInt("is_auto");
                keep_time = jsonObject.optInt("keep_time");
                title_position = jsonObject.optInt("title_position");
            } else {
                // setviewstyel later overwrites autoSwitch and allowLoopTouch from these fields,
                // which gives the same values. keep_time 0 leaves the 5000 ms interval in place,
                // because setviewstyel changes the interval only when keep_time is positive.
                is_auto = 1;
                is_loop = 0;
                keep_time = 0;
                title_position = 0;
                banner.allowLoopTouch = false;
                banner.autoSwitch = true;
                banner.switchInterval = 5000;
            }
            // Applied inside the try, so an exception thrown earlier skips this call.
            banner.setTitlePosition(title_position);
            JSONArray bannerobjs = orginDataObject.optJSONArray("element");
            if (bannerobjs != null) {
                for (int i = 0; i < bannerobjs.length(); i++) {
                    final JSONObject element = bannerobjs.optJSONObject(i);
                    // Entries that are not JSON objects are skipped and produce no slide.
                    if (element == null) {
                        continue;
                    }
                    ArticleItem articleItem = ArticleItem.parse(element);
                    bannerData.add(articleItem);
                }
            }
        } catch (Exception e) {
            // Any exception, for example from a null orginDataObject, is only logged. The bind
            // continues with the items parsed so far.
            e.printStackTrace();
        }
        // Runs after parsing so that it sees this component's settings, not the previous bind's.
        setviewstyel(componentItem);
        for (ArticleItem articleItem : bannerData) {
            // Slides are added in the order of bannerData, so a slide's index in the banner equals
            // its index in the list.
            banner.addItem(articleItem.getLogo(), PayTipsUtilsKt.payTips(articleItem, itemView.getContext(), itemView.getResources().getString(R.string.pay_a_pei), itemView.getResources().getDimension(R.dimen.pay_label_size),
                    (int) itemView.getResources().getDimension(R.dimen.pay_label_bgradius)), AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), articleItem.getType());
        }

        banner.setOnItemClickListener(new NetImageBanner.OnItemClickListener() {
            @Override
            public void onClick(NetImageBanner banner, int index, Object object) {
                // bannerData is captured per bind, so a click always resolves against the current
                // component's items.
                ArticleItem item = bannerData.get(index);
                CatalogItem catalogItem = new CatalogItem();
                // The CatalogItem carries the component's navigation id, category, style and name.
                // The name falls back to name when sname is empty.
                catalogItem.setId(componentItem.getNavigate_id() + "");
                catalogItem.setCatalog_type(componentItem.getCategory() + "");
                catalogItem.setCatalogStyle(componentItem.getStyle());
                catalogItem.setCatname(TextUtils.isEmpty(componentItem.sname) ? componentItem.name : componentItem.sname);
                NewsItemClickUtils.OpenItemNewsHandle(getContext(), item.getType(), item, catalogItem, item.getTag(), false);
            }
        });
        //如果没有数据隐藏banner
        if (bannerData.size() == 0) {
            // Zero height hides the empty banner.
            banner.defaultHeight = 0;
        }

        // Negative values give 0, 0 to 2 pass through unchanged, and larger values become 2. For
        // example, title_line 5 gives 2 lines.
        int maxline = 0;
        if (titleLine >= 0) {
            if (titleLine > 2) {
                maxline = 2;
            } else {
                maxline = titleLine;
            }
        }
        banner.textDesc.setMaxLines(maxline);
        banner.textDesc_top.setMaxLines(maxline);
        banner.updateLayout();
    }

    private void setviewstyel(ComponentItem componentItem) {
        // Only the value 1 counts as on. keep_time is in seconds, so 3 becomes 3000 ms; 0 or a
        // negative value keeps the current interval.
        banner.autoSwitch = is_auto == 1;
        banner.allowLoopTouch = is_loop == 1;

        if (keep_time > 0) {
            banner.switchInterval = keep_time * 1000;
        }
    }

}
