/*
 * Walks the transition screen from its timeline fragment to the transition editor and back,
 * applying a built-in and then a downloaded transition to the first clip.
 * MediaFiles.useTemplateServer runs before each test so the downloadable category can load.
 * StubLog.waitFor polls until asynchronous category loading or download work has updated the views
 * or scenes. shown idles the looper and returns the fragment currently in the fragmentParent
 * container.
 */
package com.dordavia.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.MediaFiles;
import com.dordavia.R;
import com.dordavia.SdkEntry;
import com.dordavia.demo.transition.TimelineController;
import com.dordavia.fragment.TransitionFragment;
import com.fenralia.app.appfactory.StubLog;
import com.vecore.models.Scene;
import com.vecore.models.TransitionType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;


@RunWith(RobolectricTestRunner.class)
public class VideoTransitionActivityTest {

    @Before
    public void setUp() {
        MediaFiles.useTemplateServer();
    }

    /**
     * A RecyclerView only creates view holders once it is laid out, so the list is measured and
     * given a wide box first. A position outside the laid-out range would give a null holder here.
     */
    private static void tap(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 4000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static Fragment shown(VideoTransitionActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentParent);
    }

    @Test
    public void aBuiltInAndADownloadedTransitionGoBetweenTheClips() throws Exception {
        ArrayList<Scene> scenes = MediaFiles.photoScenes(RuntimeEnvironment.getApplication(), "t1.png", "t2.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoTransitionActivity.class)
                .putParcelableArrayListExtra("intent_extra_scene", scenes);
        VideoTransitionActivity activity = Robolectric.buildActivity(VideoTransitionActivity.class, intent).setup().get();
        assertTrue(shown(activity) instanceof TimelineController);

        shown(activity).getView().findViewById(R.id.tvAddTransition).performClick();
        Fragment editor = shown(activity);
        assertTrue(editor instanceof TransitionFragment);
        RadioGroup categories = editor.getView().findViewById(R.id.rgEffect);
        // The categories arrive asynchronously, and two radio buttons are expected once they do.
        StubLog.waitFor(() -> categories.getChildCount() == 2);
        RecyclerView items = editor.getView().findViewById(R.id.gridview_transition);
        // Tapping item 2 of the first category applies TRANSITION_TO_UP to the first scene at
        // once.
        tap(items, 2);
        assertEquals(TransitionType.TRANSITION_TO_UP, activity.getScenes().get(0).getTransition().getType());

        // Switches to the category whose radio button id is 51, then idles so the list shows that
        // category's items.
        categories.check(51);
        shadowOf(Looper.getMainLooper()).idle();
        tap(items, 0);
        // The downloaded transition is applied only after its download, and its id is expected to
        // be at least 1000, so the test waits for that instead of asserting at once.
        StubLog.waitFor(() -> activity.getScenes().get(0).getTransition().getId() >= 1000);
        assertEquals("水波", activity.getScenes().get(0).getTransition().getTitle());

        // Confirming returns to the timeline fragment and shows the title bar again.
        editor.getView().findViewById(R.id.btnRight).performClick();
        assertTrue(shown(activity) instanceof TimelineController);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.titlebar_layout).getVisibility());
    }
}
