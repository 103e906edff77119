/*
 * Fills the real-name form, and the personal and enterprise certification forms, as a signed-in
 * reader would, then reads back what the stub server stored. setUp signs the reader in, starts
 * xUtils3 and the user SDK, grants storage reading, and points the member API at the stub server.
 * The @After method clears that static address again. In every test, text goes in through type,
 * pictures through pick, and the submit must finish the page with RESULT_OK before get fetches the
 * stored record by the reader's user id.
 */
package com.fenralia.app.appfactory.activity.auth;

import static com.fenralia.app.appfactory.StubLog.waitFor;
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

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.StubLog;
import com.fenralia.app.newsmodule.fragment.baoliao.api.MemberApi;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.net.AppfacUserSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import stubserver.StubServer;

/**
 * The certification forms filled in as a new reader does: the real-name check, and the personal and
 * enterprise self-media certification that the choice page opens; the stub server stores each.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationFormsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = (Application) StubLog.signedInReader();
        org.xutils.x.Ext.init(app); // as the app's start does: xUtils3 carries the field tags' request
        AppfacUserSDK.init(app, true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.member = StubServer.BASE_URL.replaceAll("/$", "");
        MemberApi.init();
    }

    @After
    public void forget() {
        // The member address is static and outlives this test class, so it is emptied after each
        // test.
        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.member = "";
    }

    /** Taps the picture slot and answers the picker with a small PNG. */
    private void pick(Activity page, int slot, String name) throws Exception {
        // The click comes first, so the page has started its picker before a result is sent to it.
        page.findViewById(slot).performClick();
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // The intent the page started for a result is the one answered, with RESULT_OK and a file
        // Uri pointing to the four bytes written into the cache directory.
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static void type(Activity page, int field, String text) {
        ((EditText) page.findViewById(field)).setText(text);
    }

    /**
     * The "\A" delimiter matches only at the start of input, so next() returns the whole response
     * body; an empty body would make next() throw NoSuchElementException.
     */
    private static String get(String path) throws Exception {
        try (InputStream in = new URL(StubServer.BASE_URL + path).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    @Test
    public void theFilledRealnameFormIsCertifiedAndStoredByTheServer() throws Exception {
        RealnameAuthActivity page = Robolectric.buildActivity(RealnameAuthActivity.class).setup().get();
        type(page, R.id.ed_operator_name, "王小明");
        type(page, R.id.ed_identification_number, "11010519491231002X");
        pick(page, R.id.img_card_zheng, "card.png");

        page.findViewById(R.id.tv_submit).performClick();
        waitFor(page::isFinishing);
        // RESULT_OK on a finished page marks the form as accepted; the server's record for this
        // user id then shows what was sent.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        String stored = get("api/member/idcard-info?userId=" + UserInfo.getUserInfo(app).getUserid());
        assertTrue(stored, stored.contains("王小明") && stored.contains("11010519491231002X"));
    }

    /** Opens the certification form from the choice page's card, picks the first field tag and fills the common fields. */
    private AuthActivity openForm(int card) throws Exception {
        // The card is clicked only once both choice layouts are visible, which means the choice
        // page has finished loading.
        AuthChooseActivity choose = Robolectric.buildActivity(AuthChooseActivity.class).setup().get();
        waitFor(() -> choose.findViewById(R.id.layout_personal_2).getVisibility() == View.VISIBLE
                && choose.findViewById(R.id.layout_realname_auth).getVisibility() == View.VISIBLE);
        choose.findViewById(card).performClick();
        // Robolectric only records the intent the choice page started, so the form is built from
        // that intent, which carries the chosen card.
        AuthActivity page = Robolectric.buildActivity(AuthActivity.class, shadowOf(choose).getNextStartedActivity()).setup().get();
        // The tag button is tapped only after the view model holds the tag list, so the dialog it
        // opens has tags to choose from.
        waitFor(() -> page.getAuthViewModel().getTags().getValue() != null);
        page.findViewById(R.id.tv_tag).performClick();
        // The latest dialog is the tag picker just opened, and its confirm button takes the tag
        // the existing comment calls the first.
        ShadowDialog.getLatestDialog().findViewById(R.id.sureButton).performClick();
        type(page, R.id.ed_introduction, "城市里的早间新闻");
        type(page, R.id.ed_description, "每天七点更新本地要闻");
        type(page, R.id.ed_operator_name, "王小明");
        type(page, R.id.ed_identification_number, "11010519491231002X");
        type(page, R.id.ed_phone_number, "13800000001");
        type(page, R.id.ed_email, "xiaoming@example.com");
        pick(page, R.id.img_card_zheng, "face.png");
        pick(page, R.id.img_card_fang, "back.png");
        return page;
    }

    private String submit(AuthActivity page) throws Exception {
        page.findViewById(R.id.tv_submit).performClick();
        waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The certification record is fetched by the signed-in reader's user id, the same id the
        // real-name test queries.
        return get("api/spider/number-info/" + UserInfo.getUserInfo(app).getUserid());
    }

    @Test
    public void thePersonalCertificationIsSentWithItsPicturesAndStored() throws Exception {
        AuthActivity page = openForm(R.id.text_auth_person);

        String stored = submit(page);
        // The personal card must store author type "1" and tag "1", the typed description and ID
        // number, and an idcardOtherSide value that begins with a slash, which is the back
        // picture's path.
        assertTrue(stored, stored.contains("\"authorTypeId\":\"1\"") && stored.contains("\"authorTagId\":\"1\"")
                && stored.contains("每天七点更新本地要闻") && stored.contains("11010519491231002X")
                && stored.contains("\"idcardOtherSide\":\"/"));
    }

    @Test
    public void theEnterpriseCertificationAlsoSendsTheCompanyAndItsLetter() throws Exception {
        // The enterprise card adds company name, address, code and a letter picture on top of the
        // common fields.
        AuthActivity page = openForm(R.id.text_auth_org);
        type(page, R.id.ed_company_name, "晨光传媒有限公司");
        type(page, R.id.ed_company_address, "北京市朝阳区晨光路1号");
        type(page, R.id.ed_org_code, "91110105MA01ABCD2X");
        pick(page, R.id.image_letter, "letter.png");

        String stored = submit(page);
        // The enterprise card must store author type "2", the company name and code, and a
        // checkProve path beginning with a slash for the letter picture.
        assertTrue(stored, stored.contains("\"authorTypeId\":\"2\"") && stored.contains("晨光传媒有限公司")
                && stored.contains("91110105MA01ABCD2X") && stored.contains("\"checkProve\":\"/"));
    }
}
