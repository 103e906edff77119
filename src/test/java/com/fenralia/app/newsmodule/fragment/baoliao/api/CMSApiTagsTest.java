package com.fenralia.app.newsmodule.fragment.baoliao.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.fenralia.app.newsmodule.fragment.baoliao.model.add.Catalog;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.CatalogListBeen;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.net.AppfacUserSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The columns and tags a reader picks from when sending a tip, as CMSApi asks the tip CMS. */
@RunWith(RobolectricTestRunner.class)
public class CMSApiTagsTest {

    @Before
    public void configured() {
        StubServer.reset();
        Context context = RuntimeEnvironment.getApplication();
        AppfacUserSDK.application = RuntimeEnvironment.getApplication();
        DataInvokeUtil.initVariable(context);
        JSONObject answer = DataInvokeUtil.getLanmeLorApi().getConfiguration().blockingFirst().body();
        AppFactoryGlobalConfig.initServerConfig(answer.optJSONObject("data"), false, context);
        CMSApi.init();
    }

    @After
    public void forgetConfiguration() {
        AppFactoryGlobalConfig.initServerConfig(new JSONObject(), false, RuntimeEnvironment.getApplication());
    }

    @Test
    public void tagsAndColumnsComeFromTheTipCms() throws Exception {
        CatalogListBeen tags = CMSApi.getBlApi().getRevelationTypeList("1").execute().body();
        assertEquals("0000", tags.getReturnCode());
        assertFalse(tags.getReturnData().getCatalog().isEmpty());
        Catalog tag = tags.getReturnData().getCatalog().get(0);
        assertFalse(tag.getId().isEmpty());
        assertFalse(tag.getName().isEmpty());
        assertFalse(tag.isSelect());

        CatalogListBeen columns = CMSApi.getBlApi().getRevelationCatalogList("1").execute().body();
        assertEquals("0000", columns.getReturnCode());
        assertFalse(columns.getReturnData().getCatalog().isEmpty());
    }
}
