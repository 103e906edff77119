/*
 * Lists the third-party accounts bound to the user from the serializable list the caller passes
 * in, one row per account showing platform and nickname with an unbind button. Unbinding sends the
 * account's openid with the user's token and id. On success the entry is removed from the
 * in-memory list and the rows are redrawn; otherwise a failure toast shows. Nothing is fetched
 * here, so the page shows only what was passed in, minus local removals. A destroyed flag keeps
 * replies that arrive late from touching a finished page.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.OutwardListDataInvoker;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.user.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The third-party accounts bound to the user (extra "outwardListData", from api/outward-list);
 * each row can be unbound.
 */
public class SocialAccountBindingActivity extends BaseEditUserInfoActivity {

    /**
     * The "data" of api/outward-list.
     */
    public static class OutwardListData implements Serializable {
        /**
         * May still be null after deserialization; showList treats null the same as empty.
         */
        public List<Outward> meta = new ArrayList<>();

        /**
         * One bound account: openid identifies it when unbinding, and platform and nickname are
         * shown.
         */
        public static class Outward implements Serializable {
            public String platform;
            public String openid;
            public String nickname;
        }
    }

    private LinearLayout listView;
    /**
     * The list on screen; unbind removes entries from it and redraws, so the rows and this list
     * stay in step.
     */
    private OutwardListData data;
    private OutwardListDataInvoker invoker;
    /**
     * Set in onDestroy; the reply callbacks check it and do nothing once the page is gone.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.account_social_binding);
        listView = findViewById(R.id.account_binding_list);
        // A missing extra gives an empty list, so the page shows the no-binding text.
        data = (OutwardListData) getIntent().getSerializableExtra("outwardListData");
        if (data == null) {
            data = new OutwardListData();
        }
        // Created with a null callback; each unbind passes its own callback instead.
        invoker = new OutwardListDataInvoker(null);
        showList();
    }

    private void showList() {
        // The rows are rebuilt from scratch on every call, so no old row survives a removal.
        listView.removeAllViews();
        if (data.meta == null || data.meta.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText(R.string.account_no_binding);
            listView.addView(empty);
            return;
        }
        for (final OutwardListData.Outward outward : data.meta) {
            View row = LayoutInflater.from(this).inflate(R.layout.account_item_binding, listView, false);
            ((TextView) row.findViewById(R.id.tv_name)).setText(outward.platform + "  " + (outward.nickname == null ? "" : outward.nickname));
            row.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The outward is captured per row, so each button unbinds its own entry.
                    unbind(outward);
                }
            });
            listView.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void unbind(final OutwardListData.Outward outward) {
        UserInfo userInfo = UserInfo.getUserInfo(this);
        // deleteOutward hands its arguments on as (token, user_id, openid).
        invoker.deleteOutward(userInfo.getToken(), userInfo.getUserid(), outward.openid, new DataInvokeCallBack<BaseMessageReceiver>() {
            @Override
            public void success(BaseMessageReceiver receiver) {
                if (destroyed) {
                    return;
                }
                if (receiver.state) {
                    // Outward does not override equals, so only the tapped object is removed, even
                    // if another entry has the same values.
                    data.meta.remove(outward);
                    showList();
                } else {
                    Utility.showToast(SocialAccountBindingActivity.this, getString(R.string.modify_faield));
                }
            }

            @Override
            public void fault(Object o) {
                if (destroyed) {
                    return;
                }
                Utility.showToast(SocialAccountBindingActivity.this, getString(R.string.modify_faield));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Set before the superclass teardown, so any reply that arrives after this point is
        // ignored.
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.account_activity_social_binding;
    }
}
