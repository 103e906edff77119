/*
 * A JUnit rule runs ArticleTestServer around each test, and the @Before step sets the SDK's
 * application and initialises CMSApi. The test then makes two blocking Retrofit calls, one for the
 * tip type list and one for the catalog list, each with argument "1", and checks the return code
 * and the contents.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fenralia.app.newsmodule.fragment.baoliao.model.add.Catalog;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.CatalogListBeen;
import com.fenralia.app.newsmodule.ArticleTestServer;
import com.fenralia.app.user.net.AppfacUserSDK;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The columns and tags a reader picks from when sending a tip, as CMSApi asks the tip CMS. */
@RunWith(RobolectricTestRunner.class)
public class CMSApiTagsTest {

    @Rule
    public final ArticleTestServer server = new ArticleTestServer();

    @Before
    public void configured() {
        AppfacUserSDK.application = RuntimeEnvironment.getApplication();
        // JUnit applies the rule before @Before runs, so CMSApi is initialised once the server is
        // started and the application is set.
        CMSApi.init();
    }

    @Test
    public void tagsAndColumnsComeFromTheTipCms() throws Exception {
        CatalogListBeen tags = CMSApi.getBlApi().getRevelationTypeList("1").execute().body();
        assertEquals("0000", tags.getReturnCode());
        assertFalse(tags.getReturnData().getCatalog().isEmpty());
        Catalog tag = tags.getReturnData().getCatalog().get(0);
        assertFalse(tag.getId().isEmpty());
        assertFalse(tag.getName().isEmpty());
        // A tag just returned by the server is expected to be unselected.
        assertFalse(tag.isSelect());

        CatalogListBeen columns = CMSApi.getBlApi().getRevelationCatalogList("1").execute().body();
        assertEquals("0000", columns.getReturnCode());
        assertFalse(columns.getReturnData().getCatalog().isEmpty());
    }
}
