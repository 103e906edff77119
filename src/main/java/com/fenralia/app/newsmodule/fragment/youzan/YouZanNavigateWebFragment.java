/*
 * Shop page fragment driven by a catalog item. initArgs reads the item, builds a
 * NewsUrlFragmentDataInvoker around UrlDataCallback, and requests the article for the item's id,
 * either right away when the fragment is already chosen or later from choosed(); hadInvokeUrl
 * blocks a second request. The reply sets the share button, the float window and the URL loaded
 * into the inherited browser. A false state or a fault repeats the request through one retry
 * counter shared by both paths. A receiver for the SignOut action is registered in initArgs and
 * unregistered in onDestroy.
 */
package com.fenralia.app.newsmodule.fragment.youzan;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.view.floatwin.FloatButtonGroup;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.LBSChooseListener;
import com.fenralia.app.newsmodule.utils.NewsUrlFragmentDataInvoker;
import com.fenralia.app.newsmodule.view.LocationChooseHeader;
import com.fenralia.app.user.broad.LoginBroadcast;
import com.fenralia.app.user.model.IUserInfo;

import org.json.JSONObject;

public class YouZanNavigateWebFragment extends YouZanWebFragment implements LoginBroadcast.UserInfoChanged {

    UrlDataCallback urlDataCallback;
    private LoginBroadcast loginBroadcast;

    CatalogItem catalogItem;

    NewsUrlFragmentDataInvoker fragmentDataInvoker;
    /**
     * Set before the first request and cleared in onDestroy, so initArgs and choosed() together
     * send one request per life of the fragment.
     */
    boolean hadInvokeUrl = false;
    /** Failed shop requests repeated so far. */
    int retry;
    @Override
    protected void initArgs() {
        super.initArgs();
        catalogItem = getFragmentArguments().getParcelable("catalog");
        urlDataCallback = new UrlDataCallback();
        fragmentDataInvoker = new NewsUrlFragmentDataInvoker(urlDataCallback);
        // hadChoosed comes from the parent; when it is already true, choosed() may have run while
        // the invoker was still null, so the request is sent here instead.
        if (!hadInvokeUrl) {
            if(hadChoosed) {
                hadInvokeUrl = true;
                fragmentDataInvoker.getArticleById(catalogItem.getId(), 1, 1);
            }
        }
        loginBroadcast = new LoginBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("SignOut");
        loginBroadcast.userInfoChanged = this;
        // Registered on the activity, so onDestroy must unregister it from the same activity.
        getActivity().registerReceiver(loginBroadcast,filter);
    }

    @Override
    public void initView() {
        super.initView();
        addLBSChosoeHeader();
        share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare();
            }
        });
    }

    protected final void addLBSChosoeHeader(){
        LocationChooseHeader locationChooseHeader = (LocationChooseHeader)Utility.findViewById(mRootView,R.id.locationChooseHeader);
        // The header is shown at the dime_fifty height only when the catalog item carries an LBS
        // item; otherwise it is removed from the layout.
        if(catalogItem != null && catalogItem.getLbsItem() != null){
            int height = getActivity().getResources().getDimensionPixelSize(R.dimen.dime_fifty);
            locationChooseHeader.setVisibility(View.VISIBLE);
            locationChooseHeader.catalogItem = catalogItem;
            locationChooseHeader.tag = FGTag.TagID;
            locationChooseHeader.setVisiableHeight(height);
        }else{
            locationChooseHeader.setVisibility(View.GONE);
        }
    }


    @Override
    public void choosed() {
        super.choosed();
        // isAdded and the null check cover calls that arrive before initArgs has built the
        // invoker.
        if (isAdded()) {
            if (!hadInvokeUrl) {
                if (fragmentDataInvoker != null) {
                    hadInvokeUrl = true;
                    fragmentDataInvoker.getArticleById(catalogItem.getId(), 1, 1);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hadInvokeUrl = false;
        retry = 0;
        if (getActivity() != null && loginBroadcast != null)
            getActivity().unregisterReceiver(loginBroadcast);
        // Cleared after unregistering so a repeated onDestroy does not unregister it twice.
        loginBroadcast = null;

        // The retry paths in UrlDataCallback check isDisposed() on this invoker before sending
        // again.
        fragmentDataInvoker.destory();
    }

    @Override
    public void userSignIn(IUserInfo userInfo) {

    }

    @Override
    public void userSignOut(Intent intent) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the same catalog key that initArgs reads.
        outState.putParcelable("catalog", catalogItem);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Only results with request code 10086 and RESULT_OK are passed to LBSChooseListener,
            // together with this fragment.
            if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
                LBSChooseListener.getInstance().onActivityResult(data, this);
            }
        }
    }

    class UrlDataCallback implements DataInvokeCallBack<BaseMessageReceiver>{
        @Override
        public void success(BaseMessageReceiver baseMessageReceiver) {

            Log.d(TAG, "" + baseMessageReceiver);
            if (baseMessageReceiver.state) {
                // The data object may be missing, so jb can be null; later uses guard against it
                // or hand it on.
                JSONObject jb = baseMessageReceiver.orginData.optJSONObject("data");
                JSONObject shopSwitch = jb != null ? jb.optJSONObject("shop_switch") : null;
                // show_share must be exactly 1; a missing key reads as 0 and hides the button.
                if (shopSwitch != null && shopSwitch.optInt("show_share", 0) == 1) {
                    if (jb.has("shop_icon")) {
                        JSONObject shopIcon = jb.optJSONObject("shop_icon");
                        String strShare = shopIcon.optString("share", "");
                        // The share icon URL goes into the button with the bundled
                        // youzan_share_icon drawable passed along; without a shop_icon key the
                        // button keeps its current image.
                        GlideUtils.loadUrl(strShare, share_button, null, ContextCompat.getDrawable(getActivity(), R.drawable.youzan_share_icon), false);
                    }
                    share_button.setVisibility(View.VISIBLE);
                } else {
                    share_button.setVisibility(View.GONE);
                }
                if (FloatButtonGroup.haveFloatField(jb)) {
                    initFloatWin(jb);
                } else {
                    hideFloatWin();
                }
                if(jb != null && ! TextUtils.isEmpty(jb.optString("url"))){
                    url = jb.optString("url");
                    url = url.replace("youzan_sdk://","");
                    youZanBrowser.loadUrl(url);
                }
                // When the reply arrives while hidden, onHiddenChanged(true) runs again after the
                // page and float window were updated.
                if (isHidden()) {
                    onHiddenChanged(true);
                }

            }else{

                // A false state re-requests the same article, at most twice. It stops sooner when a
                // success arrives or the invoker is disposed.
                if(fragmentDataInvoker.isDisposed() || retry++ >= 2)return;
                // retry is shared with fault() and grows even on the refused call: values 0 and 1
                // send again, 2 stops; only onDestroy resets it.
                fragmentDataInvoker.getArticleById(catalogItem.getId(), 1, 1);
            }
        }

        @Override
        public void fault(Object o) {

            // Faults retry the same way, within the same two repeats.
            if(fragmentDataInvoker.isDisposed() || retry++ >= 2)return;
            // A fault leaves the page, share button and float window as they were.
            fragmentDataInvoker.getArticleById(catalogItem.getId(), 1, 1);
        }
    }
}
