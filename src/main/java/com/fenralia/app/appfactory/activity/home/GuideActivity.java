/*
 * Runs the first-start guide. A pager shows one centre-cropped picture per configured guide_img
 * URL. The enter button is shown only on the last page. The enter and skip buttons both go through
 * enterApp, which stores the GuideImageLooked flag, opens the home activity and closes the guide.
 */
package com.fenralia.app.appfactory.activity.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.NativeDataSaveKey;
import com.fenralia.app.reslib.shared.AppSharePreference;
import com.fenralia.app.reslib.util.HomePageEntrance;

import java.util.Collections;
import java.util.List;

/**
 * The guide pages of a first start (the configuration's guide_img). Entering the app from the last
 * page, or skipping, remembers that the guide was seen and opens the home page.
 */
public class GuideActivity extends AppCompatActivity {

    /** True when both configurations name the same guide pictures (their guide_img JSON). */
    public static boolean compareGuideImage(String cached, String current) {
        // A null cached value never matches, even when current is also null.
        return cached != null && cached.equals(current);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // The page count and the last-page test below both come from this list's size.
        final List<String> images = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getGuide_img();
        final View enter = findViewById(R.id.guide_enter);
        ViewPager pager = findViewById(R.id.guide_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Pages are built on demand; destroyItem removes the same view, and
                // isViewFromObject relies on each page object being its view.
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideUtils.loadUrl(images.get(position), image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With 3 pictures the button shows only at position 2 and hides again when the
                // user swipes back.
                enter.setVisibility(position == images.size() - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // The pager does not call onPageSelected for the first page, so the starting state is set
        // here. With zero or one picture the first page is already the last, so enter shows at
        // once.
        enter.setVisibility(images.size() <= 1 ? View.VISIBLE : View.GONE);
        enter.setOnClickListener(v -> enterApp());
        findViewById(R.id.guide_skip).setOnClickListener(v -> enterApp());
    }

    private void enterApp() {
        // The flag is saved before the home page starts, so the guide is not shown on the next
        // start.
        AppSharePreference.saveData(NativeDataSaveKey.GuideImageLooked,
                Collections.singletonMap(NativeDataSaveKey.GuideImageLooked, true), this);
        startActivity(HomePageEntrance.getHomeActivity(this));
        // Closing the guide keeps back on the home page from returning to it.
        finish();
    }
}
