/*
 * Robolectric test of the background tool, which is reached by opening the text tool and then its
 * rb_background tab. Tapping the swatch at position 2 sets the colour "#263238", clears any
 * background media and shows the background. Tapping the same swatch again hides it. Cancelling,
 * once confirmed in a dialog, clears the colour and returns the editor to EditMenuFragment.
 */
package com.dordavia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.AppEditor;
import com.dordavia.MediaFiles;
import com.dordavia.R;
import com.dordavia.VideoEditActivity;
import com.dordavia.demo.zishuo.EditMenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BackgroundFragmentTest {

    @Test
    public void aColourBecomesTheBackgroundAndCancellingRestoresTheOldOne() throws Exception {
        VideoEditActivity editor = MediaFiles.openEditor("b1.png");
        AppEditor edit = AppEditor.getInstance();
        MediaFiles.openTool(editor, R.id.editor_tool_text);
        BackgroundFragment fragment = MediaFiles.openTool(editor, R.id.rb_background);
        // The container that later holds the media picker starts hidden.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.fragmentParent).getVisibility());

        RecyclerView colours = fragment.getView().findViewById(R.id.rv_color);
        // findViewHolderForAdapterPosition returns only holders that are laid out, so a 4000 px
        // wide layout makes sure position 2 is bound.
        colours.measure(0, 0);
        colours.layout(0, 0, 4000, 100);
        colours.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("#263238", edit.getBackgroundColor());
        assertNull(edit.getBackgroundMedia());
        assertTrue(edit.isBackgroundShown());
        // Laid out again so that the lookup sees any rebinding caused by the first tap.
        colours.measure(0, 0);
        colours.layout(0, 0, 4000, 100);
        colours.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertFalse(edit.isBackgroundShown());

        // Cancelling asks first; the positive button of the latest AlertDialog confirms it.
        fragment.getView().findViewById(R.id.btnLeft).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted by the dialog, such as the restore and the tool switch, before
        // checking.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(edit.getBackgroundColor());
        assertTrue(MediaFiles.shownTool(editor) instanceof EditMenuFragment);
    }
}
