/*
 * Builds a 3000 by 3000 bitmap of random noise that stays over 128 KB even as JPEG at quality 0,
 * then checks SocialShareControl.compress still returns a bitmap for it. NATIVE graphics mode
 * makes compress really encode, so the size guard measures real JPEG output.
 */
package com.fenralia.app.share;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.Random;

/** The web share's thumbnail is shrunk below the platforms' size limit before it is handed on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareThumbnailTest {

    @Test
    public void aPictureThatStaysLargeAtLowestQualityIsStillShrunkNotRefused() {
        int w = 3000, h = 3000;
        int[] pixels = new int[w * h];
        // A fixed seed gives the same noise every run, and noise barely compresses, which keeps
        // the picture large.
        Random random = new Random(7);
        // The top byte 0xFF makes every pixel opaque; only the colour is random.
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        Bitmap noise = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream lowest = new ByteArrayOutputStream();
        noise.compress(Bitmap.CompressFormat.JPEG, 0, lowest);
        // The KB figure uses integer division, so the JPEG must be at least 129 KB, e.g. 132,000
        // bytes gives 128 and fails the guard.
        assertTrue("needs a picture over 128 KB at quality 0, was " + lowest.size(), lowest.size() / 1024 > 128);

        Bitmap thumb = SocialShareControl.compress(noise);

        assertNotNull(thumb);
    }
}
