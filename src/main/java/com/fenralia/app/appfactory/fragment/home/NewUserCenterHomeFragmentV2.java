/*
 * The user-centre tab. initView wires the header and list, then fetches the entry list once
 * through DataInvokeUtil.getH5LinkList. onResume redraws the header from the stored UserInfo on
 * every return to the tab. onItemClick sends the sign-in-gated types to their own screens and
 * everything else to ComponentClickUtils. The child click on a row checks the user in through
 * IntegralInvoker. Both gated paths send a signed-out user to sign-in instead.
 */
package com.fenralia.app.appfactory.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.activity.integral.MyIntegralActivty;
import com.fenralia.app.appfactory.adaptor.NewUserCenterRecyclerAdaptor;
import com.fenralia.app.appfactory.utils.IntegralInvoker;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.H5LinkItem;
import com.fenralia.app.model.H5LinkReceiver;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.utils.ComponentClickUtils;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.pk.activity.MyPaiKeActivity;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.utils.UserCenterFunctionConstants;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * The 我的 tab (category "13"): the signed-in user's name and avatar, else a sign-in prompt, and
 * the user-centre entries of api/other-interface. An entry of a short-video type opens
 * MyPaiKeActivity, the points entry (myIntegral) MyIntegralActivty, whose 签到 image checks in for
 * the day; any other goes to ComponentClickUtils as a component detail.
 */
public class NewUserCenterHomeFragmentV2 extends HqyNavFragment implements NewUserCenterRecyclerAdaptor.OnItemClickListenerV2 {

    ImageView avatarImage;
    TextView nameText;
    NewUserCenterRecyclerAdaptor<H5LinkItem> adaptor;

    @Override
    public int getLayoutResID() {
        return R.layout.account_fragment_user_center;
    }

    @Override
    public void initView() {
        avatarImage = findViewById(R.id.user_center_avatar);
        nameText = findViewById(R.id.user_center_name);
        // Tapping the header does something only when signed out; for a signed-in user the tap is
        // ignored.
        findViewById(R.id.user_center_header).setOnClickListener(v -> {
            if (!UserInfo.isLogin(getActivity())) {
                LoginUtils.invokeLogin(getActivity());
            }
        });
        RecyclerView list = findViewById(R.id.user_center_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adaptor = new NewUserCenterRecyclerAdaptor<>(getActivity());
        adaptor.setOnItemClickListenser(this);
        list.setAdapter(adaptor);
        // The entries are fetched only here, once per view creation. On failure or other data
        // nothing happens and the list stays empty.
        DataInvokeUtil.getH5LinkList(new LoadNetworkBack<H5LinkReceiver>() {
            @Override
            public void Suceess(H5LinkReceiver receiver) {
                // The received list replaces the adapter's data as a whole, followed by a full
                // refresh.
                adaptor.setmContentListData(receiver.h5LinkItems);
                adaptor.notifyDataSetChanged();
            }

            @Override
            public void Failure(Object errormsg) {
            }

            @Override
            public void otherData(String data) {
            }
        }, new H5LinkReceiver());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the sign-in screen shows the new user.
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        // Each resume reads the stored user again.
        if (userInfo.isLogin()) {
            nameText.setText(userInfo.getNickname());
            GlideUtils.loadUrl(userInfo.getAvatar(), avatarImage);
        } else {
            nameText.setText(R.string.account_user_center_login);
            // The avatar is cleared, so a signed-out header does not keep the previous user's
            // picture.
            avatarImage.setImageDrawable(null);
        }
    }

    @Override
    public void onItemClick(View view, int position, H5LinkItem data) {
        // The points type is tested separately because it alone goes to MyIntegralActivty. The
        // four short-video types below share MyPaiKeActivity.
        boolean points = "myIntegral".equals(data.getType());
        if (points || Arrays.asList(UserCenterFunctionConstants.TYPE_WODEZUOPIN, UserCenterFunctionConstants.TYPE_PAIKESHOUCANG,
                UserCenterFunctionConstants.TYPE_PAIKEHUOZAN, UserCenterFunctionConstants.TYPE_PAIKEPINGLUN).contains(data.getType())) {
            // Both kinds of screen need a signed-in user. A signed-out user gets the sign-in
            // screen and the tap goes no further.
            if (!UserInfo.isLogin(getActivity())) {
                LoginUtils.invokeLogin(getActivity());
                return;
            }
            Intent intent = new Intent(getActivity(), points ? MyIntegralActivty.class : MyPaiKeActivity.class);
            // The type and title are passed on so the opened screen knows which list to show and
            // what to title it.
            intent.putExtra("type", data.getType());
            intent.putExtra("title", data.getTitle());
            getActivity().startActivity(intent);
            return;
        }
        // Any other entry is turned into a JSON object: fastjson writes the item as a string, and
        // org.json parses it back. It is then opened with an empty ComponentItem. A failure in
        // either step is only printed.
        try {
            ComponentClickUtils.OpenItemComponent(getActivity(), new ComponentItem(),
                    new JSONObject(com.alibaba.fastjson.JSON.toJSONString(data)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The points row's 签到 image: today's check-in, the call the points page makes; the row then shows it. */
    @Override
    public void onItemChildClick(View view, int position, H5LinkItem data) {
        UserInfo user = UserInfo.getUserInfo(getActivity());
        if (!user.isLogin()) {
            LoginUtils.invokeLogin(getActivity());
            return;
        }
        // The check-in sends the signed-in user's token and id.
        new IntegralInvoker(new DataInvokeCallBack<BaseMessageReceiver>() {
            @Override
            public void success(BaseMessageReceiver result) {
                // On success only the tapped row is rebound. A fault changes nothing on screen.
                adaptor.notifyItemChanged(position);
            }

            @Override
            public void fault(Object error) {
            }
        }).integral(1, user.getToken(), user.getUserid());
    }
}
