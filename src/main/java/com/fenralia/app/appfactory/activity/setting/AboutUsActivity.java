/*
 * Shows the app name with its version, then fills the introduction from a network answer. The
 * answer is read from orginData.data.meta, falling back to data itself. When the request fails, is
 * refused, or arrives after the page is closing, the layout's own text stays.
 */
package com.fenralia.app.appfactory.activity.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.json.JSONObject;

/**
 * About: the app's name and version, and its introduction from the server (api/about/slogan).
 */
public class AboutUsActivity extends BaseBackActivity {
    private TextView intro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.account_about);
        TextView version = findViewById(R.id.tv_name);
        intro = findViewById(R.id.tv_intro);
        // The version stays empty if the package lookup fails, leaving "app_name " with a trailing
        // space.
        String versionName = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version.setText(getString(R.string.app_name) + " " + versionName);
        DataInvokeUtil.getAppIntroduce(new LoadNetworkBack<BaseMessageReceiver>() {
            @Override
            public void Suceess(BaseMessageReceiver result) {
                // A refused answer, a missing body or a page already closing leaves the
                // introduction untouched.
                if (isFinishing() || result == null || !result.state || result.orginData == null) {
                    return;
                }
                JSONObject data = result.orginData.optJSONObject("data");
                JSONObject meta = data == null ? null : data.optJSONObject("meta");
                // Takes meta.content, else meta.description, else data.description, else "".
                // optString returns "" for a missing key, so a meta holding neither field shows
                // nothing.
                String text = meta != null ? meta.optString("content", meta.optString("description")) : data != null ? data.optString("description") : "";
                intro.setText(Html.fromHtml(text));
            }

            // Failures are ignored and the layout's text stays.
            @Override
            public void Failure(Object error) {
            }

            @Override
            public void otherData(String data) {
            }
        }, new BaseMessageReceiver());
    }

    @Override
    public int getLayoutResID() {
        return R.layout.account_activity_about;
    }
}
