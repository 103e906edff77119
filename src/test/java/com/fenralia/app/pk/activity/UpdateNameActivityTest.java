package com.fenralia.app.pk.activity;

import static com.fenralia.app.pk.PkTestServer.await;
import static com.fenralia.app.pk.PkTestServer.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.pk.PkTestServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Editing one's nickname from the personal centre: the server keeps it and the screen hands it back. */
@RunWith(RobolectricTestRunner.class)
public class UpdateNameActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = PkTestServer.pointAtStubServer();
    }

    @Test
    public void aNewNicknameIsSavedAndHandedBack() throws Exception {
        JSONObject meta = PkTestServer.signIn(app);

        Intent intent = new Intent(app, UpdateNameActivity.class).putExtra("name", "读者小王");
        UpdateNameActivity activity = Robolectric.buildActivity(UpdateNameActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edit_name)).setText("新名字");
        activity.findViewById(R.id.submit).performClick();

        await(activity::isFinishing);
        assertTrue("the screen closes after the server's answer", activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(2000, shadow.getResultCode());
        assertEquals("新名字", shadow.getResultIntent().getStringExtra("nickname"));
        JSONObject user = new JSONObject(post("api/member/" + meta.getString("userid"), "token=" + meta.getString("token")))
                .getJSONObject("data").getJSONObject("meta");
        assertEquals("新名字", user.getString("nickname"));
    }
}
