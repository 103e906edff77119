/*
 * Opens the main editor over photo scenes with MediaFiles.openEditor and checks three things.
 * First, playback starts. Second, saving shows the unlicensed-engine toast. Third, a result from
 * the sort screen, delivered by hand with receiveResult, reorders the editor's scenes.
 */
package com.dordavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.vecore.models.Scene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VideoEditActivityTest {

    @Test
    public void theScenesPlayAndSavingSaysTheEngineIsNotLicensed() throws Exception {
        VideoEditActivity editor = MediaFiles.openEditor("x1.png", "x2.png");
        // Two photos give 6000 ms, so each photo lasts 3000 ms.
        assertEquals(6000, editor.getDuration());
        editor.findViewById(R.id.editor_player).performClick();
        assertTrue(editor.isPlaying());

        editor.findViewById(R.id.editor_btn_save).performClick();
        assertEquals(editor.getString(R.string.editor_engine_unlicensed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSortScreenReordersTheScenesOfTheEdit() throws Exception {
        VideoEditActivity editor = MediaFiles.openEditor("x3.png", "x4.png");
        editor.findViewById(R.id.editor_tool_sort).performClick();
        ShadowActivity.IntentForResult sort = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(SortMediaActivity.class.getName(), sort.intent.getComponent().getClassName());
        ArrayList<Scene> scenes = sort.intent.getParcelableArrayListExtra("intent_extra_scene");
        // Returning the sent scenes reversed, as the sort screen would after a reorder, must put
        // x4.png first in the editor's video.
        Collections.reverse(scenes);

        shadowOf(editor).receiveResult(sort.intent, Activity.RESULT_OK, new Intent().putExtra("intent_extra_scene", scenes));
        assertTrue(editor.getVirtualVideo().getScenes().get(0).getAllMedia().get(0).getMediaPath().endsWith("x4.png"));
    }
}
