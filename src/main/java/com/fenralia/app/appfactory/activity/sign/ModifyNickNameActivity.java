/*
 * Lets the signed-in user edit their nickname. The field starts with the stored nickname; Save
 * trims the text, rejects an empty value and sends it with the user's id and token. On a
 * successful reply the nickname is written into the locally stored user JSON and the page closes;
 * otherwise the server's error description, or a generic failure text, is shown. The activity is
 * itself the request callback, and the request helper is released in onDestroy.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.ModifyNickNameDate;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the signed-in user's nickname through ModifyNickNameDate and stores the new one.
 */
public class ModifyNickNameActivity extends BaseEditUserInfoActivity implements DataInvokeCallBack<BaseMessageReceiver> {
    private EditText nickName;
    private ModifyNickNameDate modifyNickNameDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.account_modify_nickname);
        nickName = findViewById(R.id.account_nickname);
        nickName.setText(UserInfo.getUserInfo(this).getNickname());
        modifyNickNameDate = new ModifyNickNameDate(this);
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a name made only of spaces counts as empty; success() reads the
                // field again with the same trim.
                String name = nickName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Utility.showToast(ModifyNickNameActivity.this, getString(R.string.account_nickname_empty));
                    return;
                }
                UserInfo userInfo = UserInfo.getUserInfo(ModifyNickNameActivity.this);
                // ModifyNickNameDate hands its arguments on as (user_id, _method, nickname, token).
                modifyNickNameDate.modifynickname(userInfo.getUserid(), "put", name, userInfo.getToken(), ModifyNickNameActivity.this);
            }
        });
    }

    @Override
    public void success(BaseMessageReceiver receiver) {
        if (receiver.state) {
            try {
                // Parses the stored user JSON, changes only the nickname and saves the whole
                // object back, so the other fields stay. The value is read from the field when the
                // reply arrives, not taken from the request.
                JSONObject user = new JSONObject(UserInfo.getUserInfo(this, null));
                user.put("nickname", nickName.getText().toString().trim());
                UserInfo.saveUserInfo(user, this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Utility.showToast(this, getString(R.string.modify_success));
            finish();
        } else {
            // The error text is taken from orginData.error.description. A missing data object,
            // error object or description falls back to the generic failure text.
            JSONObject error = receiver.orginData == null ? null : receiver.orginData.optJSONObject("error");
            Utility.showToast(this, error == null ? getString(R.string.modify_faield) : error.optString("description", getString(R.string.modify_faield)));
        }
    }

    @Override
    public void fault(Object data) {
        Utility.showToast(this, getString(R.string.modify_faield));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the request helper together with the page.
        modifyNickNameDate.destory();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.account_activity_modify_nickname;
    }
}
