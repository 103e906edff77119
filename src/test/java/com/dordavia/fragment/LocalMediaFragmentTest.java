/*
 * Robolectric test that LocalMediaFragment's radio tabs and its ViewPager follow each other in
 * both directions. Checking the video tab moves the pager to page 1, a LocalVideoFragment. Moving
 * the pager back to page 0 checks the music tab, and that page is a LocalMusicFragment.
 */
package com.dordavia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dordavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LocalMediaFragmentTest {

    @Test
    public void theTabsAndThePagesFollowEachOther() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LocalMediaFragment fragment = new LocalMediaFragment();
        // commitNow adds the fragment at once, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewPager pager = fragment.getView().findViewById(R.id.vpMusicMain);
        RadioGroup tabs = fragment.getView().findViewById(R.id.rgMusicGroup);

        tabs.check(R.id.rbLocalVideo);
        // Runs what the tab change posts before the pager position is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        // instantiateItem returns the fragment held for that page, so the page's type can be
        // checked.
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof LocalVideoFragment);

        // Passing false switches the page without animation, so the tab updates straight away.
        pager.setCurrentItem(0, false);
        assertEquals(R.id.rbLocalMusic, tabs.getCheckedRadioButtonId());
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof LocalMusicFragment);
    }
}
