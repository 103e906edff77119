package com.dordavia.demo.zishuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.EditorTestHost;
import com.dordavia.R;
import com.dordavia.demo.zishuo.renderer.HorizontalTextRenderer;
import com.dordavia.demo.zishuo.renderer.TextRenderer;
import com.dordavia.demo.zishuo.renderer.VerticalTextRenderer;
import com.vecore.models.CanvasObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimatedTextTest {

    @After
    public void resetEdit() {
        EditState.getInstance().reset();
    }

    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void pickingPresetLinesStoresThemInTheEdit() {
        EditorTestHost host = Robolectric.buildActivity(EditorTestHost.class).setup().get();
        InscriptionFragment fragment = InscriptionFragment.newInstance("greeting");
        final ArrayList<String> selected = new ArrayList<>();
        final int[] confirmed = {0};
        fragment.setListener(new InscriptionFragment.InscriptionListener() {
            @Override
            public void onConfirm() {
                confirmed[0]++;
            }

            @Override
            public void onSelect(String title, ArrayList<String> contents) {
                selected.add(title);
            }
        });
        host.show(fragment);
        RecyclerView list = fragment.getView().findViewById(R.id.rv_inscription);
        assertEquals(2, list.getAdapter().getItemCount());
        layout(list);

        list.getChildAt(1).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        layout(list);
        assertEquals(Arrays.asList("Good night"), selected);
        list.getChildAt(1).findViewById(R.id.editor_btn_inscription_confirm).performClick();

        assertEquals(1, confirmed[0]);
        assertEquals(Arrays.asList("Good night", "Sleep well"), EditState.getInstance().getStrings());
    }

    @Test
    public void strokeWidthIsAppliedToTheLinesAndSavedOnConfirm() {
        EditState.getInstance().setTextNodes(new ArrayList<>(Arrays.asList(
                new TextNode("one", 0, 1), new TextNode("two", 1, 2))));
        EditorTestHost host = Robolectric.buildActivity(EditorTestHost.class).setup().get();
        TextEditFragment fragment = new TextEditFragment();
        host.show(fragment);

        fragment.getView().findViewById(R.id.rb_strok).performClick();
        SeekBar bar = fragment.getView().findViewById(R.id.sb_alpha_thickness);
        Shadows.shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 30, true);
        // Not saved yet: the screen edits copies.
        assertEquals(0f, EditState.getInstance().getTextNodes().get(0).getStrokeWidth(), 0);

        fragment.getView().findViewById(R.id.btnRight).performClick();
        assertEquals(1, host.sureCount);
        ArrayList<TextNode> saved = EditState.getInstance().getTextNodes();
        assertEquals(2, saved.size());
        assertEquals(0.3f, saved.get(0).getStrokeWidth(), 1e-4);
        assertEquals(0.3f, saved.get(1).getStrokeWidth(), 1e-4);
    }

    @Test
    public void choosingAStyleHandsItsRendererOverAndRemembersIt() {
        EditorTestHost host = Robolectric.buildActivity(EditorTestHost.class).setup().get();
        EditMenuFragment fragment = EditMenuFragment.newInstance();
        final TextRenderer[] chosen = new TextRenderer[1];
        fragment.setListener(new EditMenuFragment.MenuListener() {
            public void onStyleSelected() { }
            public void onWordSelected() { }
            public void onStickerSelected() { }
            public void onSoundEffectSelected() { }
            public void onMusicSelected() { }
            public void onBackgroundSelected() { }

            @Override
            public void onRendererSelected(TextRenderer renderer, String specificMusic) {
                chosen[0] = renderer;
            }
        });
        host.show(fragment);
        fragment.getView().findViewById(R.id.rb_vertical_text).performClick();
        assertTrue(chosen[0] instanceof VerticalTextRenderer);
        assertEquals(3, EditState.getInstance().getTextMode());
    }

    @Test
    public void horizontalTextIsDrawnOnlyWhileItsLineIsOn() {
        TextNode node = new TextNode("HELLO", 1f, 3f);
        node.setTextColor("#FF0000");
        EditState.getInstance().setTextNodes(new ArrayList<>(Arrays.asList(node)));
        HorizontalTextRenderer renderer = new HorizontalTextRenderer(RuntimeEnvironment.getApplication());

        Bitmap before = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        renderer.draw(new CanvasObject(before), 0.5f);
        assertEquals(0, countRed(before));

        Bitmap during = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        renderer.draw(new CanvasObject(during), 2.9f);
        assertTrue(countRed(during) > 0);
    }

    private static int countRed(Bitmap b) {
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                int c = b.getPixel(x, y);
                if (Color.alpha(c) > 0 && Color.red(c) > 128 && Color.green(c) < 100) {
                    n++;
                }
            }
        }
        return n;
    }
}
