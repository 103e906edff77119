package com.dordavia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.EditorTestHost;
import com.dordavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackgroundFragmentTest {

    @Test
    public void aColourBecomesTheBackgroundAndCancellingRestoresTheOldOne() {
        EditorTestHost host = EditorTestHost.withImages();
        final List<String> applied = new ArrayList<>();
        final boolean[] toggled = new boolean[1];
        BackgroundFragment fragment = BackgroundFragment.newInstance();
        fragment.setup(new BackgroundFragment.BackgroundCallback() {
            @Override
            public void setOpacity(int opacity) {
            }

            @Override
            public void applyBackground(String mediaPath, String color) {
                applied.add(mediaPath + "|" + color);
            }

            @Override
            public void setToggled(boolean on) {
                toggled[0] = on;
            }
        }, null, "#000000", 100);
        host.show(fragment);
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.fragmentParent).getVisibility());

        RecyclerView colours = fragment.getView().findViewById(R.id.rv_color);
        colours.measure(0, 0);
        colours.layout(0, 0, 4000, 100);
        colours.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("null|#263238", applied.get(0));
        assertTrue(toggled[0]);
        colours.measure(0, 0);
        colours.layout(0, 0, 4000, 100);
        colours.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(1, applied.size());
        assertEquals(false, toggled[0]);

        fragment.getView().findViewById(R.id.btnLeft).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("null|#000000", applied.get(1));
        assertEquals(1, host.backCount);
    }
}
