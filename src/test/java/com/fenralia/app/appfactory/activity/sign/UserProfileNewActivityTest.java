/*
 * Walks an avatar change from the profile page to the crop page. The profile shows the stored
 * user's name and phone, and a tap on the icon row starts a picker for a result. A faked result
 * carrying a file URI makes the profile start the crop page, and confirming the crop changes the
 * stored avatar. The two activities share state only through the signed-in UserInfo, which the
 * test reads before and after.
 */
package com.fenralia.app.appfactory.activity.sign;

import static com.fenralia.app.appfactory.StubLog.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.StubLog;
import com.fenralia.app.user.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;


/** The profile editor the settings open: the user's data, and a new avatar picked, shown and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileNewActivityTest {

    /**
     * Signed-in application; its cache directory holds the picked picture.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Signs the stub reader in before each test so the profile has data to show.
        app = (Application) StubLog.signedInReader();
    }

    @Test
    public void aPickedPictureBecomesTheNewAvatar() throws Exception {
        UserProfileNewActivity profile = Robolectric.buildActivity(UserProfileNewActivity.class).setup().get();
        assertEquals("读者小王", ((TextView) profile.findViewById(R.id.userName)).getText().toString());
        assertEquals("13800000001", ((TextView) profile.findViewById(R.id.phoneNum)).getText().toString());

        profile.findViewById(R.id.userIconLayout).performClick();
        // Captures the picker request so that exact intent can be answered below.
        ShadowActivity.IntentForResult chooser = shadowOf(profile).getNextStartedActivityForResult();
        // A real PNG file on disk, which the crop page decodes and shows.
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Makes a 64x64 ARGB bitmap. PNG is lossless, so the quality value of 100 has no
            // effect on the output.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker as if the user chose the file. The profile reacts by starting the
        // crop page, not by uploading.
        shadowOf(profile).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals(CropUserHeadActivity.class.getName(), crop.getComponent().getClassName());

        // Avatar recorded before cropping, so the final check proves the upload changed it.
        String before = UserInfo.getUserInfo(app).getAvatar();
        // Builds the crop page from the exact intent the profile sent, so it receives the picked
        // file.
        CropUserHeadActivity page = Robolectric.buildActivity(CropUserHeadActivity.class, crop).setup().get();
        ImageView shown = page.findViewById(R.id.chooseImage);
        // Decoding finishes asynchronously, so the test waits for a drawable before confirming.
        waitFor(() -> shown.getDrawable() != null);
        // The confirm button. The page finishes itself once the upload is done, which the next
        // wait detects.
        page.findViewById(R.id.core_more_text).performClick();
        waitFor(page::isFinishing);

        assertNotEquals(before, UserInfo.getUserInfo(app).getAvatar());
    }
}
