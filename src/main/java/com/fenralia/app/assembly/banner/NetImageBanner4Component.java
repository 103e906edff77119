/*
 * Banner view variant that gives NetImageBannerX its own layout and dot drawables, and binds that
 * layout's child views into the inherited fields. inflate() does the work once, guarded by the
 * initilized flag, then sets both label paints to fill-and-stroke so their text draws thicker. The
 * handler is built from the pager it just looked up, so that lookup must come first.
 */
package com.fenralia.app.assembly.banner;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.reslib.R;

public class NetImageBanner4Component extends NetImageBannerX {
    public NetImageBanner4Component(Context context) {
        super(context);
    }

    public NetImageBanner4Component(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected int getBannerDotFocusRes() {
        return R.drawable.lib_banner_dot_focus;
    }

    @Override
    protected int getBannerDotNormalRes() {
        return R.drawable.lib_banner_dot_normal;
    }

    @Override
    public int getResLayout() {
        return R.layout.lib_image_banner4component;
    }

    @Override
    public void inflate() {
        // The flag keeps a repeat call from inflating the layout into this view a second time and
        // rebinding the fields to the new copies.
        if (!initilized) {
            initilized = true;
            LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with this view as root attaches the layout's views here, so the
            // findViewById calls below can find them.
            li.inflate(getResLayout(), this);
            bottomLabelLayout = findViewById(R.id.bottomLabelLayout);
            bottomLabelLayout.requestLayout();
            topLabelLayout = findViewById(R.id.topLabelLayout);
            topLabelLayout.requestLayout();
            mViewPager = (ViewPager) findViewById(R.id.viewPager);
            // Keeps five pages on each side of the current one alive instead of the default one.
            mViewPager.setOffscreenPageLimit(5);
            textDesc = (TextView) findViewById(R.id.textDesc);
            textDesc_top = (TextView) findViewById(R.id.textDesc_top);
            dotContainer = (ViewGroup) findViewById(R.id.dotContainer);
            // Needs the pager found above; built any earlier, it would receive a null pager.
            mViewHandler = new NetImageBanner.MyHandler(mViewPager);
            mContainer = (RelativeLayout) findViewById(R.id.container);
            currentImage = (TextView) findViewById(R.id.currentImage);
            mJxTitleText = (TextView) findViewById(R.id.jxTitle);

            TextPaint descPaint = textDesc.getPaint();

            // With FILL_AND_STROKE, a 1 px stroke is drawn around each filled glyph, which
            // thickens the description text.
            descPaint.setStrokeWidth(1);
            descPaint.setStyle(Paint.Style.FILL_AND_STROKE);

            TextPaint topDescPaint = textDesc_top.getPaint();

            // Same thickening for the top label as for the bottom one.
            topDescPaint.setStrokeWidth(1);
            topDescPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
    }

    @Override
    protected boolean needTintFocustDotColor() {
        // Always true for this variant, whatever the state of the banner.
        return true;
    }

    @Override
    public void updateLayoutParam() {
        // Only delegates; this variant adds no layout changes of its own.
        super.updateLayoutParam();
    }
}
