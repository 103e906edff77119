/*
 * Tests the animated-text feature: picking preset lines, styling them, choosing a renderer and
 * drawing text frames. Text state lives in the EditState singleton. Tests write to it directly and
 * read it back, and it is reset after each test. The editor is opened with MediaFiles.openEditor,
 * and tools are switched with MediaFiles.openTool, which returns the fragment it shows. The last
 * test skips the editor and calls a HorizontalTextRenderer on bitmaps directly, counting red
 * pixels to decide whether text was drawn.
 */
package com.dordavia.demo.zishuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.AppEditor;
import com.dordavia.MediaFiles;
import com.dordavia.R;
import com.dordavia.VideoEditActivity;
import com.dordavia.demo.zishuo.renderer.HorizontalTextRenderer;
import com.dordavia.demo.zishuo.renderer.VerticalTextRenderer;
import com.vecore.models.CanvasObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AnimatedTextTest {

    @After
    public void resetEdit() {
        // EditState is process-wide, so without this reset one test's text nodes and text mode
        // would carry into the next test.
        EditState.getInstance().reset();
    }

    /**
     * Gives the list a 1080 x 1920 box so that its children are created and getChildAt works; it
     * is called again after any click that changes the list.
     */
    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void pickingPresetLinesMakesThemTheTextOfTheEdit() throws Exception {
        VideoEditActivity editor = MediaFiles.openEditor("a1.png", "a2.png");
        MediaFiles.openTool(editor, R.id.editor_tool_text);
        InscriptionFragment fragment = MediaFiles.openTool(editor, R.id.rb_word);
        RecyclerView list = fragment.getView().findViewById(R.id.rv_inscription);
        assertEquals(2, list.getAdapter().getItemCount());
        layout(list);

        // Clicking item 1 selects it. The list is idled and laid out again before its confirm
        // button is looked up.
        list.getChildAt(1).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        layout(list);
        list.getChildAt(1).findViewById(R.id.editor_btn_inscription_confirm).performClick();

        // The two lines are spread over the two 3-second photos, so the second runs from 3 to 6 s.
        assertEquals(Arrays.asList("Good night", "Sleep well"), EditState.getInstance().getStrings());
        ArrayList<TextNode> lines = EditState.getInstance().getTextNodes();
        assertEquals("Sleep well", lines.get(1).getText());
        assertEquals(3f, lines.get(1).getStart(), 1e-4);
        assertEquals(6f, lines.get(1).getEnd(), 1e-4);
        assertTrue(MediaFiles.shownTool(editor) instanceof EditMenuFragment);
    }

    @Test
    public void strokeWidthIsAppliedToTheLinesAndSavedOnConfirm() throws Exception {
        VideoEditActivity editor = MediaFiles.openEditor("a3.png");
        // Two one-second lines are seeded directly, before the text tool opens.
        EditState.getInstance().setTextNodes(new ArrayList<>(Arrays.asList(
                new TextNode("one", 0, 1), new TextNode("two", 1, 2))));
        MediaFiles.openTool(editor, R.id.editor_tool_text);
        TextEditFragment fragment = MediaFiles.openTool(editor, R.id.rb_style);

        fragment.getView().findViewById(R.id.rb_strok).performClick();
        SeekBar bar = fragment.getView().findViewById(R.id.sb_alpha_thickness);
        // Calls the listener directly with progress 30, as a user drag would; after confirming, it
        // shows up as a stroke width of 0.3, which is progress / 100.
        Shadows.shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 30, true);
        // Not saved yet: the screen edits copies.
        assertEquals(0f, EditState.getInstance().getTextNodes().get(0).getStrokeWidth(), 0);

        // Confirming writes the edited copies back to EditState for both lines and returns to the
        // edit menu.
        fragment.getView().findViewById(R.id.btnRight).performClick();
        assertTrue(MediaFiles.shownTool(editor) instanceof EditMenuFragment);
        ArrayList<TextNode> saved = EditState.getInstance().getTextNodes();
        assertEquals(2, saved.size());
        assertEquals(0.3f, saved.get(0).getStrokeWidth(), 1e-4);
        assertEquals(0.3f, saved.get(1).getStrokeWidth(), 1e-4);
    }

    @Test
    public void choosingAStyleMakesItsRendererTheEditsAndRemembersIt() throws Exception {
        VideoEditActivity editor = MediaFiles.openEditor("a4.png");
        MediaFiles.openTool(editor, R.id.editor_tool_text);
        editor.findViewById(R.id.rb_vertical_text).performClick();
        assertTrue(AppEditor.getInstance().getTextRenderer() instanceof VerticalTextRenderer);
        // The vertical style is stored as text mode 3.
        assertEquals(3, EditState.getInstance().getTextMode());
        // The styles are exclusive, so choosing vertical leaves the rotate option unchecked.
        assertFalse(((RadioButton) editor.findViewById(R.id.rb_rotate_text)).isChecked());

        // The text tool opened again keeps the chosen style.
        MediaFiles.openTool(editor, R.id.editor_tool_text);
        // Reopening the tool reads the stored mode, so the vertical option is checked again.
        assertTrue(((RadioButton) editor.findViewById(R.id.rb_vertical_text)).isChecked());
        assertTrue(AppEditor.getInstance().getTextRenderer() instanceof VerticalTextRenderer);
    }

    /**
     * Native graphics mode makes Canvas drawing produce real pixels, which countRed needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void horizontalTextIsDrawnOnlyWhileItsLineIsOn() {
        // The line is on from 1 s to 3 s; draws at 0.5 s, 2 s and 2.9 s check before the window
        // and inside it.
        TextNode node = new TextNode("HELLO", 1f, 3f);
        node.setTextColor("#FF0000");
        EditState.getInstance().setTextNodes(new ArrayList<>(Arrays.asList(node)));
        HorizontalTextRenderer renderer = new HorizontalTextRenderer(RuntimeEnvironment.getApplication());

        Bitmap before = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        renderer.draw(new CanvasObject(before), 0.5f);
        // At 0.5 s the line has not started, so the bitmap stays fully transparent.
        assertEquals(0, countRed(before));

        Bitmap half = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        renderer.draw(new CanvasObject(half), 2f);
        assertTrue(countRed(half) > 0);

        Bitmap during = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        renderer.draw(new CanvasObject(during), 2.9f);
        assertTrue(countRed(during) > 0);
    }

    private static int countRed(Bitmap b) {
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                int c = b.getPixel(x, y);
                // Counts visible, strongly red, low-green pixels, so the #FF0000 text counts and
                // the transparent background does not.
                if (Color.alpha(c) > 0 && Color.red(c) > 128 && Color.green(c) < 100) {
                    n++;
                }
            }
        }
        return n;
    }
}
