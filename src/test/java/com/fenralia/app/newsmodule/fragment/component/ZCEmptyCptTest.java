/*
 * Opens column type 45 as a guest through ColumnPage and waits for the sign-in prompt to render.
 * It checks that no news was loaded, then taps the prompt and reads the started intent from the
 * activity's shadow.
 */
package com.fenralia.app.newsmodule.fragment.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenralia.app.newsmodule.fragment.ColumnPage;
import com.fenralia.app.reslib.util.ModuleReferenceConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The members-only component page (column type 45): a guest sees no content but a prompt that leads to sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ZCEmptyCptTest {

    @Test
    public void aGuestIsAskedToSignInInsteadOfSeeingTheColumn() throws Exception {
        ZCEmptyCpt page = ColumnPage.open("45", 0, "22", "服务");
        ColumnPage.await(() -> ColumnPage.findText(page.requireView(), "去登录") != null);
        assertNotNull(ColumnPage.findText(page.requireView(), "请先登录后查看本栏目内容"));
        // The news adapter stays empty, so the prompt takes the column's place rather than sitting
        // above its content.
        assertEquals(0, page.bottomComponentChooseUtils.newsListItemStyleAdaptor.getGroupCount());

        ColumnPage.tapText(page.requireView(), "去登录");
        Intent opened = shadowOf(page.requireActivity()).getNextStartedActivity();
        // The expected sign-in screen's class name comes from ModuleReferenceConfig.
        assertEquals(ModuleReferenceConfig.LoginActivity, opened.getComponent().getClassName());
    }
}
