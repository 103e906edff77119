/*
 * Robolectric tests of the toning tool, which works on AppEditor's IMediaParamImp. A value of NaN
 * means an adjustment is off, and each adjustment's checkbox follows that. A brightness drag shows
 * a tip on the editor while it lasts and stores the value when it stops. Reset, once confirmed,
 * turns every adjustment back to NaN, with vignette mode -1.
 */
package com.dordavia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dordavia.AppEditor;
import com.dordavia.MediaFiles;
import com.dordavia.R;
import com.dordavia.VideoEditActivity;
import com.dordavia.utils.IMediaParamImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FilterConfigFragmentTest {

    @Test
    public void draggingBrightnessWritesTheToningOfTheEdit() throws Exception {
        VideoEditActivity editor = MediaFiles.openEditor("t1.png");
        FilterConfigFragment fragment = MediaFiles.openTool(editor, R.id.editor_tool_toning);
        SeekBar bar = fragment.getView().findViewById(R.id.sbar_brightness);
        CheckBox check = fragment.getView().findViewById(R.id.tvFilterBrightness);
        assertFalse(check.isChecked());

        // The listener is taken from the shadow and called by hand, in the same start, change,
        // stop order that a real touch produces.
        SeekBar.OnSeekBarChangeListener l = Shadows.shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        // Progress 75 shows as 0.50 in the tip and is stored as a brightness of 0.5.
        bar.setProgress(75);
        l.onProgressChanged(bar, 75, true);
        TextView tip = editor.findViewById(R.id.editor_tip);
        assertEquals("Brightness 0.50", tip.getText().toString());
        l.onStopTrackingTouch(bar);

        assertTrue(check.isChecked());
        // The tip is hidden again once tracking stops.
        assertEquals(View.GONE, tip.getVisibility());
        IMediaParamImp toning = AppEditor.getInstance().getMediaParams();
        assertEquals(0.5f, toning.getBrightness(), 1e-4);
        // Only the dragged adjustment is written; contrast stays off.
        assertTrue(Float.isNaN(toning.getContrast()));
    }

    @Test
    public void resetTurnsEveryAdjustmentOffAfterConfirming() throws Exception {
        VideoEditActivity editor = MediaFiles.openEditor("t2.png");
        IMediaParamImp toning = AppEditor.getInstance().getMediaParams();
        // Values are set before the tool opens, so the tool must read them on open; that is why
        // the contrast checkbox is checked.
        toning.setContrast(1f);
        toning.setVignette(0.4f);
        toning.setVignetteMode(65553);
        FilterConfigFragment fragment = MediaFiles.openTool(editor, R.id.editor_tool_toning);
        assertTrue(((CheckBox) fragment.getView().findViewById(R.id.tvFilterContrast)).isChecked());

        fragment.getView().findViewById(R.id.reset).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms the reset dialog; the idle that follows runs what it posts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Float.isNaN(toning.getContrast()));
        assertTrue(Float.isNaN(toning.getVignette()));
        assertEquals(-1, toning.getVignetteMode());
        assertFalse(((CheckBox) fragment.getView().findViewById(R.id.tvFilterContrast)).isChecked());
    }
}
