/*
 * Tests the two photo pages a gallery row opens. setUp builds a bare activity before each test for
 * ItemTaps.open to launch from. tap() builds row 1047 of type 2 with the chosen isBigImageStyle
 * and returns the intent. Each test then builds its own page class from that intent. The plain
 * page is checked for its position counter, captions, paging and saving a photo to Download. The
 * big-style page is checked for its adapter, the second photo's labels and the full-photo activity
 * a tap starts.
 */
package com.fenralia.app.newsmodule.activity;

import static com.fenralia.app.newsmodule.ArticleTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.ArticleTestServer;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ItemTaps;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

/** A gallery row (type 2) opens the photo pages: the server's photos page by page, and a photo saved to Download. */
@RunWith(RobolectricTestRunner.class)
public class PhotoGalleryPagesTest {

    @Rule
    public final ArticleTestServer server = new ArticleTestServer();

    private Activity list;

    @Before
    public void setUp() throws Exception {
        list = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent tap(boolean bigImageStyle) throws Exception {
        ArticleItem row = new ArticleItem();
        row.setId(1047);
        row.setType(2);
        row.setTitle("湿地公园秋景组图");
        row.isBigImageStyle = bigImageStyle;
        // An empty catalog: no column id or name goes with the row.
        return ItemTaps.open(list, 2, row, new CatalogItem());
    }

    @Test
    public void pagesThroughThePhotosAndSavesOne() throws Exception {
        GroupPhotoNewsDetailActivity page = Robolectric.buildActivity(GroupPhotoNewsDetailActivity.class, tap(false)).setup().get();
        TextView position = page.findViewById(R.id.imgPosition);
        TextView caption = page.findViewById(R.id.imageDes);
        // "1/3" means the first of three photos. The wait ends once the server's gallery has been
        // shown.
        await(() -> "1/3".contentEquals(position.getText()));
        assertEquals("晨光中的湖面", caption.getText().toString());

        // The ViewPager is taken as the first child of photoContent; if the layout puts anything
        // before it, this cast fails.
        ViewPager pager = (ViewPager) ((ViewGroup) page.findViewById(R.id.photoContent)).getChildAt(0);
        // Index 2 is the third page, shown as "3/3", and the last caption there equals the gallery
        // title.
        pager.setCurrentItem(2);
        await(() -> "3/3".contentEquals(position.getText()));
        assertEquals("湿地公园秋景组图", caption.getText().toString());

        page.findViewById(R.id.downloadIco).performClick();
        String saved = page.getString(R.string.image_besaved);
        // The toast text is compared with the app's own string resource, and it appears only after
        // the save has completed.
        await(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        // listFiles returns null if Download does not exist, which makes the length check throw.
        // The directory must also hold only this one file for the assertion to pass.
        File[] files = new File(Environment.getExternalStorageDirectory(), "Download").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName(), files[0].getName().endsWith(".png"));
    }

    @Test
    public void bigStylePagesOpenTheFullPhoto() throws Exception {
        PhotoNewsBigStyleDetailActivity page = Robolectric.buildActivity(PhotoNewsBigStyleDetailActivity.class, tap(true)).setup().get();
        ViewPager pager = page.findViewById(R.id.imagePager);
        // Waits for the adapter to hold all 3 photos.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        pager.setCurrentItem(1);
        // Draining the main looper lets the page change settle before the page view is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Asks the adapter for the object at position 1 and treats it as the page's view.
        ViewGroup second = (ViewGroup) pager.getAdapter().instantiateItem(pager, 1);
        // Position 1 is the second photo, so its counter reads "2/3".
        assertEquals("2/3", ((TextView) second.findViewById(R.id.imgPosition)).getText().toString());
        assertEquals("候鸟成群掠过", ((TextView) second.findViewById(R.id.imageDes)).getText().toString());
        second.performClick();
        Intent full = shadowOf(page).getNextStartedActivity();
        assertEquals(PhotoNewsImageItemViewActivity.class.getName(), full.getComponent().getClassName());
        // The "src" extra carries the photo's own address; for gallery 1047 this is the one ending
        // in gallery_1047_2.png.
        assertEquals(StubServer.BASE_URL + "img/gallery_1047_2.png", full.getStringExtra("src"));
    }
}
