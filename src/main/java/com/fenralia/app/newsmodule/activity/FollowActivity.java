/*
 * Lets the signed-in user pick interest tags. onCreate asks the server for page 1 with up to 50
 * tags and adds one check box per tag, keeping each box in tags. save gathers the ids of the
 * checked boxes, sends them as one comma-joined string and calls done only when the request
 * succeeds. done stores the per-user flag and finishes. Skip, and a save with nothing checked, go
 * straight to done.
 */
package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenralia.app.assembly.util.ConfiguRation;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.news.FollowDataReceiver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.GetInterestInvoker;
import com.fenralia.app.newsmodule.utils.InterestInvoker;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The interest labels a new user follows (ConcernUtil opens it after sign-up or phone binding when
 * the server's function_switch.interest_labels is on): the server's tags, the chosen ones saved as
 * the user's preference. Saving or skipping sets the user's "FOLLOW_" flag, so it shows once.
 */
public class FollowActivity extends AppCompatActivity {

    private final List<CheckBox> tags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        final LinearLayout list = findViewById(R.id.follow_tags);
        findViewById(R.id.follow_skip).setOnClickListener(v -> done());
        findViewById(R.id.follow_done).setOnClickListener(v -> save());
        new GetInterestInvoker(new DataInvokeCallBack<FollowDataReceiver>() {
            @Override
            public void success(FollowDataReceiver result) {
                // A missing origin data, data object or meta array just leaves the list empty, and
                // no failure toast is shown.
                JSONObject data = result.orginData == null ? null : result.orginData.optJSONObject("data");
                JSONArray meta = data == null ? null : data.optJSONArray("meta");
                for (int i = 0; meta != null && i < meta.length(); i++) {
                    JSONObject tag = meta.optJSONObject(i);
                    CheckBox box = new CheckBox(FollowActivity.this);
                    box.setText(tag.optString("name"));
                    // The tag's id rides on the check box, so save reads it back without keeping a
                    // second list.
                    box.setTag(tag.optString("id"));
                    tags.add(box);
                    list.addView(box, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }

            @Override
            public void fault(Object error) {
                Toast.makeText(FollowActivity.this, R.string.core_follow_load_failed, Toast.LENGTH_SHORT).show();
            }
        }).getInterestTagList(1, 50);
    }

    private void save() {
        List<String> chosen = new ArrayList<>();
        for (CheckBox box : tags) if (box.isChecked()) chosen.add((String) box.getTag());
        // With nothing checked, no request is sent; the flag is still set and the page closes,
        // just as for skip.
        if (chosen.isEmpty()) {
            done();
            return;
        }
        new InterestInvoker(new DataInvokeCallBack<BaseMessageReceiver>() {
            @Override
            public void success(BaseMessageReceiver result) {
                done();
            }

            @Override
            public void fault(Object error) {
                // A failed save keeps the page open with the boxes still checked, so the user can
                // try again or skip.
                Toast.makeText(FollowActivity.this, R.string.core_follow_save_failed, Toast.LENGTH_SHORT).show();
            }
        }).addInsterestTag(UserInfo.getUserInfo(this).getUserid(), TextUtils.join(",", chosen));
    }

    private void done() {
        // The key holds the user id, so each account on the device has its own flag.
        new ConfiguRation(this).shardBoolean("FOLLOW_" + UserInfo.getUserInfo(this).getUserid(), true);
        finish();
    }
}
