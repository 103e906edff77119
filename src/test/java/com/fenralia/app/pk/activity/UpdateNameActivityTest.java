/*
 * Follows the rename path over three screens. Member 501's centre has an edit button that starts
 * EditActivity, and the editor's name row starts UpdateNameActivity for a result. Each next screen
 * is built from the intent Robolectric recorded. The result is passed back by hand with
 * receiveResult, because activities built one by one like this get no result delivered. The new
 * nickname must then appear in the editor, in the centre's tv_name and in the server's member
 * data.
 */
package com.fenralia.app.pk.activity;

import static com.fenralia.app.pk.PkTestServer.await;
import static com.fenralia.app.pk.PkTestServer.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.pk.PkTestServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Editing one's nickname from the personal centre (centre → edit → name): the server keeps it,
 * the edit screen and the centre show it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateNameActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = PkTestServer.pointAtStubServer();
    }

    @Test
    public void aNewNicknameIsSavedAndShownByTheCentre() throws Exception {
        JSONObject meta = PkTestServer.signIn(app);
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent(app, PersonalCenterActivity.class).putExtra("uid", meta.getString("userid"))).setup().get();
        await(() -> "读者小王".contentEquals(((TextView) centre.findViewById(R.id.tv_name1)).getText()));
        centre.findViewById(R.id.tv_edit).performClick();
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        editor.findViewById(R.id.tv_name).performClick();
        // The intent comes from the for-result record, and that record is handed to receiveResult
        // below so the editor gets back the reply to its own request.
        Intent rename = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(UpdateNameActivity.class.getName(), rename.getComponent().getClassName());

        UpdateNameActivity activity = Robolectric.buildActivity(UpdateNameActivity.class, rename).setup().get();
        ((EditText) activity.findViewById(R.id.edit_name)).setText("新名字");
        activity.findViewById(R.id.submit).performClick();
        // The rename screen finishes only after the server's answer, so isFinishing is what the
        // test waits on.
        await(activity::isFinishing);
        assertTrue("the screen closes after the server's answer", activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        // The code is checked exactly because it is passed on unchanged to the editor in the next
        // step.
        assertEquals(2000, shadow.getResultCode());
        shadowOf(editor).receiveResult(rename, shadow.getResultCode(), shadow.getResultIntent());
        assertEquals("新名字", ((TextView) editor.findViewById(R.id.tv_name)).getText().toString());
        // The centre is the activity built at the start. Its tv_name must have changed even though
        // the test had moved on to later screens.
        assertEquals("新名字", ((TextView) centre.findViewById(R.id.tv_name)).getText().toString());

        JSONObject user = new JSONObject(post("api/member/" + meta.getString("userid"), "token=" + meta.getString("token")))
                .getJSONObject("data").getJSONObject("meta");
        assertEquals("新名字", user.getString("nickname"));
    }
}
