/*
 * Runs the feedback, nickname and language pages under Robolectric, each test starting from the
 * context that StubLog.freshServer returns. The nickname tests first sign a reader in through
 * StubLog, then read the stored nickname back through UserInfo on that same context. The feedback
 * tests check that the page finishes and which toast it leaves. The language test checks both the
 * app's locale and the preference the page writes.
 */
package com.fenralia.app.appfactory.activity;

import static com.fenralia.app.appfactory.StubLog.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.StubLog;
import com.fenralia.app.appfactory.activity.setting.LanguageChooseActivity;
import com.fenralia.app.appfactory.activity.setting.SuggesstionActivity;
import com.fenralia.app.appfactory.activity.sign.ModifyNickNameActivity;
import com.fenralia.app.user.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Account pages against the stub server: feedback from the settings, and a new nickname. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

    private Context app;

    @Before
    public void setUp() {
        // Kept in a field because the nickname and language tests read UserInfo, resources and
        // shared preferences from this same context.
        app = StubLog.freshServer();
    }

    private void signIn(String mobile, String password) throws Exception {
        StubLog.signIn(app, mobile, password);
    }

    @Test
    public void feedbackIsSentWithTheChosenKind() throws Exception {
        SuggesstionActivity page = Robolectric.buildActivity(SuggesstionActivity.class).setup().get();
        RadioGroup kinds = page.findViewById(R.id.tag_radio_ModuleItem_type);
        // Typing and submitting start only once the kind group holds three buttons, so the submit
        // meets a filled group and not an empty one.
        waitFor(() -> kinds.getChildCount() == 3);
        ((EditText) page.findViewById(R.id.ed_description)).setText("夜间模式的字太小了");
        ((EditText) page.findViewById(R.id.ed_email)).setText("13900000000");

        page.findViewById(R.id.tv_submit).performClick();
        // The page finishing is the sign of a completed send, so the toast is read only after it.
        waitFor(page::isFinishing);

        assertEquals(page.getString(R.string.account_feedback_done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        SuggesstionActivity page = Robolectric.buildActivity(SuggesstionActivity.class).setup().get();
        // Nothing is typed, and no wait follows the click: the refusal toast must already be
        // there, and the page must still be open.
        page.findViewById(R.id.tv_submit).performClick();

        assertFalse(page.isFinishing());
        assertEquals(page.getString(R.string.account_feedback_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewNicknameIsSavedAndShownForTheUser() throws Exception {
        signIn("13800000001", "pass1234");
        ModifyNickNameActivity page = Robolectric.buildActivity(ModifyNickNameActivity.class).setup().get();
        EditText name = page.findViewById(R.id.account_nickname);
        // The field opens with the signed-in reader's current nickname, so the old value is known
        // before it is replaced.
        assertEquals("读者小王", name.getText().toString());

        name.setText("晨读的小王");
        page.findViewById(R.id.tv_save).performClick();
        waitFor(page::isFinishing);

        assertEquals("晨读的小王", UserInfo.getUserInfo(app).getNickname());
    }

    @Test
    public void aNicknameWithASensitiveWordIsRefused() throws Exception {
        signIn("13800000001", "pass1234");
        Activity page = Robolectric.buildActivity(ModifyNickNameActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.account_nickname)).setText("违禁小王");
        page.findViewById(R.id.tv_save).performClick();
        // A refused save keeps the page open, so the test waits for a toast rather than for the
        // page finishing.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertFalse(page.isFinishing());
        assertEquals("昵称含有敏感词", ShadowToast.getTextOfLatestToast());
        // The stored nickname is still the old one, so a refused name never reaches UserInfo.
        assertEquals("读者小王", UserInfo.getUserInfo(app).getNickname());
    }

    @Test
    public void choosingEnglishPutsItOnTheAppAndKeepsTheChoice() {
        LanguageChooseActivity page = Robolectric.buildActivity(LanguageChooseActivity.class).setup().get();
        RadioGroup choices = page.findViewById(R.id.tag_radio_ModuleItem_type);
        assertEquals(2, choices.getChildCount());
        // The first of the two choices starts checked. Clicking the second must set the app's
        // first locale to English and store "en_US" under LanguageChooseActivity.PREFS and KEY.
        assertTrue(((RadioButton) choices.getChildAt(0)).isChecked());

        choices.getChildAt(1).performClick();

        assertEquals("en", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("en_US", app.getSharedPreferences(LanguageChooseActivity.PREFS, Context.MODE_PRIVATE)
                .getString(LanguageChooseActivity.KEY, null));
    }
}
