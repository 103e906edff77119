package com.fenralia.app.pk.activity;

import static com.fenralia.app.pk.PkTestServer.post;
import static com.fenralia.app.pk.PkTestServer.await;
import com.fenralia.app.pk.PkTestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.user.model.UserInfo;
import com.utils.RSAUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/** The signed-in user's personal centre: profile from the server, and its follow list. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

    private Application app;
    private JSONObject meta;

    @Before
    public void setUp() throws Exception {
        app = PkTestServer.pointAtStubServer();
        String key = app.getString(com.fenralia.app.reslib.R.string.rsa_public_key);
        meta = new JSONObject(post("api/login", "mobile=" + URLEncoder.encode(RSAUtils.encrypt("13800000001", key), "UTF-8")
                + "&password=" + URLEncoder.encode(RSAUtils.encrypt("pass1234", key), "UTF-8") + "&platform=mobile"))
                .getJSONObject("data").getJSONObject("meta");
        UserInfo.saveUserInfo(meta, app);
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
        GZFSActivity list = Robolectric.buildActivity(GZFSActivity.class, follow).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertTrue("the followed users are listed", rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
    }
}
