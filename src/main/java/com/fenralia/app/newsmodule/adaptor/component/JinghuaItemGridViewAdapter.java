/*
 * Binds article items into cards for a two-column grid. getView inflates the card layout only when
 * no recycled view is passed in, and keeps the card's child views in a holder stored as the view's
 * tag. Each bind then does four things: it sizes the image to one column at 16:9, loads the logo,
 * draws the title with a pay label through PayTipsUtilsKt, and shows or hides a duration badge.
 * Whether the badge shows depends on the item type and on the list style that getNewsTypeListStyle
 * reads from the server config.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class JinghuaItemGridViewAdapter extends BaseAdaptor<ArticleItem> {

    public JinghuaItemGridViewAdapter() {
    }

    public JinghuaItemGridViewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewhoder viewhoder;
        // Inflation and the findViewById lookups happen only for a new view. A recycled view
        // already carries its holder in its tag, which is read back below.
        if (convertView == null) {
            viewhoder = new Viewhoder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.jinghua_item_twopic, parent, false);
            viewhoder.farming_list_item_headpic2 = convertView.findViewById(R.id.farming_list_item_headpic2);
            viewhoder.farming_list_item_title2 = convertView.findViewById(R.id.farming_list_item_title2);
            viewhoder.videoDurationTxt = convertView.findViewById(R.id.videoDurationTxt);
            convertView.setTag(viewhoder);
        }
        ArticleItem item = mContentListData.get(position);
        viewhoder = (Viewhoder) convertView.getTag();

        // The height is set on every bind, so a recycled view also gets a height that matches the
        // current screen metrics.
        setSize(viewhoder.farming_list_item_headpic2);
        viewhoder.farming_list_item_headpic2.load(item.getLogo(), true);

        PayTipsUtilsKt.payTips(viewhoder.farming_list_item_title2, mContext.getResources().getText(R.string.pay_a_pei), item, mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

        // With style "4" this branch is taken for any item. With style "3" it is taken only for
        // types 5, 9 or 11. Any other style hides the badge.
        if (item != null && ((item.getType() == 5 || item.getType() == 11 || item.getType() == 9)
                && "3".equals(getNewsTypeListStyle()))
                || "4".equals(getNewsTypeListStyle())) {
            viewhoder.videoDurationTxt.setVisibility(View.VISIBLE);
            viewhoder.videoDurationTxt.setText(item.getProp4());
            // The text is set first and the badge is hidden again when prop4 is empty, so no blank
            // badge stays visible.
            if (TextUtils.isEmpty(item.getProp4())) {
                viewhoder.videoDurationTxt.setVisibility(View.GONE);
            }
        } else {
            viewhoder.videoDurationTxt.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the card's child views so that each rebind skips the findViewById lookups.
     */
    class Viewhoder {
        CornerBlurView farming_list_item_headpic2;
        TextView farming_list_item_title2;
        TextView videoDurationTxt;
    }

    public String getNewsTypeListStyle() {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list_video();
    }

    /**
     * Only the height is changed here; the width comes from the grid layout. For example, take a
     * 1080 px screen with a 20 px column gap and 30 px side margins: pWidth is 1080 - 20 - 60 =
     * 1000. Each column is then 500 px, and 500 / (16/9) = 281.25, which gives 281 px.
     */
    protected void setSize(View view) {
        int pWidth = mContext.getResources().getDisplayMetrics().widthPixels -
                mContext.getResources().getDimensionPixelSize(R.dimen.item_jinghua_gridhorzialgap) -
                mContext.getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr) * 2;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = (int) (pWidth / 2.0 / (16 / 9f));
        view.requestLayout();
    }
}
