/*
 * Shows the user's point balance and a list of point-earning tasks, and signs the user in for the
 * day when the server says they have not yet signed in. onCreate asks for today's sign-in status.
 * If the status is 0, or the status request fails, sign() calls the sign-in endpoint and shows a
 * result dialog. Otherwise the isSign field is set directly. Both paths then call requestdata(),
 * which onResume also calls. requestdata() rebuilds bannerData, which backs the adapter and the
 * item clicks, and it wires the mall link through the single IntegralMall listener.
 */
package com.fenralia.app.appfactory.activity.integral;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.adaptor.IntehrallistAdapter;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户积分系统
 */
public class MyIntegralActivty extends BaseBackActivity implements AdapterView.OnItemClickListener {

    /**
     * Passed to setResult as the result code, together with an isSign extra, once the sign-in call
     * reports success.
     */
    public static final int REQUEST_CODE = 12315;
    public ListView intagral_list;
    public IntehrallistAdapter intehrallistAdapter;
    /**
     * Task items parsed from the last task response, in server order. onItemClick indexes into
     * this list by the clicked row position.
     */
    List<ArticleItem> bannerData;
    TextView integral_text, jinrujifenshangcheng;
    ImageView imageView1;
    View integral_rela;
    /**
     * One instance is created in initView. Its jifen_url is overwritten on each successful task
     * load that carries a mall URL.
     */
    IntegralMall listener;
    AlertDialog alertDialog;
    AlertDialog.Builder mDialogBuilder;
    /**
     * Set to true when the status call reports a nonzero status or the sign-in call returns
     * is_sign 1.
     */
    boolean isSign = false;
    View mLoadingView;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_integral;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any exception raised while reading or applying the title extra is printed and
            // ignored, so the screen still builds.
            setTitle(getIntent().getStringExtra("title"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every sign-in dialog reuses this builder. Each one sets its title, message, negative
        // button and cancelable flag again before create(), so values from an earlier dialog are
        // replaced.
        mDialogBuilder = new AlertDialog.Builder(this);
        initView();
        // initView runs first because the network callbacks touch the views it looks up.
        getSignStatus(UserInfo.getUserInfo(this));
    }

    /*
     *  用户签到状态接口
     * */
    private void getSignStatus(UserInfo mUserInfo) {
        // Formats today in the device's default time zone.
        String Today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        DataInvokeUtil.integralSignStatus(Today, mUserInfo.getUserid(), "1", new LoadNetworkBack<BaseMessageReceiver>() {
            @Override
            public void otherData(String dataErrorType) {

            }

            @Override
            public void Suceess(BaseMessageReceiver mBaseMessageReceiver) {
                // status stays 0 when the response has no "data" object, because the
                // NullPointerException is caught. It also stays 0 when the field is missing. Both
                // cases lead to a sign-in attempt.
                int status = 0;
                try {
                    JSONObject data = mBaseMessageReceiver.orginData.optJSONObject("data");
                    status = data.optInt("status", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (status == 0) {
                    sign(mUserInfo);
                } else {
                    isSign = true;
                    requestdata();
                }
            }

            @Override
            public void Failure(Object o) {
                // A failed status request is treated as "not signed in", so the user is still
                // signed in.
                sign(mUserInfo);
            }
        }, new BaseMessageReceiver());
    }
/*
 *  用户签到接口
 * */
    private void sign(UserInfo mUserInfo) {
        DataInvokeUtil.integral(1, mUserInfo.getToken(),
                mUserInfo.getUserid(), "1", new LoadNetworkBack<BaseMessageReceiver>() {
                    @Override
                    public void otherData(String dataErrorType) {
                        // Once isFinish is set, every callback returns early. Nothing is shown on
                        // a closing activity and the list is not reloaded.
                        if (isFinish) {
                            return;
                        }
                        // The task list is still reloaded on error, so the balance shows even
                        // though sign-in failed.
                        requestdata();
                        mDialogBuilder.setTitle(getResources().getString(R.string.qiandao_shibai));
                        mDialogBuilder.setMessage(getResources().getString(R.string.qiandao_shibai_1));
                        // A null listener means the button only dismisses the non-cancelable
                        // dialog.
                        mDialogBuilder.setNegativeButton(getResources().getString(R.string.qiandao_dianjifanhui), null);
                        mDialogBuilder.setCancelable(false);
                        alertDialog = mDialogBuilder.create();
                        alertDialog.show();
                    }

                    @Override
                    public void Suceess(BaseMessageReceiver mBaseMessageReceiver) {
                        if (isFinish) {
                            return;
                        }
                        JSONObject data = mBaseMessageReceiver.orginData.optJSONObject("data");
                        // is_sign is read from the top level and day from the nested "data"
                        // object. This local shadows the field, which is why the field is set
                        // through MyIntegralActivty.this.
                        int isSign = mBaseMessageReceiver.orginData.optInt("is_sign");
                        // day falls back to 10 only when "data" is absent. If "data" is present
                        // but lacks "day", optInt gives 0.
                        int day = 10;
                        if (data != null) {
                            day = data.optInt("day");
                        }
                        String integral = mBaseMessageReceiver.orginData.optString("integral");
                        String to_integral = mBaseMessageReceiver.orginData.optString("to_integral");
                        // A false state or is_sign 0 shows the failure dialog, and is_sign 1 shows
                        // the success dialog. Any other is_sign value shows no dialog, but the
                        // list is still reloaded below.
                        if (mBaseMessageReceiver.state) {
                            if (isSign == 0) {
                                mDialogBuilder.setTitle(getResources().getString(R.string.qiandao_shibai));
                                mDialogBuilder.setMessage(getResources().getString(R.string.qiandao_shibai_1));
                                mDialogBuilder.setNegativeButton(getResources().getString(R.string.qiandao_dianjifanhui), null);
                                mDialogBuilder.setCancelable(false);
                                alertDialog = mDialogBuilder.create();
                                alertDialog.show();
                            } else if (isSign == 1) {
                                MyIntegralActivty.this.isSign = true;
                                Intent intent = new Intent();
                                intent.putExtra("isSign", true);
                                setResult(REQUEST_CODE, intent);

                                mDialogBuilder.setTitle(getResources().getString(R.string.qiandao_chenggong));
                                // The message is built by concatenation. With day 3, integral "5"
                                // and to_integral "120", it reads chenggong_1 + "3" + chenggong_2
                                // + "5" + chenggong_3 + "120" + chenggong_4. Missing strings
                                // become "" through optString.
                                mDialogBuilder.setMessage(getResources().getString(R.string.qiandao_chenggong_1) + day + getResources().getString(R.string.qiandao_chenggong_2) + integral + getResources().getString(R.string.qiandao_chenggong_3) + to_integral + getResources().getString(R.string.qiandao_chenggong_4));
                                mDialogBuilder.setNegativeButton(getResources().getString(R.string.queding), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // This dismisses whatever alertDialog refers to when the
                                        // button is clicked, which is this dialog unless another
                                        // was created meanwhile.
                                        alertDialog.dismiss();
                                    }
                                });
                                mDialogBuilder.setCancelable(false);
                                alertDialog = mDialogBuilder.create();
                                alertDialog.show();
                            }
                        } else {
                            mDialogBuilder.setTitle(getResources().getString(R.string.qiandao_shibai));
                            mDialogBuilder.setMessage(getResources().getString(R.string.qiandao_shibai_1));
                            mDialogBuilder.setNegativeButton(getResources().getString(R.string.qiandao_dianjifanhui), null);
                            mDialogBuilder.setCancelable(false);
                            alertDialog = mDialogBuilder.create();
                            alertDialog.show();
                        }
                        // Reached after every state/is_sign combination in this callback, so the
                        // balance reflects the new sign-in points.
                        requestdata();
                    }

                    @Override
                    public void Failure(Object o) {
                        if (isFinish) {
                            return;
                        }
                        requestdata();
                        mDialogBuilder.setTitle(getResources().getString(R.string.qiandao_shibai));
                        mDialogBuilder.setMessage(getResources().getString(R.string.qiandao_shibai_1));
                        mDialogBuilder.setNegativeButton(getResources().getString(R.string.qiandao_dianjifanhui), null);
                        mDialogBuilder.setCancelable(false);
                        alertDialog = mDialogBuilder.create();
                        alertDialog.show();
                    }
                }, new BaseMessageReceiver());
    }

    @Override
    protected boolean whenOfflineFinishPage() {
        return true;
    }

    private void initView() {

        int padding = getResources().getDimensionPixelSize(R.dimen.dime_six);
        mTop_backContainer.setPadding(padding, padding, padding, padding);
        // The chained assignment gives the back button a square size from one dimension resource.
        mTop_back.getLayoutParams().height = mTop_back.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.dime_fortyfive);
        mTop_back.pressImg = mTop_back.normalImg = getResources().getDrawable(R.drawable.appfactory_top_back_img);
        // Layout is requested after the size change, and the effect drawable is updated after both
        // images are replaced.
        mTop_back.requestLayout();
        mTop_back.updateEffDrawable();


        // Views are looked up inside mRootView, which the base class builds from getLayoutResID().
        integral_rela = Utility.findViewById(mRootView, R.id.integral_rela);
        intagral_list = (ListView) Utility.findViewById(mRootView, R.id.intagral_list);
        integral_text = (TextView) Utility.findViewById(mRootView, R.id.integral_text);
        mLoadingView = Utility.findViewById(mRootView, R.id.mLoadingView);
        jinrujifenshangcheng = (TextView) Utility.findViewById(mRootView, R.id.jinrujifenshangcheng);
        intehrallistAdapter = new IntehrallistAdapter(this);
        intagral_list.setOnItemClickListener(this);

        listener = new IntegralMall();

        // A copy-on-write list is used, so iteration over it sees a snapshot even if requestdata()
        // clears and refills it.
        bannerData = new CopyOnWriteArrayList<>();
        intagral_list.setAdapter(intehrallistAdapter);

        // The header takes the app's tint color rather than a fixed color from the layout.
        integral_rela.setBackgroundColor(DefaultBgUtil.getTintColor(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes task states after returning from DayIntegralActivty.
        // On first start this runs alongside the load triggered by the sign-in flow.
        requestdata();
    }

    public void requestdata() {

        UserInfo mUserInfo = UserInfo.getUserInfo(this);
        DataInvokeUtil.integraltask(mUserInfo.getToken(), mUserInfo.getUserid(), mUserInfo.getUsername(), "1", new LoadNetworkBack<BaseMessageReceiver>() {
            @Override
            public void otherData(String dataErrorType) {
                if (isFinish) {
                    return;
                }
                // The loading view is hidden on errors as well as on success.
                mLoadingView.setVisibility(View.GONE);
                ToastUtil.show(MyIntegralActivty.this, R.string.getscore_error);
            }

            @Override
            public void Suceess(BaseMessageReceiver mBaseMessageReceiver) {
                if (isFinish) {
                    return;
                }
                mLoadingView.setVisibility(View.GONE);
                // When state is false, only the loading view changes. The balance, list and mall
                // link keep their previous values.
                if (mBaseMessageReceiver.state) {
                    JSONArray array = mBaseMessageReceiver.orginData.optJSONArray("data");
                    JSONObject obj = mBaseMessageReceiver.orginData;

                    String integral = obj.optString("integral");
                    String jifenshangcheng = obj.optString("jifen_url");
                    integral_text.setText(integral);
                    if (array != null) {
                        // The list is cleared only when "data" is an array, so a response without
                        // it leaves the previous tasks in place.
                        bannerData.clear();
                        for (int i = 0; array != null && i < array.length(); i++) {
                            JSONObject jsonObject = array.optJSONObject(i);
                            ArticleItem articleItem;
                            if (jsonObject != null) {
                                // The item is parsed from the raw JSON first. Then name, icon,
                                // score, status and action override title, icon, content, type and
                                // tag.
                                articleItem = ArticleItem.parse(jsonObject.toString());

                                String title = jsonObject.optString("name");
                                String icon = jsonObject.optString("icon");
                                String content = jsonObject.optString("score");
                                int status = jsonObject.optInt("status");
                                int action = jsonObject.optInt("action");

                                articleItem.setTitle(title);
                                articleItem.setIcon(icon);
                                articleItem.setContent(content);
                                articleItem.setType(status);
                                articleItem.setTag(action);

                                bannerData.add(articleItem);
                                // orginData is set after the add, but the list holds the same
                                // object, so the stored item still carries the raw JSON.
                                articleItem.orginData = "" + jsonObject.toString();

                            }

                        }
                    }
                    // The adapter is updated only when at least one task was parsed.
                    if (bannerData.size() > 0) {
                        intehrallistAdapter.setListContentData(bannerData);
                        intehrallistAdapter.notifyDataSetChanged();
                    }


                    // A non-empty jifen_url is stored on the shared listener before the listener
                    // is attached. An empty one hides the mall link.
                    if (!TextUtils.isEmpty(jifenshangcheng)) {
                        listener.jifen_url = jifenshangcheng;
                        jinrujifenshangcheng.setOnClickListener(listener);
                    } else {
                        jinrujifenshangcheng.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void Failure(Object o) {
                // A transport failure reuses the otherData path, which hides the loading view and
                // shows the score error toast.
                otherData("");
            }
        }, new BaseMessageReceiver());
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        /* 点击跳转到积分获取的内容*/

        Intent intent = new Intent();
        intent.setClass(view.getContext(), DayIntegralActivty.class);
        // The clicked row position selects the item from bannerData, and the item goes into the
        // intent as the "task" extra.
        intent.putExtra("task", bannerData.get(position));
        view.getContext().startActivity(intent);
    }

    /**
     * Opens the points mall by wrapping jifen_url in a type-4 ArticleItem that is not a link item,
     * then handing it to NewsItemClickUtils. It uses the mall title string as both title and
     * summary.
     */
    class IntegralMall implements View.OnClickListener {

        String jifen_url;

        @Override
        public void onClick(View v) {
            ArticleItem articleItem = new ArticleItem();
            articleItem.setType(4);
            articleItem.setLinkNews(false);
            articleItem.setTitle(v.getContext().getResources().getString(R.string.mylntegtal_jifenshangcheng));
            articleItem.setSummary(v.getContext().getResources().getString(R.string.mylntegtal_jifenshangcheng));
            articleItem.setUrl(jifen_url);
            NewsItemClickUtils.OpenItemNewsHandle(v.getContext(), articleItem.getType(), articleItem, null, 1, false, false);
        }
    }


}
