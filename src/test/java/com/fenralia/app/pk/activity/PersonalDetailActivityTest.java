package com.fenralia.app.pk.activity;

import static com.fenralia.app.pk.PkTestServer.await;
import com.fenralia.app.pk.PkTestServer;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.newsmodule.R;
import com.lanmelor.details.MediaAuthorDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** One short video's page, and its author's page as the self-media author page opens it. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = PkTestServer.pointAtStubServer();
    }

    @Test
    public void oneVideoIsLoadedIntoThePlayer() {
        PersonalDetailActivity page = Robolectric.buildActivity(PersonalDetailActivity.class,
                new Intent(app, PersonalDetailActivity.class).putExtra("uid", "5001")).setup().get();
        ViewPager pager = page.findViewById(R.id.mViewPager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        assertEquals(1, pager.getAdapter().getCount());
    }

    @Test
    public void authorPageShowsTheAuthor() {
        MediaAuthorDetailActivity page = Robolectric.buildActivity(MediaAuthorDetailActivity.class,
                new Intent(app, MediaAuthorDetailActivity.class).putExtra("author_id", "502")).setup().get();
        TextView name = page.findViewById(R.id.tv_name1);
        await(() -> "李老师".contentEquals(name.getText()));
        assertEquals("李老师", name.getText().toString());
    }
}
