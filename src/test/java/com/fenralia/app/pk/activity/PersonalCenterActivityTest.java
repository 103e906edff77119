package com.fenralia.app.pk.activity;

import static com.fenralia.app.pk.PkTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.pk.PkTestServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The signed-in user's personal centre: profile from the server, and the way to its follow list. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

    private Application app;
    private JSONObject meta;

    @Before
    public void setUp() throws Exception {
        app = PkTestServer.pointAtStubServer();
        meta = PkTestServer.signIn(app);
    }

    @Test
    public void ownCentreShowsTheProfileAndOpensTheFollowList() throws Exception {
        String uid = meta.getString("userid");
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent(app, PersonalCenterActivity.class).putExtra("uid", uid)).setup().get();
        TextView name = centre.findViewById(R.id.tv_name1);
        await(() -> "读者小王".contentEquals(name.getText()));
        assertEquals("读者小王", name.getText().toString());

        centre.findViewById(R.id.lin_gz).performClick();
        Intent follow = shadowOf(centre).getNextStartedActivity();
        assertEquals(GZFSActivity.class.getName(), follow.getComponent().getClassName());
        assertEquals(1, follow.getIntExtra("type", 0));
        assertEquals(uid, follow.getStringExtra("user_id"));
    }
}
