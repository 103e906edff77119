/*
 * Handles the answer to the subscribe-suggestion request: when it lists at least one user, it
 * stores a per-user flag through ConfiguRation and starts the subscribe panel from the application
 * context.
 */
package com.fenralia.app.model.login;

import android.app.Activity;
import android.content.Intent;

import com.fenralia.app.assembly.util.ConfiguRation;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.reslib.util.ModuleReferenceConfig;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * After sign-in: when the community server offers users to subscribe to, opens the subscribe panel
 * once for this user (the "SUB_" + user id flag keeps it from opening again).
 */
public class SubUserDataInvokeCallBack implements DataInvokeCallBack<BaseMessageReceiver> {
    private final Activity activity;

    public SubUserDataInvokeCallBack(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void success(BaseMessageReceiver receiver) {
        if (!receiver.state || receiver.orginData == null) {
            return;
        }
        JSONObject data = receiver.orginData.optJSONObject("data");
        // Accepts two shapes of answer: data as an object holding a records array, or data as the
        // array itself; {"data":{"records":[]}} and {"data":[]} both end here as empty and return.
        JSONArray users = data == null ? receiver.orginData.optJSONArray("data") : data.optJSONArray("records");
        if (users == null || users.length() == 0) {
            return;
        }
        UserInfo userInfo = UserInfo.getUserInfo(activity);
        // The flag is written before the panel starts and is keyed by the signed-in user's id, for
        // example SUB_42.
        new ConfiguRation(activity).shardBoolean("SUB_" + userInfo.getUserid(), true);
        Intent intent = new Intent();
        intent.setClassName(activity.getApplicationContext(), ModuleReferenceConfig.SubPanelActivity);
        // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK, because that context
        // has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.getApplicationContext().startActivity(intent);
    }

    /**
     * Failures are ignored: no flag is written and no panel opens.
     */
    @Override
    public void fault(Object error) {
    }
}
