/*
 * Builds the feedback form. The kinds arrive from one request and become radio buttons, each
 * tagged with its integer id, with the first one checked. Submit checks the text, reads the
 * checked kind's id, and sends the text with the contact, app version, OS release and, when signed
 * in, the user's mobile and id. The submit button stays disabled until an answer of any kind comes
 * back.
 */
package com.fenralia.app.appfactory.activity.setting;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Feedback: the kinds come from api/member/feedback, the text (and a contact) goes to
 * api/feedback with the signed-in user, if any.
 */
public class SuggesstionActivity extends BaseBackActivity {
    private RadioGroup categories;
    private EditText content;
    private EditText contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.account_feedback);
        categories = findViewById(R.id.tag_radio_ModuleItem_type);
        content = findViewById(R.id.ed_description);
        contact = findViewById(R.id.ed_email);
        DataInvokeUtil.feedback(new LoadNetworkBack<BaseMessageReceiver>() {
            @Override
            public void Suceess(BaseMessageReceiver result) {
                // A refused or late answer leaves the kind list empty; submit then sends category
                // 0.
                if (isFinishing() || result == null || !result.state || result.orginData == null) {
                    return;
                }
                JSONObject data = result.orginData.optJSONObject("data");
                // Under data, "meta" is an array of kinds, each an object with id and title or
                // name.
                JSONArray meta = data == null ? null : data.optJSONArray("meta");
                // A missing array ends the loop at once.
                for (int i = 0; meta != null && i < meta.length(); i++) {
                    JSONObject kind = meta.optJSONObject(i);
                    RadioButton button = new RadioButton(SuggesstionActivity.this);
                    button.setId(View.generateViewId());
                    // The kind's id travels on the button's tag and is read back in submit.
                    button.setTag(kind.optInt("id"));
                    // Falls back to "name" when "title" is absent.
                    button.setText(kind.optString("title", kind.optString("name")));
                    categories.addView(button);
                    // The first kind is preselected, so a category is normally sent.
                    if (i == 0) {
                        categories.check(button.getId());
                    }
                }
            }

            @Override
            public void Failure(Object error) {
            }

            @Override
            public void otherData(String data) {
            }
        }, new BaseMessageReceiver());
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(v);
            }
        });
    }

    private void submit(final View button) {
        // Whitespace-only text counts as empty: a toast is shown and no request is sent.
        String text = content.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Utility.showToast(this, getString(R.string.account_feedback_empty));
            return;
        }
        // With nothing checked the id is -1, findViewById finds nothing, and the category becomes
        // 0.
        View checked = categories.findViewById(categories.getCheckedRadioButtonId());
        // A tag that is not an Integer also yields 0; e.g. a kind with id 5 sends 5.
        int category = checked != null && checked.getTag() instanceof Integer ? (Integer) checked.getTag() : 0;
        UserInfo userInfo = UserInfo.getUserInfo(this);
        // Disabled so repeated taps cannot send the same feedback twice; each callback below
        // enables it again.
        button.setEnabled(false);
        // The user's mobile and id are sent as null when nobody is signed in.
        DataInvokeUtil.addfeedbackl(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getVersion(), category, text, 2,
                Build.VERSION.RELEASE, contact.getText().toString().trim(),
                userInfo.isLogin() ? userInfo.getMobile() : null, userInfo.isLogin() ? userInfo.getUserid() : null,
                new LoadNetworkBack<BaseMessageReceiver>() {
                    @Override
                    public void Suceess(BaseMessageReceiver result) {
                        button.setEnabled(true);
                        // Only an accepted answer closes the page; otherwise the text stays for
                        // another try.
                        if (result != null && result.state) {
                            Utility.showToast(SuggesstionActivity.this, getString(R.string.account_feedback_done));
                            finish();
                        } else {
                            Utility.showToast(SuggesstionActivity.this, getString(R.string.account_feedback_failed));
                        }
                    }

                    @Override
                    public void Failure(Object error) {
                        button.setEnabled(true);
                        Utility.showToast(SuggesstionActivity.this, getString(R.string.account_feedback_failed));
                    }

                    @Override
                    public void otherData(String data) {
                        // Re-enabled without a message, so the user can submit again.
                        button.setEnabled(true);
                    }
                }, new BaseMessageReceiver());
    }

    @Override
    public int getLayoutResID() {
        return R.layout.account_activity_feedback;
    }
}
