/*
 * Drives the tip video flow under Robolectric: a real activity and a temporary .mp4 path go
 * through init and then startEdit on the shared BaoLiaoVideoSdk instance. The asserts then read
 * back the UI, camera and export settings that the SDK service holds after these two calls.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dordavia.SdkEntry;
import com.dordavia.manager.UIConfiguration;
import com.ve.demo.dialog.ConfigData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;

/** A tip's video goes to the editor: the setup reaches the SDK, but the unlicensed editor does not open. */
@RunWith(RobolectricTestRunner.class)
public class BaoLiaoVideoSdkTest {

    @Test
    public void editorSetupIsRegisteredButTheUnlicensedEditorStaysShut() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the path is passed on, and createTempFile makes it name an existing empty file.
        File video = File.createTempFile("tip", ".mp4");

        BaoLiaoVideoSdk.INSTANCE.init(activity);
        BaoLiaoVideoSdk.INSTANCE.startEdit(Collections.singletonList(video.getPath()), activity);

        // The editor reports itself not initialized even though the settings below are present on
        // its service.
        assertFalse(SdkEntry.isInitialized());
        UIConfiguration ui = SdkEntry.getSdkService().getUIConfig();
        assertEquals(ConfigData.APP_DATA, ui.mAEUrl);
        assertTrue(ui.hiddenClipModules.isEmpty());
        assertEquals(1, SdkEntry.getSdkService().getCameraConfig().cameraUIType);
        assertEquals(960, SdkEntry.getSdkService().getExportConfig().videoMaxWH);
        // A null next activity shows that startEdit launched no editor screen, although the
        // configuration above was stored.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
