package com.lanmelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.pk.PkTestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Publishing to a self-media column (the column's publish button): the video-tip form, which takes no post without a video. */
@RunWith(RobolectricTestRunner.class)
public class VideoUpLoadActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = PkTestServer.pointAtStubServer();
    }

    @Test
    public void theFormOpensAndAsksForAVideo() throws Exception {
        PkTestServer.signIn(app);
        Intent publish = new Intent(app, VideoUpLoadActivity.class).putExtra("catid", "61").putExtra("community_media_type", "2");
        VideoUpLoadActivity form = Robolectric.buildActivity(VideoUpLoadActivity.class, publish).setup().get();
        assertEquals("61", form.getIntent().getStringExtra("catalogId"));

        EditText title = form.findViewById(R.id.content);
        assertNotNull("the form's title field", title);
        title.setText("老街区的早市");
        form.findViewById(R.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("视频必选", ShadowToast.getTextOfLatestToast());
    }
}
