/*
 * Drives the scene-sorting screen under Robolectric. Each test launches the screen with photo
 * scenes in the "intent_extra_scene" extra, feeds synthetic touches to its DraggableGridView and
 * reads the scene list back from the result intent. Touch positions come from the grid's left
 * padding and one item-size dimension, so the helpers assume a single row of equally sized cells.
 * After each gesture the main looper is idled so that posted work, such as long-press detection
 * and list updates, runs before the assertions. The grid always holds one cell more than the
 * scenes given: an add slot, which the last test taps to open the picker.
 */
package com.dordavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dordavia.ui.DraggableGridView;
import com.vecore.models.Scene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SortMediaActivityTest {

    /**
     * Runs the activity through its full setup and makes it visible, so the grid is laid out and
     * its children exist for findViewById and touch dispatch.
     */
    private SortMediaActivity start(ArrayList<Scene> scenes) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SortMediaActivity.class)
                .putParcelableArrayListExtra("intent_extra_scene", scenes);
        return Robolectric.buildActivity(SortMediaActivity.class, intent).setup().visible().get();
    }

    private static MotionEvent event(int action, View v, int index) {
        // Centre of the cell at index, in grid-local coordinates. For example, with a 100 px item
        // size and no padding, index 2 gives x = 0 + 100 * 2.5 = 250. y is half the item size, so
        // every cell is taken to be in the first row.
        float x = v.getPaddingLeft() + v.getResources().getDimensionPixelSize(R.dimen.priview_item_height_plus) * (index + 0.5f);
        float y = v.getResources().getDimensionPixelSize(R.dimen.priview_item_height_plus) / 2f;
        // Down time and event time are both the current uptime; the trailing 0 is the meta state.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    /**
     * A down and an up at the same spot with no looper time in between, so the grid sees a tap and
     * not a long press.
     */
    private static void tap(DraggableGridView grid, int index) {
        grid.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, grid, index));
        grid.dispatchTouchEvent(event(MotionEvent.ACTION_UP, grid, index));
    }

    /**
     * Reduces the result scenes to the file name of each scene's first media, so "/some/dir/a.png"
     * becomes "a.png" and assertions compare only the order. Each scene needs at least one media,
     * or get(0) throws.
     */
    private static ArrayList<String> paths(Intent result) {
        ArrayList<Scene> scenes = result.getParcelableArrayListExtra("intent_extra_scene");
        ArrayList<String> paths = new ArrayList<>();
        for (Scene s : scenes) {
            String p = s.getAllMedia().get(0).getMediaPath();
            paths.add(p.substring(p.lastIndexOf('/') + 1));
        }
        return paths;
    }

    /** A long press on the item at from, a move over the item at to (raw screen coordinates, as the grid gets them), a lift. */
    private static void drag(DraggableGridView grid, int from, int to) {
        grid.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, grid, from));
        // Moves the clock past the long-press timeout so the grid's pending long-press fires and
        // the drag starts before any move arrives.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 10));
        MotionEvent local = event(MotionEvent.ACTION_MOVE, grid, to);
        int[] loc = new int[2];
        grid.getLocationOnScreen(loc);
        // The move is built at screen coordinates (local plus the grid's screen offset) and then
        // set back to the local point with setLocation. The event therefore carries both the raw
        // screen position and the grid-local one.
        MotionEvent move = MotionEvent.obtain(local.getDownTime(), local.getEventTime(), MotionEvent.ACTION_MOVE,
                local.getX() + loc[0], local.getY() + loc[1], 0);
        move.setLocation(local.getX(), local.getY());
        grid.dispatchTouchEvent(move);
        // Lifting at the target cell ends the drag; the idle that follows lets the reorder the
        // grid posts take effect.
        grid.dispatchTouchEvent(event(MotionEvent.ACTION_UP, grid, to));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void draggingASceneOntoAnotherReordersTheResult() throws Exception {
        SortMediaActivity activity = start(MediaFiles.photoScenes(RuntimeEnvironment.getApplication(), "a.png", "b.png", "c.png"));
        DraggableGridView grid = activity.findViewById(R.id.gridSceneDstArray);
        // Three scenes give four children: the extra one is the add slot.
        assertEquals(4, grid.getChildCount());
        // Moves the first scene onto the third, so a, b, c becomes b, c, a, which is the order the
        // result must hold.
        drag(grid, 0, 2);

        // The confirm menu item sets the result and finishes the activity; idling runs anything it
        // posted before the shadow is read.
        activity.findViewById(R.id.public_menu_sure).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(java.util.Arrays.asList("b.png", "c.png", "a.png"), paths(shadow.getResultIntent()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletingTheCheckedSceneDropsItFromTheResult() throws Exception {
        SortMediaActivity activity = start(MediaFiles.photoScenes(RuntimeEnvironment.getApplication(), "a.png", "b.png", "c.png"));
        DraggableGridView grid = activity.findViewById(R.id.gridSceneDstArray);
        // Tapping scene 1 checks it, and its delete button must then be visible.
        tap(grid, 1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View delete = grid.getChildAt(1).findViewById(R.id.editor_iv_scene_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Deleting b leaves two scenes plus the add slot, so three children remain.
        assertEquals(3, grid.getChildCount());

        activity.findViewById(R.id.public_menu_sure).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("a.png", "c.png"), paths(Shadows.shadowOf(activity).getResultIntent()));
    }

    @Test
    public void deletingAfterADragDropsTheDraggedScene() throws Exception {
        SortMediaActivity activity = start(MediaFiles.photoScenes(RuntimeEnvironment.getApplication(), "a.png", "b.png", "c.png"));
        DraggableGridView grid = activity.findViewById(R.id.gridSceneDstArray);
        drag(grid, 0, 2);
        // After the drag the order is b, c, a, so child 2 is the dragged scene; its delete button
        // works without a tap first.
        grid.getChildAt(2).findViewById(R.id.editor_iv_scene_delete).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.public_menu_sure).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("b.png", "c.png"), paths(Shadows.shadowOf(activity).getResultIntent()));
    }

    @Test
    public void theLastSceneCannotBeDeleted() throws Exception {
        SortMediaActivity activity = start(MediaFiles.photoScenes(RuntimeEnvironment.getApplication(), "a.png"));
        DraggableGridView grid = activity.findViewById(R.id.gridSceneDstArray);
        // With one scene the grid holds that scene and the add slot. The delete is refused with a
        // toast, so the count stays at two.
        grid.getChildAt(0).findViewById(R.id.editor_iv_scene_delete).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getChildCount());
        assertEquals(activity.getString(R.string.just_only_one_image),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addSlotOpensThePickerForTheFreeSlots() throws Exception {
        // The limit lives in shared SDK config, so finally sets it back to 0 and later tests are
        // not affected.
        SdkEntry.getSdkService().getUIConfig().mediaCountLimit = 5;
        try {
            SortMediaActivity activity = start(MediaFiles.photoScenes(RuntimeEnvironment.getApplication(), "a.png", "b.png"));
            // With two scenes the add slot is index 2, and the picker is asked for 5 - 2 = 3 more
            // items.
            tap((DraggableGridView) activity.findViewById(R.id.gridSceneDstArray), 2);
            Intent picker = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(SelectMediaActivity.class.getName(), picker.getComponent().getClassName());
            assertEquals(3, picker.getIntExtra("select_limit", 0));
        } finally {
            SdkEntry.getSdkService().getUIConfig().mediaCountLimit = 0;
        }
    }
}
