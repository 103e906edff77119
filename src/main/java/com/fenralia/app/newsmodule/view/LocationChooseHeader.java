package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/**
 * The header of a location column: the city whose news the list shows (the column's chosen LBS
 * item, else the located city). tag is the fragment tag of the list it heads; setVisiableHeight
 * keeps it clear of a bar drawn over the list's top.
 */
public class LocationChooseHeader extends LinearLayout {

    public CatalogItem catalogItem;
    public String tag;
    private final TextView cityView;

    public LocationChooseHeader(Context context) {
        this(context, null);
    }

    public LocationChooseHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dimen10);
        setPadding(padding, 0, padding, 0);
        cityView = new TextView(context);
        cityView.setTextSize(14);
        addView(cityView, new LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(R.dimen.dimen40)));
    }

    public void setVisiableHeight(int height) {
        setPadding(getPaddingLeft(), Math.max(height, 0), getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        cityView.setText(getContext().getString(R.string.article_current_city, cityName()));
    }

    String cityName() {
        if (catalogItem != null && catalogItem.lbsItem != null && !TextUtils.isEmpty(catalogItem.lbsItem.name)) {
            return catalogItem.lbsItem.name;
        }
        if (AppFactoryGlobalConfig.locationAddress != null && AppFactoryGlobalConfig.locationAddress.getLocality() != null) {
            return AppFactoryGlobalConfig.locationAddress.getLocality();
        }
        return getContext().getString(R.string.article_locating);
    }
}
