/*
 * Five tests drive the video-tip form against the stub server, with CMSApi and VMSApi initialised
 * after the server is chosen. Each test opens the form through openForm, so the column list has
 * loaded before any click, then fills the content text and changes the media through clicks and
 * faked picker results. Three tests submit, wait until the activity finishes, and find their tip
 * in uid 501's list by its content. One checks the real-name hint, and one checks the toast that
 * refuses a picture in place of the video.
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
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.FakeMediaStore;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.api.CMSApi;
import com.fenralia.app.newsmodule.fragment.baoliao.api.VMSApi;
import com.fenralia.app.pk.PkTestServer;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;


/** Sending a video tip as the short-video feed opens it, with a tag picked: the clip goes to the video server, the tip to the CMS with its type, and the page returns home. */
@RunWith(RobolectricTestRunner.class)
public class BaoLiaoPKActivityTest {

    @Test
    public void aVideoTipIsUploadedAndThePageGoesHome() throws Exception {
        Application app = PkTestServer.pointAtStubServer();
        // The configuration is fetched synchronously and installed before CMSApi and VMSApi are
        // initialised. The other tests skip this step and use pointAtServers.
        JSONObject configuration = DataInvokeUtil.getLanmeLorApi().getConfiguration().blockingFirst().body();
        AppFactoryGlobalConfig.initServerConfig(configuration.optJSONObject("data"), false, app);
        CMSApi.init();
        VMSApi.init();
        UserInfo.saveUserInfo(new JSONObject().put("userid", "501").put("nickname", "读者小王"), app);
        File clip = new File(app.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});

