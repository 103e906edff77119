package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.api.CMSApi;
import com.fenralia.app.pk.PkTestServer;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** Sending a text tip from the home page's tip tab (type 31): the form's column comes from the server, the tip is listed there afterwards. */
@RunWith(RobolectricTestRunner.class)
public class BaoLiaoActivityTest {

    @Test
    public void aSentTipIsListedInItsColumn() throws Exception {
        Application app = PkTestServer.pointAtStubServer();
        CMSApi.init();
        UserInfo.saveUserInfo(new JSONObject().put("userid", "501").put("nickname", "读者小王"), app);

        // as AppHome21Style opens it for a tab of type 31
        Intent intent = new Intent(app, BaoLiaoActivity.class).putExtra("title", "我要爆料").putExtra("catalogId", "28");
        BaoLiaoActivity activity = Robolectric.buildActivity(BaoLiaoActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.content)).setText("南湖边的路灯坏了三盏");
        // the column's form (name required) and the tags arrive from the server
        EditText name = activity.findViewById(R.id.b_name);
        RecyclerView tags = activity.findViewById(R.id.baoliaoTaglist);
        PkTestServer.await(() -> activity.getString(R.string.must_input_nickname).contentEquals(name.getHint())
                && tags.getAdapter() != null && tags.getAdapter().getItemCount() > 0);
        name.setText("小王");
        activity.findViewById(R.id.core_more_text).performClick();
        PkTestServer.await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        try (InputStream in = new URL(StubServer.BASE_URL + "api/content/list/29").openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("南湖边的路灯坏了三盏"));
        }
    }
}
