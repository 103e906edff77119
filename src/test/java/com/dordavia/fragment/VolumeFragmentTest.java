/*
 * Robolectric tests of the volume tool, which sets the original sound's mix factor. The bar runs
 * to 500 and starts at 100. Confirming a drag to 250 writes 250 to both the editor helper and the
 * virtual video. Cancelling after a change asks first, keeps the tool shown until the answer, and
 * restores 100. Cancelling with no change closes the tool at once.
 */
package com.dordavia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.SeekBar;

import com.dordavia.MediaFiles;
import com.dordavia.R;
import com.dordavia.VideoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VolumeFragmentTest {

    /**
     * Only the listener is told of the new value; the bar's own progress stays where it was.
     */
    private static void drag(SeekBar bar, int progress) {
        // A user drag: SeekBar reports fromUser only for touches, so go through the shadow.
        Shadows.shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    @Test
    public void draggingSetsTheOriginalSoundVolumeOfTheEdit() throws Exception {
        VideoEditActivity editor = MediaFiles.openEditor("v1.png");
        VolumeFragment fragment = MediaFiles.openTool(editor, R.id.editor_tool_volume);

        SeekBar bar = fragment.getView().findViewById(R.id.sbFactor);
        assertEquals(500, bar.getMax());
        assertEquals(100, bar.getProgress());
        drag(bar, 250);
        fragment.getView().findViewById(R.id.ivSure).performClick();

        assertNull(MediaFiles.shownTool(editor));
        // The same value reaches the helper's factor and the virtual video's original mix factor.
        assertEquals(250, editor.getEditorHelper().getFactor());
        assertEquals(250, editor.getVirtualVideo().getOriginalMixFactor());
    }

    @Test
    public void cancellingAChangeAsksAndThenRestoresTheVolume() throws Exception {
        VideoEditActivity editor = MediaFiles.openEditor("v2.png");
        VolumeFragment fragment = MediaFiles.openTool(editor, R.id.editor_tool_volume);
        drag((SeekBar) fragment.getView().findViewById(R.id.sbFactor), 40);

        fragment.getView().findViewById(R.id.ivCancel).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the dialog is open, the tool is still the one shown.
        assertEquals(fragment, MediaFiles.shownTool(editor));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the restore and close that the dialog's answer posts.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(100, editor.getEditorHelper().getFactor());
        assertEquals(100, editor.getVirtualVideo().getOriginalMixFactor());
        assertNull(MediaFiles.shownTool(editor));
    }

    @Test
    public void cancellingWithoutChangeLeavesAtOnce() throws Exception {
        VideoEditActivity editor = MediaFiles.openEditor("v3.png");
        VolumeFragment fragment = MediaFiles.openTool(editor, R.id.editor_tool_volume);
        // With nothing changed, no dialog appears and the tool closes straight away.
        fragment.getView().findViewById(R.id.ivCancel).performClick();
        assertNull(MediaFiles.shownTool(editor));
    }
}
