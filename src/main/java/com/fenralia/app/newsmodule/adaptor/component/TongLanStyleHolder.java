/*
 * Binds a banner carousel from a component's raw JSON, with margins and rounded corners that
 * depend on the component's layout flags. setViewHolderData does the following in order: it clears
 * and sizes the banner, sets its side margins, reads the carousel settings in other_field into
 * fields, and parses each element into an ArticleItem. setviewstyel then pushes those fields to
 * the banner, including the interval and the title position. Clicking a type 5 item opens
 * TikTokActivity with just that item; any other item type goes through NewsItemClickUtils with a
 * CatalogItem built from the component.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.torvarex.project.shanshipin.activity.TikTokActivity;
import com.fenralia.app.assembly.banner.NetImageBanner;
import com.fenralia.app.assembly.banner.NetImageBannerX;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.pk.utils.ScreenUtils;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TongLanStyleHolder extends BaseViewHolder {

    NetImageBannerX banner;
    int is_auto;
    int is_loop;
    int keep_time;
    int title_position;

    public TongLanStyleHolder(View itemView) {
        super(itemView);
        banner = (NetImageBannerX) Utility.findViewById(rootView, R.id.banner);
        initBannerConfig();
    }


    protected void initBannerConfig() {
        int dotcolor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(rootView.getContext()).getColor());
        banner.currentFocusItemColor = dotcolor;
        // A starting height of half the screen width. Every bind replaces it with the ratio-based
        // height below.
        int bannerdHeight = (int) (rootView.getContext().getResources().getDisplayMetrics().widthPixels * 0.5f);
        banner.defaultHeight = bannerdHeight;
        banner.dotContainer.setVisibility(View.VISIBLE);
        banner.currentImage.setVisibility(View.GONE);
    }


    public void setViewHolderData(final ComponentItem componentItem) {
        banner.cleanAll();
        // For example, with width 750 and height 300, a 1080 px screen gives 1080 / 2.5 = 432 px.
        // If either size is 0, 16:9 is used, which gives 607 px.
        int bannerdHeight = (int) (getContext().getResources().getDisplayMetrics().widthPixels / (componentItem.height != 0 && componentItem.width != 0 ? ((float) componentItem.width / ((float) componentItem.height * 1.0f)) : 16 / 9f));
        banner.defaultHeight = bannerdHeight;

        // The cast requires the banner's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        // The hasPadding block below sets both margins again in both of its branches. The
        // resulting margins are 4 dp when hasPadding is set and 0 otherwise.
        if (componentItem.needSetMargin) {
            lp.setMarginStart(ScreenUtils.dpToPx(getContext(), 12));
            lp.setMarginEnd(ScreenUtils.dpToPx(getContext(), 12));
            banner.setLayoutParams(lp);
        }

        int maxline = 0;

        //根据布局处理左右间距
        if (componentItem.hasPadding) {
            // 计算4dp的像素值
            int paddingInDp = 4; // 目标dp值
            // At density 2, 4 dp gives 8 px.
            int paddingInPx = DisplayUtil.dip2px(getContext(), paddingInDp);
            lp.setMarginStart(paddingInPx);
            lp.setMarginEnd(paddingInPx);
            banner.setLayoutParams(lp);
        } else {
            int paddingInDp = 0; // 目标dp值
            // 0 dp gives 0 px, which clears any margin left from an earlier bind of this reused
            // holder.
            int paddingInPx = DisplayUtil.dip2px(getContext(), paddingInDp);
            lp.setMarginStart(paddingInPx);
            lp.setMarginEnd(paddingInPx);
            banner.setLayoutParams(lp);
        }

        // Corners are rounded only when the banner is inset by padding.
        banner.corner = componentItem.hasPadding;


        final List<ArticleItem> bannerData = new ArrayList<>();
        int titleLine = 1;
        // banner 设置轮播文字
        try {

            JSONObject orginDataObject = componentItem.orginDataObject;
            JSONObject jsonObject = orginDataObject.optJSONObject("other_field");
            if (jsonObject != null) {
                titleLine = jsonObject.optInt("title_line", 1);
                // Absent keys read as 0, so an other_field without is_auto or keep_time gets auto
                // switching off and an interval of 0.
                is_loop = jsonObject.optInt("is_loop");
                is_auto = jsonObject.optInt("is_auto");
                keep_time = jsonObject.optInt("keep_time");
                // When other_field is present but has no title_position, the value is 1.
                title_position = jsonObject.optInt("title_position", 1);
            } else {
                // setviewstyel runs later and applies these to the banner: no loop touch, auto
                // switch on and a 5000 ms interval.
                is_loop = 0;
                // title_position is not assigned in this branch. It keeps its value from the last
                // bind of this holder, which starts at 0.
                is_auto = 1;
                keep_time = 5;
            }

            JSONArray bannerobjs = orginDataObject.optJSONArray("element");

            if (bannerobjs != null) {
                for (int i = 0; i < bannerobjs.length(); i++) {
                    // Entries that are not JSON objects are skipped and produce no slide.
                    final JSONObject element = bannerobjs.optJSONObject(i);
                    if (element == null) {
                        continue;
                    }
                    ArticleItem articleItem = ArticleItem.parse(element);
                    bannerData.add(articleItem);
                }
            }
        } catch (Exception e) {
            // Any exception, for example from a null orginDataObject, is only logged. The bind
            // continues with the items parsed so far and the current field values.
            e.printStackTrace();
        }


        // Must run after parsing so the fields hold this component's values. Without other_field,
        // they hold the defaults set above.
        setviewstyel(componentItem);


        // Slides are added in the order of bannerData, so a click index maps back to the same
        // article.
        for (ArticleItem articleItem : bannerData) {
            banner.addItem(articleItem.getLogo(), PayTipsUtilsKt.payTips(articleItem, itemView.getContext(), itemView.getResources().getString(R.string.pay_a_pei), itemView.getResources().getDimension(R.dimen.pay_label_size),
                    (int) itemView.getResources().getDimension(R.dimen.pay_label_bgradius)), AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), articleItem.getType());
        }

        banner.setOnItemClickListener(new NetImageBanner.OnItemClickListener() {
            @Override
            public void onClick(NetImageBanner banner, int index, Object object) {
                // bannerData is captured per bind, so the index resolves against this component's
                // items.
                ArticleItem item = bannerData.get(index);
                CatalogItem catalogItem = new CatalogItem();
                catalogItem.setId(componentItem.getNavigate_id() + "");
                catalogItem.setCatalog_type(componentItem.getCategory() + "");
                catalogItem.setCatalogStyle(componentItem.getStyle());
                catalogItem.setCatname(TextUtils.isEmpty(componentItem.sname) ? componentItem.name : componentItem.sname);

                // Type 5 items open TikTokActivity with a one-item list starting at index 0. The
                // component's navigation id is passed as a string.
                if (item.getType() == 5) {
                    ArrayList<ArticleItem> list = new ArrayList<>();
                    list.add(item);
                    TikTokActivity.startActivity(getContext(), list, 0, componentItem.getNavigate_id() + "", 0, 0);
                } else {
                    // Other types go through NewsItemClickUtils. Unlike TongLanHengFuHolder, this
                    // call omits the tag and the trailing flag.
                    NewsItemClickUtils.OpenItemNewsHandle(getContext(), item.getType(), item, catalogItem);
                }
            }
        });
        //如果没有数据隐藏banner
        if (bannerData.size() == 0) {
            // Zero height hides the empty banner.
            banner.defaultHeight = 0;
        }

        // Negative values give 0, 0 to 2 pass through unchanged, and larger values become 2. For
        // example, title_line 3 gives 2 lines.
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
        banner.autoSwitch = is_auto == 1;
        banner.allowLoopTouch = is_loop == 1;

        // The interval is set on every bind with no positive check. keep_time 5 gives 5000 ms, and
        // 0 gives an interval of 0.
        banner.switchInterval = keep_time * 1000;
        // The title position is set here, after parsing, so it reflects this bind's field value.
        banner.setTitlePosition(title_position);
    }
}
