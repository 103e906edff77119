/*
 * Checks that the recommendation switch on RecommendSettingActivity starts opened, closes on one
 * click, and is still closed when a new instance of the page is built, so the choice is stored
 * outside the activity.
 */
package com.fenralia.app.appfactory.activity.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.view.Switchview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Personalised recommendation: on until the user turns it off, and the choice is kept. */
@RunWith(RobolectricTestRunner.class)
public class RecommendSettingActivityTest {

    @Test
    public void turningRecommendationOffIsKeptForTheNextVisit() {
        RecommendSettingActivity page = Robolectric.buildActivity(RecommendSettingActivity.class).setup().get();
        Switchview switchview = page.findViewById(R.id.recommend_switch);
        assertTrue(switchview.isOpened());

        // The state is read right after the click, so the switch changes synchronously.
        switchview.performClick();
        assertFalse(switchview.isOpened());

        // This is a new instance that has only the stored choice to go on; if nothing were saved
        // it would start opened again.
        RecommendSettingActivity again = Robolectric.buildActivity(RecommendSettingActivity.class).setup().get();
        assertFalse(((Switchview) again.findViewById(R.id.recommend_switch)).isOpened());
    }
}
