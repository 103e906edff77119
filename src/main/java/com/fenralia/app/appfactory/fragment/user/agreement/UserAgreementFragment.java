/*
 * Shows one of three server-provided HTML texts in a web view, chosen by the int type argument
 * from getInstance: 0 the statement, 1 the privacy policy, 2 the account logoff explanation.
 * initView shows the loading state and finds the web view; initOther then starts the matching
 * request. Each callback replaces the loading state with the content, a no-content view or a
 * network error view. For type 2 it also enables a logoff button that stays inactive until an
 * agreement checkbox is ticked. That request's subscription is kept so onDestroyView can dispose
 * it.
 */
package com.fenralia.app.appfactory.fragment.user.agreement;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.model.view.WebBrowser;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class UserAgreementFragment extends BaseFragment {

    WebBrowser webBrowser;

    /**
     * Set in onSubscribe for the type 2 request and disposed in onDestroyView, so no later
     * response reaches a destroyed view.
     */
    private Disposable logoutDisposable;

    /**
     * The type is stored in the arguments Bundle, which survives the fragment being recreated;
     * initOther reads it back from there.
     */
    public static UserAgreementFragment getInstance(int type) {
        UserAgreementFragment userAgreementFragment = new UserAgreementFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        userAgreementFragment.setArguments(args);
        return userAgreementFragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_user_agreement_detail;
    }

    @Override
    public void initView() {
        // The state view must be set up before the loading state is shown; it stays up until a
        // callback in initOther replaces it.
        initStateView();
        setPrivcyStatus(true);
        showStateView("loading", false);
        webBrowser = findViewById(R.id.wb_user_agreement_content);
    }

    @Override
    protected void initOther() {
        super.initOther();
        // Exceptions raised while starting a request are caught and printed by the outer catch.
        try {
            // Values other than 0, 1 and 2 start no request, so the loading state stays shown.
            int type = getArguments().getInt("type");
            switch (type) {
                case 0://声明
                    BaseMessageReceiver receiver = new BaseMessageReceiver();
                    DataInvokeUtil.getDeclared(new LoadNetworkBack<BaseMessageReceiver>() {
                        @Override
                        public void Suceess(BaseMessageReceiver data) {
                            if (data.state) {
                                JSONObject object = data.orginData.optJSONObject("data");
                                if (object != null) {
                                    try {
                                        String declared = object.optString("statement", "");
                                        // The statement is loaded as HTML as it arrives, without
                                        // buildHtml's newline conversion; a missing field loads an
                                        // empty page.
                                        webBrowser.loadDataWithBaseURL("about:blank", declared, "text/html", "UTF-8", null);
                                        closeStateView();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        showStateView("noContent", false);
                                    }
                                }
                            }

                        }

                        @Override
                        public void Failure(Object errorMsg) {
                            // A failed request shows the network error view, while otherData only
                            // closes the loading state.
                            showStateView("network", false);
                        }

                        @Override
                        public void otherData(String s) {
                            closeStateView();
                        }
                    }, receiver);
                    break;
                case 1://隐私
                    DataInvokeUtil.getPrivacyPolicy(new LoadNetworkBack<BaseMessageReceiver>() {
                        @Override
                        public void Suceess(BaseMessageReceiver data) {
                            if (data.state) {
                                JSONObject object = data.orginData.optJSONObject("data");
                                if (object != null) {
                                    try {
                                        // The text sits under data.meta.privacy. If meta is
                                        // absent, optJSONObject returns null, and the resulting
                                        // exception is caught to show the no-content view.
                                        String declared = object.optJSONObject("meta").optString("privacy");
                                        webBrowser.loadDataWithBaseURL("about:blank", declared, "text/html", "UTF-8", null);
                                        closeStateView();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        showStateView("noContent", false);
                                    }
                                }
                            }
                        }

                        @Override
                        public void Failure(Object errorMsg) {
                            showStateView("network", false);
                        }

                        @Override
                        public void otherData(String s) {
                            closeStateView();
                        }
                    }, new BaseMessageReceiver());
                    break;
                case 2://注销说明
                    // This text comes from an Rx call rather than a LoadNetworkBack. The RxUtils
                    // schedulers transformer is applied before subscribing.
                    DataInvokeUtil.getLanmeLorApi()
                            .getLogoutIllustrate()
                            .compose(RxUtils.schedulersTransformer())
                            .subscribe(new Observer<JSONObject>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    logoutDisposable = d;

                                }

                                @Override
                                public void onNext(JSONObject object) {
                                    Log.d(TAG,"get Logout  success");
                                    if (object.optBoolean("state")) {
                                        JSONObject dataObject = object.optJSONObject("data");
                                        try {
                                            if (dataObject != null) {
                                                // Reads data.meta.account_log_off. A missing meta
                                                // throws inside the try and shows the no-content
                                                // view instead.
                                                String data = dataObject.optJSONObject("meta").optString("account_log_off");
                                                webBrowser.loadDataWithBaseURL("about:blank", data, "text/html", "UTF-8", null);
                                                closeStateView();

                                                AppCompatCheckBox check_agree = findViewById(R.id.check_agree);
                                                // The tint list colors the box with the theme tint
                                                // when checked and with light grey #E9E9E9 when
                                                // unchecked; it is applied only on Lollipop and
                                                // later.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                    check_agree.setButtonTintList(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {-android.R.attr.state_checked}}, new int[]{DefaultBgUtil.getTintColor(requireContext()), Color.parseColor("#E9E9E9")}));
                                                }
                                                check_agree.setVisibility(View.VISIBLE);
                                                TextView tv_logout_account = findViewById(R.id.tv_logout_account);
                                                // mutate gives this view its own drawable copy, so
                                                // tinting it grey does not change other users of
                                                // bg_radio_6_btn.
                                                Drawable sourcesDrawable = ContextCompat.getDrawable(tv_logout_account.getContext(), R.drawable.bg_radio_6_btn).mutate();
                                                tv_logout_account.setBackground(Utility.tintDrawable(Color.parseColor("#E9E9E9"), sourcesDrawable));
                                                tv_logout_account.setVisibility(View.VISIBLE);
                                                // Opens UserLogoutActivity and finishes the current
                                                // activity, so going back does not return to this
                                                // page.
                                                tv_logout_account.setOnClickListener(view -> {
                                                    startActivity(new Intent(getActivity(), UserLogoutActivity.class));
                                                    requireActivity().finish();
                                                });
                                                // This must come after setOnClickListener, which
                                                // makes the view clickable again. It keeps the
                                                // button inactive until the box is checked.
                                                tv_logout_account.setClickable(false);
                                                // Checking enables the button with the theme tint;
                                                // unchecking disables it and restores the grey. Each
                                                // change tints a freshly mutated drawable.
                                                check_agree.setOnCheckedChangeListener((compoundButton, checked) -> {
                                                    if (checked) {
                                                        tv_logout_account.setClickable(true);
                                                        Drawable sDrawable = ContextCompat.getDrawable(tv_logout_account.getContext(), R.drawable.bg_radio_6_btn).mutate();
                                                        tv_logout_account.setBackground(Utility.tintDrawable(DefaultBgUtil.getTintColor(requireContext()), sDrawable));
                                                    } else {
                                                        tv_logout_account.setClickable(false);
                                                        Drawable sDrawable = ContextCompat.getDrawable(tv_logout_account.getContext(), R.drawable.bg_radio_6_btn).mutate();
                                                        tv_logout_account.setBackground(Utility.tintDrawable(Color.parseColor("#E9E9E9"), sDrawable));
                                                    }
                                                });
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            showStateView("noContent", false);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e(TAG, "TYPE_LOGOUT_ACCOUNT onError ");
                                    showStateView("network", false);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });

                    break;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        // Null when type is not 2, or when the subscription never started.
        if (logoutDisposable != null) {
            logoutDisposable.dispose();
        }
        super.onDestroyView();
    }

    /**
     * Wraps plain text in minimal HTML, turning each newline into <br>.
     */
    protected String buildHtml(String content) {
        return "<html><title></title><body></body><font size=\"13\">" + content.replaceAll("\n", "<br>") + "</font></html>";
    }

}
