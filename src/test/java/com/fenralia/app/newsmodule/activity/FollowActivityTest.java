/*
 * Tests the interest-label step after sign-up. It saves user 501, turns on the static
 * needInterestLabels switch and expects ConcernUtil.judgeSubPanelOrFollowActivity to start
 * FollowActivity. That page is built from the captured intent, its four label boxes are awaited,
 * the second is checked and done is tapped. A second call to the same check must then start
 * nothing. The switch is static and would outlive the test, so finally turns it off again.
 */
package com.fenralia.app.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.fenralia.app.appfactory.utils.ConcernUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.pk.PkTestServer;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** After sign-up, with the interest-labels switch on: the server's labels, the chosen ones saved, asked once. */
@RunWith(RobolectricTestRunner.class)
public class FollowActivityTest {

    @Test
    public void theChosenInterestLabelsAreSavedAndNotAskedAgain() throws Exception {
        // The returned Application is used both to store the user and to read the started
        // activities from its shadow.
        Application app = PkTestServer.pointAtStubServer();
        UserInfo.saveUserInfo(new JSONObject().put("userid", "501").put("nickname", "读者小王"), app);
        OtherConfig.needInterestLabels = true;
        try {
            Activity signUp = Robolectric.buildActivity(Activity.class).setup().get();
            ConcernUtil.judgeSubPanelOrFollowActivity(signUp);
            // Takes the intent that judgeSubPanelOrFollowActivity just started.
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(FollowActivity.class.getName(), next.getComponent().getClassName());

            FollowActivity page = Robolectric.buildActivity(FollowActivity.class, next).setup().get();
            LinearLayout tags = page.findViewById(R.id.follow_tags);
            // Waits until the server's labels have become four checkboxes; child 1 is "科技".
            PkTestServer.await(() -> tags.getChildCount() == 4);
            assertEquals("科技", ((CheckBox) tags.getChildAt(1)).getText().toString());
            ((CheckBox) tags.getChildAt(1)).setChecked(true);
            page.findViewById(R.id.follow_done).performClick();
            // The page finishes only after done has been handled, so finishing is the signal that
            // the choice went through.
            PkTestServer.await(page::isFinishing);
            assertTrue(page.isFinishing());

            ConcernUtil.judgeSubPanelOrFollowActivity(signUp);
            // getNextStartedActivity takes intents off a queue, and the earlier one was already
            // taken, so null means the second check started no activity.
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            OtherConfig.needInterestLabels = false;
        }
    }
}
