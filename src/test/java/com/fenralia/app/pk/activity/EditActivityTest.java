/*
 * Signs member 501 in against a freshly reset stub server, opens EditActivity and drives its area
 * picker dialog. The first wheel lists the provinces. Choosing one refills a second wheel with
 * that province's cities. Confirming writes "province.city" into the tv_path row and to the
 * server. The server side is checked by posting the session token to api/member/<userid> and
 * reading mergerName from data.meta.
 */
package com.fenralia.app.pk.activity;

import static com.fenralia.app.pk.PkTestServer.await;
import static com.fenralia.app.pk.PkTestServer.post;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.ColumnPage;
import com.fenralia.app.pk.PkTestServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The profile editor's area picker (as the settings' 个人资料 row opens it): the asset's provinces and cities; the pick is saved. */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    @Test
    public void theAreaPickerListsTheAssetsAreasAndThePickIsSaved() throws Exception {
        Application app = PkTestServer.pointAtStubServer();
        JSONObject meta = PkTestServer.signIn(app);
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, new Intent(app, EditActivity.class)).setup().get();
        NumberPicker[] wheels = new NumberPicker[2];
        // the editor reads the asset on a thread of its own: tap again until the picker has it
        await(() -> {
            editor.findViewById(R.id.tv_path).performClick();
            wheels[0] = ColumnPage.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
            // Three names is the full province list; a shorter list means the asset is still being
            // read. await keeps repeating the tap for up to ten seconds and returns silently on
            // timeout, so the next assertion is what fails then.
            return wheels[0].getDisplayedValues().length == 3;
        });
        assertArrayEquals(new String[]{"北京市", "广东省", "浙江省"}, wheels[0].getDisplayedValues());

        wheels[0].setValue(1);
        // NumberPicker.setValue does not call the change listener. The callback is therefore fired
        // by hand with old value 0 and new value 1, which is what makes the dialog load the second
        // province's cities.
        shadowOf(wheels[0]).getOnValueChangeListener().onValueChange(wheels[0], 0, 1);
        // The city wheel is taken as child 1 of the province wheel's parent. This relies on both
        // wheels sitting side by side in one ViewGroup.
        wheels[1] = (NumberPicker) ((ViewGroup) wheels[0].getParent()).getChildAt(1);
        assertArrayEquals(new String[]{"广州市", "深圳市"}, wheels[1].getDisplayedValues());
        wheels[1].setValue(1);
        ColumnPage.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        TextView area = editor.findViewById(R.id.tv_path);
        // The row text is set asynchronously. The expected value joins province index 1 and city
        // index 1 with a dot.
        await(() -> "广东省.深圳市".contentEquals(area.getText()));

        assertEquals("广东省.深圳市", area.getText().toString());
        JSONObject user = new JSONObject(post("api/member/" + meta.getString("userid"), "token=" + meta.getString("token")))
                .getJSONObject("data").getJSONObject("meta");
        assertEquals("广东省.深圳市", user.getString("mergerName"));
    }
}
