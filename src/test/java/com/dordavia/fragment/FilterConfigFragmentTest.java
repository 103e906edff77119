package com.dordavia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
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
public class FilterConfigFragmentTest {

    @Test
    public void draggingBrightnessWritesTheMediaParams() {
        EditorTestHost host = Robolectric.buildActivity(EditorTestHost.class).setup().get();
        FilterConfigFragment fragment = FilterConfigFragment.newInstance();
        host.show(fragment);
        SeekBar bar = fragment.getView().findViewById(R.id.sbar_brightness);
        CheckBox check = fragment.getView().findViewById(R.id.tvFilterBrightness);
        assertFalse(check.isChecked());

        SeekBar.OnSeekBarChangeListener l = Shadows.shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(75);
        l.onProgressChanged(bar, 75, true);
        l.onStopTrackingTouch(bar);

        assertTrue(check.isChecked());
        assertEquals(0.5f, host.params.getBrightness(), 1e-4);
        assertTrue(Float.isNaN(host.params.getContrast()));
        assertEquals(1, host.commitCount);
    }

    @Test
    public void resetTurnsEveryAdjustmentOffAfterConfirming() {
        EditorTestHost host = Robolectric.buildActivity(EditorTestHost.class).setup().get();
        host.params.setContrast(1f);
        host.params.setVignette(0.4f);
        host.params.setVignetteMode(65553);
        FilterConfigFragment fragment = FilterConfigFragment.newInstance();
        host.show(fragment);
        assertTrue(((CheckBox) fragment.getView().findViewById(R.id.tvFilterContrast)).isChecked());

        fragment.getView().findViewById(R.id.reset).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Float.isNaN(host.params.getContrast()));
        assertTrue(Float.isNaN(host.params.getVignette()));
        assertEquals(-1, host.params.getVignetteMode());
        assertFalse(((CheckBox) fragment.getView().findViewById(R.id.tvFilterContrast)).isChecked());
    }
}