        // as TikTokFragment opens it with the picked video
        Intent intent = new Intent(app, BaoLiaoPKActivity.class).putExtra("videoPathPk", clip.getPath())
                .putExtra("videoWidth", 100).putExtra("videoHeight", 100).putExtra("catalogId", "29");
        BaoLiaoPKActivity activity = openForm(intent);
        ((EditText) activity.findViewById(R.id.content)).setText("江边的日落");
        activity.findViewById(R.id.linear_biao_qian).performClick();
        // The tag screen is answered directly with result 2000 and a comma-terminated string, the
        // same shape TagActivityTest sees it return. typeName is expected without the trailing
        // comma.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 2000, new Intent().putExtra("tag", "美食,"));
        activity.findViewById(R.id.tv_submit).performClick();
        // The server is queried only once the activity is finishing, which is when this test
        // treats the submission as done.
        PkTestServer.await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.fenralia.app.nav2.AppHome21Style", home.getComponent().getClassName());
        JSONArray mine = new JSONObject(PkTestServer.get("api/com/revelation/getMyRevelationList?uid=501"))
                .getJSONObject("returnData").getJSONArray("revelations");
        JSONObject tip = null;
        // Tips are matched by content, not by position. If none matches, tip stays null and the
        // next line throws a NullPointerException instead of failing an assertion.
        for (int i = 0; i < mine.length(); i++) if ("江边的日落".equals(mine.getJSONObject(i).getString("content"))) tip = mine.getJSONObject(i);
        assertTrue(tip.getJSONArray("video").getJSONObject(0).getString("url").contains("/uploads/"));
        assertEquals("the tag picked keeps its name as the tip's type", "美食", tip.getString("typeName"));
    }

    @Test
    public void theTipFormOfItsColumnAsksForTheRealName() throws Exception {
        Application app = pointAtServers();
        // column 28 is a tip form whose fields make the real name required
        BaoLiaoPKActivity activity = Robolectric.buildActivity(BaoLiaoPKActivity.class,
                new Intent(app, BaoLiaoPKActivity.class).putExtra("catalogId", "28")).setup().get();
        EditText name = activity.findViewById(R.id.b_name);
        // String.valueOf turns a null hint into the text "null", which never equals the expected
        // string, so the wait keeps going until the column's hint arrives.
        PkTestServer.await(() -> activity.getString(R.string.must_input_nickname).equals(String.valueOf(name.getHint())));
        assertEquals(activity.getString(R.string.must_input_nickname), String.valueOf(name.getHint()));
    }

    @Test
    public void aVideoDeletedAndReplacedIsNotUploaded() throws Exception {
        Application app = pointAtServers();
        // The my-tips query below asks for uid 501, so the member signed in here must be 501.
        PkTestServer.signIn(app);
        File clip = new File(app.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '1'});
        File other = new File(app.getCacheDir(), "other.mp4");
        // The two files differ only in their last four bytes. The replacement ends in the letters
        // i, s, o, m, which the final check reads back to tell which file reached the server.
        Files.write(other.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm'});
        FakeMediaStore.VIDEOS.clear();
        FakeMediaStore.addVideo(1, other.getAbsolutePath());
        Robolectric.buildContentProvider(FakeMediaStore.class).create("pk.test.gallery");

        Intent intent = new Intent(app, BaoLiaoPKActivity.class).putExtra("videoPathPk", clip.getPath())
                .putExtra("videoWidth", 100).putExtra("videoHeight", 100).putExtra("catalogId", "29");
        BaoLiaoPKActivity activity = openForm(intent);
        ((EditText) activity.findViewById(R.id.content)).setText("换过的视频");
        RecyclerView media = activity.findViewById(R.id.recyclerView);
        // RecyclerView children exist only after measure and layout. Laying out again after the
        // delete makes getChildAt(0) the add cell instead of the removed video row.
        layOut(media);
        media.getChildAt(0).findViewById(R.id.delete).performClick();
        layOut(media);
        media.getChildAt(0).findViewById(R.id.rel_add).performClick();
        // The add cell opens a dialog, and its album entry starts the picker for a result,
        // answered on the next lines.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pk.test.gallery/video/1")));
        activity.findViewById(R.id.tv_submit).performClick();
        PkTestServer.await(activity::isFinishing);

        JSONArray mine = new JSONObject(PkTestServer.get("api/com/revelation/getMyRevelationList?uid=501"))
                .getJSONObject("returnData").getJSONArray("revelations");
        JSONArray videos = null;
        for (int i = 0; i < mine.length(); i++) if ("换过的视频".equals(mine.getJSONObject(i).getString("content"))) videos = mine.getJSONObject(i).getJSONArray("video");
        assertEquals("only the video kept in the form", 1, videos.length());
        String url = videos.getJSONObject(0).getString("url");
        // The stored file is fetched by the part of its URL from uploads/ onward, and its ending
        // shows whether the replacement or the deleted clip was sent.
        assertTrue(PkTestServer.get(url.substring(url.indexOf("uploads/"))).endsWith("isom"));
    }

    @Test
    public void aVideoPickedWithTheVideoButtonIsUploaded() throws Exception {
        Application app = pointAtServers();
        PkTestServer.signIn(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        File clip = new File(app.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});

        BaoLiaoPKActivity activity = openForm(new Intent(app, BaoLiaoPKActivity.class).putExtra("catalogId", "29"));
        ((EditText) activity.findViewById(R.id.content)).setText("按钮选的视频");
        activity.findViewById(R.id.addVideo).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // No videoPathPk extra was given, so the file picked here is the form's only video.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setDataAndType(Uri.fromFile(clip), "video/mp4"));
        activity.findViewById(R.id.tv_submit).performClick();
        PkTestServer.await(activity::isFinishing);

        assertTrue("the tip is posted", activity.isFinishing());
        assertTrue(PkTestServer.get("api/com/revelation/getMyRevelationList?uid=501").contains("按钮选的视频"));
    }

    @Test
    public void aPictureInPlaceOfTheDeletedVideoIsRefused() throws Exception {
        Application app = pointAtServers();
        PkTestServer.signIn(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        File clip = new File(app.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        File picture = new File(app.getCacheDir(), "picture.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});

        Intent intent = new Intent(app, BaoLiaoPKActivity.class).putExtra("videoPathPk", clip.getPath())
                .putExtra("videoWidth", 100).putExtra("videoHeight", 100).putExtra("catalogId", "29");
        BaoLiaoPKActivity activity = openForm(intent);
        ((EditText) activity.findViewById(R.id.content)).setText("只有图片");
        RecyclerView media = activity.findViewById(R.id.recyclerView);
        layOut(media);
        media.getChildAt(0).findViewById(R.id.delete).performClick();
        activity.findViewById(R.id.addImage).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setDataAndType(Uri.fromFile(picture), "image/png"));
        activity.findViewById(R.id.tv_submit).performClick();
        // The refused form is not expected to finish, so instead of waiting, the main looper is
        // idled once to let the toast post.
        ShadowLooper.idleMainLooper();

        assertEquals("视频必选", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Only the two API clients are initialised after the stub server is chosen; unlike the first
     * test, no server configuration is fetched.
     */
    private static Application pointAtServers() throws Exception {
        Application app = PkTestServer.pointAtStubServer();
        CMSApi.init();
        VMSApi.init();
        return app;
    }

    /** The tip form, once its columns are listed. */
    private static BaoLiaoPKActivity openForm(Intent intent) {
        BaoLiaoPKActivity activity = Robolectric.buildActivity(BaoLiaoPKActivity.class, intent).setup().get();
        RecyclerView columns = activity.findViewById(R.id.list_container);
        // The adapter is null until the columns arrive, so both conditions are checked before the
        // form is used.
        PkTestServer.await(() -> columns.getAdapter() != null && columns.getAdapter().getItemCount() > 0);
        return activity;
    }

    private static void layOut(RecyclerView media) {
        // EXACTLY specs fix the list at 1080 by 600, so its rows are created as children for
        // getChildAt.
        media.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        media.layout(0, 0, 1080, 600);
    }
}
