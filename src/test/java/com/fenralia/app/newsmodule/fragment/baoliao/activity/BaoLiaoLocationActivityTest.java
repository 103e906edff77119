/*
 * Two tests set Robolectric's location state before building the location screen. The first grants
 * both location permissions and enables GPS. It then checks the title and the confirm text, and
 * checks that a click sets result code 12358 and finishes the screen. The second turns off both
 * GPS and network and expects a dialog to be showing right after setup.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Choosing a tip's location: with location on and allowed, the screen opens and "确认" hands the choice back. */
@RunWith(RobolectricTestRunner.class)
public class BaoLiaoLocationActivityTest {

    @Test
    public void confirmingReturnsToTheForm() {
        Application app = RuntimeEnvironment.getApplication();
        // State has to be set before buildActivity, because setup() runs create, start and resume
        // in one call, and anything the screen checks while starting would miss later changes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        BaoLiaoLocationActivity activity = Robolectric.buildActivity(BaoLiaoLocationActivity.class).setup().get();
        assertEquals(app.getString(R.string.loaction), activity.getTitle().toString());
        TextView confirm = activity.findViewById(R.id.core_more_text);
        assertEquals("确认", confirm.getText().toString());

        confirm.performClick();
        assertEquals(12358, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withLocationOffTheUserIsAskedToTurnItOn() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are off and no permission is granted, so no location source is available
        // when the screen starts.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        Robolectric.buildActivity(BaoLiaoLocationActivity.class).setup();
        // getLatestDialog gives null when no dialog was shown, and the null check turns that case
        // into a plain assertion failure rather than an exception.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }
}
