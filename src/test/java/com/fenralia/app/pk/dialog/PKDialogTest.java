/*
 * Builds PKDialog on a plain activity with a listener that records each callback as a string. It
 * covers dialog types 1, 16 and 17, an unknown type 3, and the grey-mode layer type. Two more
 * tests show HZDialogFragment and PLDialogFragment on an AppCompatActivity and recreate the host.
 * They then compare the restored window height, and for the praise sheet also the one like posted
 * to the stub server first. JUnit creates a new instance for each test, so calls starts empty
 * every time.
 */
package com.fenralia.app.pk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.pk.PkTestServer;
import com.fenralia.app.pk.inter.PKOnClickListener;
import com.fenralia.app.pk.utils.SPUtil;
import com.fenralia.app.pk.view.SelectBean;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The short-video bottom dialogs: publish (1), photo source (16), sex picker (17); the praise and comment sheets. */
@RunWith(RobolectricTestRunner.class)
public class PKDialogTest {

    private Activity activity;
    /**
     * Entries are kept in call order. finish records category name and state joined by a slash, so
     * "男/1" is the first sex choice with state 1.
     */
    private final List<String> calls = new ArrayList<>();
    private final PKOnClickListener listener = new PKOnClickListener() {
        @Override
        public void album() {
            calls.add("album");
        }

        @Override
        public void shot() {
            calls.add("shot");
        }

        @Override
        public void finish(SelectBean.DatasBean datasBean) {
            calls.add(datasBean.getCategoryName() + "/" + datasBean.getState());
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void publishDialogShowsTheSignedInUserAndHandsOnTheChosenSource() throws Exception {
        // The user is stored directly through UserInfo, with no server, and the publish dialog
        // must show that nickname.
        UserInfo.saveUserInfo(new JSONObject().put("userid", "501").put("nickname", "读者小王"), activity);
        PKDialog dialog = new PKDialog(activity, 1, listener);
        dialog.show();

        assertEquals("读者小王", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        dialog.findViewById(R.id.tv_album).performClick();
        dialog.findViewById(R.id.tv_shot).performClick();
        // List.of compares element by element, so album must be reported before shot.
        assertEquals(List.of("album", "shot"), calls);

        dialog.findViewById(R.id.tv_cancel).performClick();
        // Cancel's dismissal is checked only after the main looper has run its pending work.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sexPickerConfirmedUntouchedGivesTheFirstChoice() {
        PKDialog dialog = new PKDialog(activity, 17, listener);
        dialog.show();

        // Confirms without touching the wheel, so the reported choice is whatever the picker
        // starts on.
        dialog.findViewById(R.id.img_guanbi).performClick();

        // The confirm button only reports; closing is left to the caller.
        assertEquals(List.of("男/1"), calls);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void unknownTypeOnlyToasts() {
        // The constructor alone must raise the toast; the dialog is never shown.
        new PKDialog(activity, 3, listener);
        assertEquals("无默认弹出框", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void greyModeDesaturatesTheDialog() {
        // Each dialog reads the "moai" preference mode_is_grey when it is built. The value 1 must
        // give a hardware layer and 0 must give no layer, so the preference is changed between the
        // two constructions.
        activity.getSharedPreferences("moai", Context.MODE_PRIVATE).edit().putInt("mode_is_grey", 1).commit();
        PKDialog grey = new PKDialog(activity, 16, listener);
        assertEquals(View.LAYER_TYPE_HARDWARE, grey.getWindow().getDecorView().getLayerType());

        activity.getSharedPreferences("moai", Context.MODE_PRIVATE).edit().putInt("mode_is_grey", 0).commit();
        PKDialog plain = new PKDialog(activity, 16, listener);
        assertEquals(View.LAYER_TYPE_NONE, plain.getWindow().getDecorView().getLayerType());
    }

    @Test
    public void praiseSheetComesBackAfterRecreationForTheSameVideo() throws Exception {
        PkTestServer.pointAtStubServer();
        // A like from 502 on 5001 is the one liker the praise sheet must list after recreation.
        PkTestServer.post("api/content/support", PkTestServer.form("article_id", "5001", "uid", "502", "type", "5"));
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // Video 5001 and type 5 match the like posted above.
        new HZDialogFragment(300, "5001", 5).show(host.get().getSupportFragmentManager(), "hz");
        PkTestServer.await(() -> likers(host.get()) != null && likers(host.get()).getAdapter() != null);
        // The height before recreation is the reference that the restored sheet must match.
        int height = sheet(host.get(), "hz").requireDialog().getWindow().getAttributes().height;

        host.recreate();
        PkTestServer.await(() -> likers(host.get()) != null && likers(host.get()).getAdapter() != null);
        assertEquals(height, sheet(host.get(), "hz").requireDialog().getWindow().getAttributes().height);
        assertEquals("李老师's like on 5001", 1, likers(host.get()).getAdapter().getItemCount());
    }

    @Test
    public void commentSheetComesBackAfterRecreationWithItsHeight() throws Exception {
        Application app = PkTestServer.pointAtStubServer();
        // Seeds the "hkkp" store with a user_pk2 entry holding a nickname and userLevel before the
        // comment sheet is shown.
        SPUtil.init("hkkp", app);
        SPUtil.save("user_pk2", "{\"data\":{\"nickname\":\"读者小王\",\"userLevel\":1}}");
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        new PLDialogFragment(300, "501", 5).show(host.get().getSupportFragmentManager(), "pl");
        // The comment sheet waits on no server list here. Idling the looper runs the show
        // transaction, so the dialog exists.
        ShadowLooper.idleMainLooper();
        int height = sheet(host.get(), "pl").requireDialog().getWindow().getAttributes().height;

        host.recreate();
        ShadowLooper.idleMainLooper();
        // The restored sheet must be showing again, not only present in the fragment manager.
        assertTrue(sheet(host.get(), "pl").requireDialog().isShowing());
        assertEquals(height, sheet(host.get(), "pl").requireDialog().getWindow().getAttributes().height);
    }

    /**
     * Returns null when no fragment has the tag. The cast fails only if the tagged fragment is not
     * a DialogFragment.
     */
    private static DialogFragment sheet(AppCompatActivity host, String tag) {
        return (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The praise sheet's list, once its page has a view. */
    private static RecyclerView likers(AppCompatActivity host) {
        // Returns null while the sheet is missing or none of its child fragments has a view yet.
        // Otherwise it takes the recyclerView of the first child that has one.
        DialogFragment hz = sheet(host, "hz");
        return hz == null ? null : hz.getChildFragmentManager().getFragments().stream().filter(f -> f.getView() != null)
                .map(f -> (RecyclerView) f.requireView().findViewById(R.id.recyclerView)).findFirst().orElse(null);
    }
}
