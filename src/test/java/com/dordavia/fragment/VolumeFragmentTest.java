package com.dordavia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.SeekBar;

import com.dordavia.EditorTestHost;
import com.dordavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VolumeFragmentTest {

    private static void drag(SeekBar bar, int progress) {
        // A user drag: SeekBar reports fromUser only for touches, so go through the shadow.
        Shadows.shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    @Test
    public void draggingSetsTheOriginalSoundVolumeOfTheEdit() {
        EditorTestHost host = Robolectric.buildActivity(EditorTestHost.class).setup().get();
        VolumeFragment fragment = VolumeFragment.newInstance();
        host.show(fragment);

        SeekBar bar = fragment.getView().findViewById(R.id.sbFactor);
        assertEquals(500, bar.getMax());
        assertEquals(100, bar.getProgress());
        drag(bar, 250);

        assertEquals(250, host.getEditorHelper().getFactor());
        assertEquals(250, host.getVirtualVideo().getOriginalMixFactor());
        fragment.getView().findViewById(R.id.ivSure).performClick();
        assertEquals(1, host.sureCount);
    }

    @Test
    public void cancellingAChangeAsksAndThenRestoresTheVolume() {
        EditorTestHost host = Robolectric.buildActivity(EditorTestHost.class).setup().get();
        VolumeFragment fragment = VolumeFragment.newInstance();
        host.show(fragment);
        drag((SeekBar) fragment.getView().findViewById(R.id.sbFactor), 40);

        fragment.getView().findViewById(R.id.ivCancel).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, host.backCount);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(100, host.getEditorHelper().getFactor());
        assertEquals(100, host.getVirtualVideo().getOriginalMixFactor());
        assertEquals(1, host.backCount);
    }

    @Test
    public void cancellingWithoutChangeLeavesAtOnce() {
        EditorTestHost host = Robolectric.buildActivity(EditorTestHost.class).setup().get();
        VolumeFragment fragment = VolumeFragment.newInstance();
        host.show(fragment);
        fragment.getView().findViewById(R.id.ivCancel).performClick();
        assertEquals(1, host.backCount);
    }
}
