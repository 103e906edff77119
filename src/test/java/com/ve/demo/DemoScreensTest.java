/*
 * Robolectric tests of the demo app around the SDK. Initialising it with the key the demo passes
 * must leave it uninitialised, and the dialog screen's trim button must then start nothing and
 * finish. AlbumActivity must start an image pick on creation and pass the picked file's path by
 * local broadcast, or finish without a broadcast when the pick is cancelled. Each pick result goes
 * in through the activity's Robolectric shadow, and the main looper is idled before the receiver's
 * list is checked.
 */
package com.ve.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dordavia.SdkEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {

    @Test
    public void theSdkRefusesThePlaceholderKey() {
        Context context = RuntimeEnvironment.getApplication();
        // With the key the demo passes, SdkEntry stays uninitialised, yet the custom path still
        // ends in "ve" and face handling stays off.
        AppImpl.initializeSdk(context);
        assertFalse(SdkEntry.isInitialized());
        assertTrue(AppImpl.getCustomPath().endsWith("ve"));
        assertFalse(FaceHandler.isEnabled());
    }

    @Test
    public void trimFromTheDialogScreenIsRefusedWithoutALicence() {
        // The SDK is initialised first, so the trim button sees the same uninitialised state as in
        // the test above.
        AppImpl.initializeSdk(RuntimeEnvironment.getApplication());
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class).setup().get();
        activity.findViewById(R.id.btnTrimVideo).performClick();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        // With no next started activity, no editor was opened; the screen finishes instead.
        assertNull(shadow.getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void albumHandsThePickedFileToTheEditor() {
        final ArrayList<String> received = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication();
        // The receiver is registered before the activity starts so it catches the
        // "album_customize" broadcast that follows the pick; the paths come from its
        // "media_path_list" string-list extra.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.addAll(intent.getStringArrayListExtra("media_path_list"));
            }
        }, new IntentFilter("album_customize"));

        // The start intent's data URI is expected to become the pick's data, as the asserts below
        // check.
        Intent start = new Intent(context, AlbumActivity.class).setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ActivityController<AlbumActivity> controller = Robolectric.buildActivity(AlbumActivity.class, start).setup();
        AlbumActivity activity = controller.get();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // setup() has already run onCreate, so the pick request is already queued in the shadow.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // The pick's result is fed back as if the gallery returned a file URI.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/a.jpg")));
        // LocalBroadcastManager delivers through a main-thread handler, so the looper is idled
        // before the received paths are counted.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals("/sdcard/DCIM/a.jpg", received.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledPickFinishesWithoutAnswer() {
        final ArrayList<String> received = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add("x");
            }
        }, new IntentFilter("album_customize"));
        // Unlike the test above, this one starts with no data URI.
        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class,
                new Intent(context, AlbumActivity.class)).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // A cancelled result carries no intent.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Cancelling sends no broadcast at all, yet the activity still finishes.
        assertTrue(received.isEmpty());
        assertTrue(activity.isFinishing());
    }
}
