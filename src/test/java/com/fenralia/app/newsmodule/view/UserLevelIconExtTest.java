/*
 * Calls UserLevelIconExtKt.showLevel several times on one ImageView and reads back its visibility
 * and the drawable resource Robolectric recorded. The calls build on each other: each starts from
 * the state the previous one left. Ending with level 0 therefore proves that a badge already shown
 * is hidden again.
 */
package com.fenralia.app.newsmodule.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.fenralia.app.newsmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user-level badge that comment and profile rows draw beside a name. */
@RunWith(RobolectricTestRunner.class)
public class UserLevelIconExtTest {

    /**
     * Robolectric's drawable shadow keeps the resource id the drawable was created from. That id
     * is the only way the test can tell the three level icons apart.
     */
    private int shownIcon(ImageView badge) {
        return shadowOf(badge.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void levelsAboveOneShowTheirIconAndHigherLevelsShareTheThird() {
        ImageView badge = new ImageView(RuntimeEnvironment.getApplication());

        UserLevelIconExtKt.showLevel(badge, 1);
        assertEquals(View.GONE, badge.getVisibility());

        UserLevelIconExtKt.showLevel(badge, 2);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Icons are offset by one from the level: level 2 shows userlevel_1 and level 3 shows
        // userlevel_2. Level 7 below shows userlevel_3, so every level from 4 up shares the last
        // icon.
        assertEquals(R.drawable.userlevel_1, shownIcon(badge));

        UserLevelIconExtKt.showLevel(badge, 3);
        assertEquals(R.drawable.userlevel_2, shownIcon(badge));

        UserLevelIconExtKt.showLevel(badge, 7);
        assertEquals(R.drawable.userlevel_3, shownIcon(badge));

        UserLevelIconExtKt.showLevel(badge, 0);
        assertEquals(View.GONE, badge.getVisibility());
    }
}
