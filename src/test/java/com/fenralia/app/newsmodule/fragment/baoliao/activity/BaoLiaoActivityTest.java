/*
 * Each test points the app at the stub server, sets up CMSApi (and VMSApi when media are sent) and
 * saves signed-in user 501. It then opens BaoLiaoActivity for catalog 28. The form is used only
 * after the nickname hint shows the field is required and the tag list has items. Sending through
 * core_more_text must finish the activity. The first test reads the tip back from content list 29,
 * the second from the reader's own tip list with its uploaded media, and the third recreates the
 * activity and counts form fragments.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.api.CMSApi;
import com.fenralia.app.newsmodule.fragment.baoliao.api.VMSApi;
import com.fenralia.app.pk.PkTestServer;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubServer;

/** Sending tips from the home page's tip tab (type 31): the form's column comes from the server, the tip is listed there afterwards; picked media go with it. */
@RunWith(RobolectricTestRunner.class)
public class BaoLiaoActivityTest {

    @Test
    public void aSentTipIsListedInItsColumn() throws Exception {
        // pointAtStubServer returns the application that the user info and permissions below are
        // applied to.
        Application app = PkTestServer.pointAtStubServer();
        CMSApi.init();
        // The saved user id 501 is the uid the tip-list query below asks for.
        UserInfo.saveUserInfo(new JSONObject().put("userid", "501").put("nickname", "读者小王"), app);

        // as AppHome21Style opens it for a tab of type 31
        Intent intent = new Intent(app, BaoLiaoActivity.class).putExtra("title", "我要爆料").putExtra("catalogId", "28");
        BaoLiaoActivity activity = Robolectric.buildActivity(BaoLiaoActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.content)).setText("南湖边的路灯坏了三盏");
        // the column's form (name required) and the tags arrive from the server
        EditText name = activity.findViewById(R.id.b_name);
        RecyclerView tags = activity.findViewById(R.id.baoliaoTaglist);
        // The hint changes only once the column's form has arrived, and the tags come in as well,
        // so sending before both could leave the form incomplete.
        PkTestServer.await(() -> activity.getString(R.string.must_input_nickname).contentEquals(name.getHint())
                && tags.getAdapter() != null && tags.getAdapter().getItemCount() > 0);
        name.setText("小王");
        // core_more_text sends the tip, and the activity finishes once the send succeeds.
        activity.findViewById(R.id.core_more_text).performClick();
        PkTestServer.await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // The tip's text must be in the content list at 29 as the stub server serves it.
        try (InputStream in = new URL(StubServer.BASE_URL + "api/content/list/29").openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("南湖边的路灯坏了三盏"));
        }
    }

    @Test
    public void aPickedPhotoAndAPickedVideoReachTheServerWithTheirTips() throws Exception {
        Application app = PkTestServer.pointAtStubServer();
        CMSApi.init();
        VMSApi.init();
        UserInfo.saveUserInfo(new JSONObject().put("userid", "501").put("nickname", "读者小王"), app);
        // The camera and audio permissions are granted up front, so no permission prompt comes
        // between the add buttons and the picker.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        // Each tip opens its own activity: one with a picked photo, one with a picked video.
        sendTip(app, R.id.addImage, "photo.png", "image/png", "桥头的新路牌");
        sendTip(app, R.id.addVideo, "clip.mp4", "video/mp4", "雨后的江面");
        JSONArray mine = new JSONObject(PkTestServer.get("api/com/revelation/getMyRevelationList?uid=501"))
                .getJSONObject("returnData").getJSONArray("revelations");
        // Images are listed as URL strings and videos as objects with a url; "/uploads/" shows the
        // server holds an uploaded copy.
        assertTrue(sent(mine, "桥头的新路牌").getJSONArray("image").getString(0).contains("/uploads/"));
        assertTrue(sent(mine, "雨后的江面").getJSONArray("video").getJSONObject(0).getString("url").contains("/uploads/"));
    }

    @Test
    public void aTurnedScreenKeepsOneForm() throws Exception {
        Application app = PkTestServer.pointAtStubServer();
        CMSApi.init();
        UserInfo.saveUserInfo(new JSONObject().put("userid", "501").put("nickname", "读者小王"), app);

        Intent intent = new Intent(app, BaoLiaoActivity.class).putExtra("title", "我要爆料").putExtra("catalogId", "28");
        ActivityController<BaoLiaoActivity> controller = Robolectric.buildActivity(BaoLiaoActivity.class, intent).setup();
        // The first instance loads its tags before recreate, so the restart happens with a
        // complete form.
        RecyclerView firstTags = controller.get().findViewById(R.id.baoliaoTaglist);
        PkTestServer.await(() -> firstTags.getAdapter() != null && firstTags.getAdapter().getItemCount() > 0);
        // recreate destroys the activity and creates it again from saved state, and the fragment
        // manager restores the form fragment; adding another one on create would leave two.
        controller.recreate();
        BaoLiaoActivity activity = controller.get();
        RecyclerView tags = activity.findViewById(R.id.baoliaoTaglist);
        PkTestServer.await(() -> tags.getAdapter() != null && tags.getAdapter().getItemCount() > 0);

        int forms = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only fragments placed in baoliao_container count as forms.
            if (f.getId() == R.id.baoliao_container) forms++;
        }
        assertEquals(1, forms);
        // The activity's fragment field must be the restored, shown fragment, not a second
        // instance.
        assertTrue(activity.fragment == activity.getSupportFragmentManager().findFragmentById(R.id.baoliao_container));
    }

    /** Opens the tip tab's form, picks a file of the test's own with the picker behind the add button, and sends it. */
    private static void sendTip(Application app, int addButton, String file, String type, String text) throws Exception {
        // A small file of the test's own is written to the cache dir, so the picker result can
        // point to it.
        File media = new File(app.getCacheDir(), file);
        Files.write(media.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Intent intent = new Intent(app, BaoLiaoActivity.class).putExtra("title", "我要爆料").putExtra("catalogId", "28");
        BaoLiaoActivity activity = Robolectric.buildActivity(BaoLiaoActivity.class, intent).setup().get();
        EditText nickname = activity.findViewById(R.id.b_name);
        RecyclerView tags = activity.findViewById(R.id.baoliaoTaglist);
        PkTestServer.await(() -> activity.getString(R.string.must_input_nickname).contentEquals(nickname.getHint())
                && tags.getAdapter() != null && tags.getAdapter().getItemCount() > 0);
        ((EditText) activity.findViewById(R.id.content)).setText(text);
        nickname.setText("小王");
        activity.findViewById(addButton).performClick();
        // The add button starts the picker for a result; receiveResult hands the file back with
        // its MIME type as if the user had picked it.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setDataAndType(Uri.fromFile(media), type));
        activity.findViewById(R.id.core_more_text).performClick();
        PkTestServer.await(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    /**
     * Finds the tip whose content equals the text exactly; if none matches, the test fails with
     * the missing text.
     */
    private static JSONObject sent(JSONArray tips, String text) throws Exception {
        for (int i = 0; i < tips.length(); i++) {
            if (text.equals(tips.getJSONObject(i).getString("content"))) return tips.getJSONObject(i);
        }
        throw new AssertionError("not on the server: " + text);
    }
}
