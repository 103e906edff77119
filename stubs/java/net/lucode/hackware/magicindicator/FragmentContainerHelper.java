// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no reachable
// registry serves: written from this project's callers only.
package net.lucode.hackware.magicindicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives MagicIndicators without a ViewPager (e.g. over fragments switched by hand): selecting a
 * page scrolls the indicators there.
 */
public class FragmentContainerHelper {
    private final List<MagicIndicator> mMagicIndicators = new ArrayList<>();
    private ValueAnimator mScrollAnimator;
    private int mLastSelectedIndex;

    public FragmentContainerHelper() {
    }

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        mMagicIndicators.add(magicIndicator);
    }

    public void attachMagicIndicator(MagicIndicator magicIndicator) {
        mMagicIndicators.add(magicIndicator);
    }

    public void handlePageSelected(int selectedIndex) {
        handlePageSelected(selectedIndex, true);
    }

    public void handlePageSelected(int selectedIndex, boolean smooth) {
        if (mLastSelectedIndex == selectedIndex) {
            for (MagicIndicator indicator : mMagicIndicators) {
                indicator.onPageSelected(selectedIndex);
                indicator.onPageScrolled(selectedIndex, 0f, 0);
            }
            return;
        }
        if (mScrollAnimator != null) mScrollAnimator.cancel();
        for (MagicIndicator indicator : mMagicIndicators) indicator.onPageSelected(selectedIndex);
        if (!smooth) {
            for (MagicIndicator indicator : mMagicIndicators) indicator.onPageScrolled(selectedIndex, 0f, 0);
            mLastSelectedIndex = selectedIndex;
            return;
        }
        for (MagicIndicator indicator : mMagicIndicators) indicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_SETTLING);
        final int from = mLastSelectedIndex;
        final int to = selectedIndex;
        mLastSelectedIndex = selectedIndex;
        mScrollAnimator = ValueAnimator.ofFloat(from, to);
        mScrollAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mScrollAnimator.setDuration(150);
        mScrollAnimator.addUpdateListener(animation -> {
            float value = (Float) animation.getAnimatedValue();
            int position = (int) value;
            float offset = value - position;
            if (value < 0) {
                position -= 1;
                offset += 1f;
            }
            for (MagicIndicator indicator : mMagicIndicators) indicator.onPageScrolled(position, offset, 0);
        });
        mScrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (MagicIndicator indicator : mMagicIndicators) {
                    indicator.onPageScrolled(to, 0f, 0);
                    indicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
                }
            }
        });
        mScrollAnimator.start();
    }
}
