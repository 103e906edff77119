/*
 * Shows a logged-in user's certification options and sends them to personal, organisation or
 * real-name certification screens, or to a writing dialog. onCreate fills the header and fetches
 * the available auth types, which reveal the personal and organisation cards and fill the lists
 * that onClick later hands to AuthActivity. Each onResume refreshes login info from the server,
 * whose success path re-runs changeClickStatus through loginState, and reloads real-name data into
 * updateRealnameAuthUI. changeClickStatus turns the user's type and status into card backgrounds,
 * clickability and the canEdit flags that onClick forwards, and wires the create button.
 * Subscriptions for the two fetches collect in mCompositeDisposable, which onDestroy disposes.
 */
package com.fenralia.app.appfactory.activity.auth

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.talberio.assistantwrite.ui.AssistantPhotoGroupActivity
import com.talberio.assistantwrite.ui.AssistantVideoActivity
import com.talberio.assistantwrite.ui.DraftBoxActivity
import com.talberio.assistantwrite.ui.settings.NextSettingActivity
import com.talberio.assistantwrite.utils.HttpUtil
import com.talberio.repository.util.DataBridge
import com.talberio.tools.EditorActivity
import com.google.gson.Gson
import com.jaeger.library.StatusBarUtil
import com.fenralia.app.appfactory.R
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.newsmodule.model.RealnameAuthBean
import com.fenralia.app.newsmodule.pay.toast
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.model.SpiderAuthTypeData
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.controller.SignInController
import com.fenralia.app.user.interfaces.ILoginStateRefreshResult
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils
import com.fenralia.app.view.CertificationBottomSheetDialog
import com.fenralia.app.view.WriteBottomSheetDialog
import com.meetsl.scardview.SCardView
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.io.Serializable

class AuthChooseActivity : BaseBackActivity(), View.OnClickListener {
    /**
     * Overlay shown while a cerSpider request runs; it can be null if the layout has no
     * loadingLayout, which is why every use is null-checked.
     */
    var loadView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        setTitle("认证")
        val userInfo = UserInfo.getUserInfo(this)
        // A logged-out user gets the layout defaults with no listeners or auth-type request;
        // onResume still runs, where refreshUserInfo does nothing and getRealnameAuthInfo hides
        // the real-name card.
        if (!userInfo.isLogin) return
        GlideUtils.loadUrl(userInfo.avatar, findViewById<ImageView>(R.id.img_head))
        findViewById<TextView>(R.id.tv_user_nick_name).setText(userInfo.nickname)
        // Both auth-type cards start hidden and become visible only when getSpiderAuthType returns
        // data for them.
        findViewById<SCardView>(R.id.layout_personal).visibility = View.GONE
        findViewById<SCardView>(R.id.layout_personal_2).visibility = View.GONE

        // The create card depends only on the server config flag appWriteIsSimple, not on login or
        // certification state.
        if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.appWriteIsSimple) {
            findViewById<SCardView>(R.id.layout_create).visibility = View.VISIBLE
        } else {
            findViewById<SCardView>(R.id.layout_create).visibility = View.GONE
        }

        loadView = findViewById(R.id.loadingLayout)
        if (loadView != null) {
            // Swallow clicks so the loading overlay blocks the views beneath it
            loadView!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                }
            })
        }
        // A z of 30 puts the overlay above sibling views with lower z, so its empty click listener
        // receives the touches instead of the cards.
        if (loadView != null) loadView!!.z = 30f
        if (loadView != null) loadView!!.setBackgroundColor(Color.TRANSPARENT)
        if (loadView != null) loadView!!.visibility = View.GONE

        // Runs on the computation scheduler and delivers on the main thread because onNext changes
        // views; its Disposable goes into mCompositeDisposable in onSubscribe.
        DataInvokeUtil.getLanmeLorApi().getSpiderAuthType()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<JSONObject> {
                override fun onNext(t: JSONObject) {
                    try {
                        val data = Gson().fromJson(t.toString(), SpiderAuthTypeData::class.java)
                        // A null result or a false state leaves both cards hidden; a parse or view
                        // exception falls to the catch and shows the failure toast.
                        if (data != null && data.isState) {
                            // The click listener is attached only here, so text_auth_person
                            // responds to clicks only once personal data has arrived.
                            if (data.data.person != null) {
                                findViewById<View>(R.id.text_auth_person)
                                    .setOnClickListener(this@AuthChooseActivity)
                                // The single person object is appended to the list; the list is
                                // never cleared, and this request runs once per onCreate.
                                person!!.add(data.data.person)
                                findViewById<SCardView>(R.id.layout_personal).visibility =
                                    View.VISIBLE
                            } else {
                                findViewById<SCardView>(R.id.layout_personal).visibility =
                                    View.GONE
                            }
                            // An empty business list is treated like a missing one, keeping the
                            // organisation card hidden.
                            if (data.data.business == null || data.data.business.isEmpty()) {
                                findViewById<SCardView>(R.id.layout_personal_2).visibility =
                                    View.GONE
                            } else {
                                findViewById<ImageView>(R.id.text_auth_org)
                                    .setOnClickListener(this@AuthChooseActivity)
                                business!!.addAll(data.data.business)
                                findViewById<SCardView>(R.id.layout_personal_2).visibility =
                                    View.VISIBLE
                            }
                            // setOnClickListener makes a view clickable again, so the status is
                            // reapplied after the listeners are attached to restore any
                            // isClickable false that an earlier changeClickStatus set.
                            changeClickStatus(UserInfo.getUserInfo(this@AuthChooseActivity))
                        }
                    } catch (e: java.lang.Exception) {
                        toast(this@AuthChooseActivity, "获取认证信息失败")
                        e.printStackTrace()
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    toast(this@AuthChooseActivity, "获取认证信息失败")
                }

                override fun onComplete() {}
                override fun onSubscribe(d: Disposable) {
                    mCompositeDisposable.add(d)
                }
            })
        findViewById<ImageView>(R.id.iv_to_realname_auth).setOnClickListener(this)
    }

    /**
     * Runs on every return to the screen, including from the three screens started with
     * MY_REQUEST_CODE, so login status and real-name data are reloaded after edits there.
     */
    override fun onResume() {
        super.onResume()
        refreshUserInfo()
        getRealnameAuthInfo()
    }

    private fun refreshUserInfo() {
        val userInfo = UserInfo.getUserInfo(this)
        if (userInfo.isLogin) {
            val controller = SignInController()
            // loginState ignores the callback's userInfo and re-reads the stored UserInfo, so the
            // shown status follows what this saving step stored.
            controller.autoSaveUserInfo = true
            val result = object : ILoginStateRefreshResult<UserInfo> {
                override fun loginStateRefreshSuccess(userInfo: UserInfo) {
                    try {
                        // After the UI is updated, a LoginEvent goes to other EventBus
                        // subscribers; any exception in either step is printed and ignored.
                        loginState(null)
                        EventBus.getDefault().post(LoginEvent())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // On failure or expiry the screen keeps its current status.
                override fun loginStateRefreshFailed(info: String) {

                }

                override fun userExpired(error: String) {

                }
            }
            controller.refreshLoginInfo(
                userInfo.token,
                userInfo.userid,
                userInfo.platform,
                true,
                result
            )
        }
    }

    fun loginState(loginEvent: LoginEvent?) {
        // The refresh callback can arrive after the activity is gone, so it returns early instead
        // of touching views.
        if (isDestroyed) return
        val userInfo = UserInfo.getUserInfo(this)

        changeClickStatus(userInfo)
    }

    /**
     * Before any writing screen starts, copies server hosts, colours, the user's tokens and
     * resource strings into the shared DataBridge and HttpUtil statics, then calls initHost, so
     * those statics hold this app's values when a screen is started.
     */
    fun showWriteDialog(context: Context, userInfo: UserInfo) {
        val dialog = WriteBottomSheetDialog(context)
        dialog.setCall(object : WriteBottomSheetDialog.FunCallBack {
            override fun onFun(position: Int) {
                val appServerConfigInfo =
                    AppFactoryGlobalConfig.getAppServerConfigInfo(context)
                DataBridge.apiHost = appServerConfigInfo.convergent
                DataBridge.spider = appServerConfigInfo.spider
                DataBridge.vms = appServerConfigInfo.vms
                DataBridge.top_color = appServerConfigInfo.content_show_top_color
                DataBridge.color = appServerConfigInfo.color
                val customDetailNavigateBgColor =
                    AppFactoryGlobalConfig.getAppServerConfigInfo(context).customDetailNavigateBgColor
                // The custom colour replaces color only when it is non-empty and starts with '#':
                // "#FF0000" wins, while "red" leaves the config colour.
                if (!TextUtils.isEmpty(customDetailNavigateBgColor)) {
                    if (customDetailNavigateBgColor.startsWith("#")) DataBridge.color =
                        customDetailNavigateBgColor
                }
                DataBridge.bar_text_color = "0"
                DataBridge.access_token = userInfo.access_token
                DataBridge.PARAM_TENANTID = getResources().getString(R.string.tenantid)
                DataBridge.SIGN_SALT = getResources().getString(R.string.httprequest_encrypt_key)
                DataBridge.PARAM_API_VERSION = "3.0.9"
                DataBridge.appfac_app_id = getResources().getString(R.string.app_id)
                DataBridge.spider_user_id = userInfo.spider_userid
                HttpUtil.vmsHost = DataBridge.vms
                HttpUtil.spiderHost = DataBridge.spider
                // Called after every host and credential field above is assigned, so it sees this
                // call's values.
                DataBridge.initHost()
                // 0 opens the editor, 1 the photo group, 2 video, 3 drafts, 4 drafts with
                // CONTROL_ARTICLE true; any other position starts nothing, though DataBridge has
                // already been updated.
                when (position) {
                    0 -> {
                        val i = Intent(context, EditorActivity::class.java)
                        context.startActivity(i)
                        return
                    }
                    1 -> {
                        val it = Intent(context, AssistantPhotoGroupActivity::class.java)
                        context.startActivity(it)
                    }
                    2 -> {
                        val itVod = Intent(context, AssistantVideoActivity::class.java)
                        context.startActivity(itVod)
                    }
                    3 -> {
                        val itDraft = Intent(context, DraftBoxActivity::class.java)
                        context.startActivity(itDraft)
                    }
                    4 -> {
                        val itDraft2 = Intent(context, DraftBoxActivity::class.java)
                        itDraft2.putExtra("CONTROL_ARTICLE", true)
                        context.startActivity(itDraft2)
                    }
                }
            }
        })
        dialog.show()
    }

    /**
     * For type 2 the two view references are swapped, so the personal styling below lands on the
     * organisation image and the reverse; other types use the type 1 mapping. Example: status 2
     * gives the personal slot certing and the other cert_unabled, both unclickable and not
     * editable; status 4 gives certed and keeps the personal slot clickable with canEdit false, so
     * AuthActivity opens with editing off. Statuses outside 1 to 4 change nothing here.
     */
    private fun changeClickStatus(userInfo: UserInfo) {
        var personalView = findViewById<View>(R.id.text_auth_person)
        var businessView = findViewById<ImageView>(R.id.text_auth_org)
        if (userInfo.type == 1) {
            personalView = findViewById(R.id.text_auth_person)
            businessView = findViewById<ImageView>(R.id.text_auth_org)
        } else if (userInfo.type == 2) {
            personalView = findViewById<View>(R.id.text_auth_org)
            businessView = findViewById<ImageView>(R.id.text_auth_person)
        }
        if (userInfo.status == 1) {
            personalView.setBackgroundResource(R.drawable.cert_enabled)
            businessView.setBackgroundResource(R.drawable.cert_enabled)
            personalView.isClickable = true
            businessView.isClickable = true
            personCanEdit = true
            businessCanEdit = true
        } else if (userInfo.status == 2) {
            personalView.setBackgroundResource(R.drawable.certing)
            businessView.setBackgroundResource(R.drawable.cert_unabled)
            personalView.isClickable = false
            businessView.isClickable = false
            personCanEdit = false
            businessCanEdit = false
        } else if (userInfo.status == 3) {
            personalView.setBackgroundResource(R.drawable.cert_failure)
            businessView.setBackgroundResource(R.drawable.cert_enabled)
            personalView.isClickable = true
            businessView.isClickable = true
            personCanEdit = true
            businessCanEdit = true
        } else if (userInfo.status == 4) {
            personalView.setBackgroundResource(R.drawable.certed)
            businessView.setBackgroundResource(R.drawable.cert_unabled)
            personalView.isClickable = true
            businessView.isClickable = false
            personCanEdit = false
            businessCanEdit = false
        }
        // Resets the shared PUBLISH static to -1 each time the status is applied, before the
        // create button can start a writing flow.
        NextSettingActivity.PUBLISH = -1
        // Each call replaces the listener, which captures that call's userInfo, so clicks act on
        // the most recently applied status.
        findViewById<TextView>(R.id.text_create).setOnClickListener {
            // A spider_user_type of "4" goes straight to the write dialog whatever the status;
            // otherwise any status but 4 first asks for certification, and status 4 opens the
            // write dialog.
            if ("4" == userInfo.spider_user_type) {
                showWriteDialog(this@AuthChooseActivity, userInfo)
            } else if (userInfo.status != 4) {
                val dialog =
                    CertificationBottomSheetDialog(this@AuthChooseActivity)
                dialog.setSureClickListener {
                    // The overlay blocks the screen while cerSpider runs and is hidden again in
                    // both onNext and onError.
                    if (loadView != null) loadView!!.visibility = View.VISIBLE
                    dialog.dismiss()
                    DataInvokeUtil.getLanmeLorApi().cerSpider(
                        userInfo.spider_userid,
                        userInfo.nickname
                    )
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<JSONObject> {
                            override fun onSubscribe(d: Disposable) {}

                            override fun onNext(t: JSONObject) {
                                if (loadView != null) loadView!!.visibility = View.GONE
                                // Only a true state triggers refreshUserInfo, whose success reruns
                                // changeClickStatus and rebinds this button with the new userInfo;
                                // a false state just hides the overlay.
                                if (t.optBoolean("state", false)) {
                                    refreshUserInfo()
                                }
                            }

                            override fun onError(e: Throwable) {
                                if (loadView != null) loadView!!.visibility = View.GONE
                                e.printStackTrace()
                            }

                            override fun onComplete() {}
                        })
                }
                dialog.show()
            } else {
                showWriteDialog(this@AuthChooseActivity, userInfo)
            }
        }
    }

    /**
     * All three screens share this request code; the state is reloaded by onResume when they
     * close.
     */
    private val MY_REQUEST_CODE = 12358

    /**
     * Last value given to updateRealnameAuthUI and passed to RealnameAuthActivity; it is null only
     * while logged out, as failed requests store an empty bean.
     */
    private var realnameAuthBean: RealnameAuthBean? = null
    /**
     * person goes into the Intent as a Serializable, while business goes through
     * putParcelableArrayListExtra, so the two lists travel differently.
     */
    private var person: ArrayList<SpiderAuthTypeData.Person> =
        ArrayList<SpiderAuthTypeData.Person>()
    private var business: ArrayList<SpiderAuthTypeData.Bus> =
        ArrayList<SpiderAuthTypeData.Bus>()

    /**
     * All three flags default to true, allowing editing until a status says otherwise.
     */
    private var realnameCanEdit = true
    private var personCanEdit = true
    private var businessCanEdit = true

    /**
     * Each target opens its screen with its data and canEdit flag; clickability set elsewhere
     * decides whether a tap arrives here at all.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.text_auth_person -> {
                val intent = Intent(this, AuthActivity::class.java)
                intent.putExtra("isPerson", true)
                intent.putExtra("person", person as Serializable)
                intent.putExtra("canEdit", personCanEdit)
                startActivityForResult(intent, MY_REQUEST_CODE)
            }
            R.id.text_auth_org -> {
                val intent = Intent(this, AuthActivity::class.java)
                intent.putExtra("isPerson", false)
                intent.putParcelableArrayListExtra("business", business)
                intent.putExtra("canEdit", businessCanEdit)
                startActivityForResult(intent, MY_REQUEST_CODE)
            }
            R.id.iv_to_realname_auth -> {
                val intent = Intent(this, RealnameAuthActivity::class.java)
                intent.putExtra("realnameAuthBean", realnameAuthBean)
                intent.putExtra("canEdit", realnameCanEdit)
                startActivityForResult(intent, MY_REQUEST_CODE)
            }
        }
    }

    /**
     * A property initializer, so it is built at construction and already exists when onCreate
     * subscribes, despite being declared lower down.
     */
    private val mCompositeDisposable = CompositeDisposable()

     /**
      * Logged-out users get updateRealnameAuthUI with null, which hides the real-name card;
      * otherwise the request uses RxUtils.schedulersTransformer for threading.
      */
     fun getRealnameAuthInfo() {
        val userInfo = UserInfo.getUserInfo(this)
        if (!userInfo.isLogin) {
            updateRealnameAuthUI()
            return
        }

        DataInvokeUtil.getLanmeLorApi().getRealnameAuthInfo(userInfo.userid)
            .compose(RxUtils.schedulersTransformer())
            .subscribe(object : Observer<JSONObject> {
                override fun onSubscribe(d: Disposable) {
                    mCompositeDisposable.add(d)
                }

                override fun onNext(t: JSONObject) {
                    // Skips view updates once the activity is finishing.
                    if (isFinishing) return
                    val dataObject = t.optJSONObject("data")
                    val metaObject = dataObject?.optJSONObject("meta")
                    if (metaObject != null) {
                        // Parsed with fastjson; if meta is missing the previous bean stays, so a
                        // true state with no meta shows the earlier bean again.
                        realnameAuthBean = JSON.parseObject(
                            metaObject.toString(),
                            RealnameAuthBean::class.java
                        )
                    }
                    if (t.optBoolean("state", false) && realnameAuthBean != null) {
                        updateRealnameAuthUI(realnameAuthBean)
                    } else {
                        // A false state or no bean gives a fresh bean, which keeps the card
                        // visible, unlike null, which hides it.
                        updateRealnameAuthUI(RealnameAuthBean())
                    }
                }

                override fun onError(e: Throwable) {
                    if (isFinishing) return
                    updateRealnameAuthUI(RealnameAuthBean())
                }

                override fun onComplete() {}
            })
    }

    /**
     * A flag of 1 shows certed and keeps the image clickable but sets realnameCanEdit false, so
     * the screen opens view-only; any other flag shows cert_enabled and allows editing. The
     * argument is stored as the field, so passing null also clears the earlier bean.
     */
    fun updateRealnameAuthUI(realnameAuthBean: RealnameAuthBean? = null) {
        if (realnameAuthBean != null) {
            if (realnameAuthBean.idCardCertificateFlag == 1) {
                findViewById<ImageView>(R.id.iv_to_realname_auth).setBackgroundResource(R.drawable.certed)
                findViewById<ImageView>(R.id.iv_to_realname_auth).isClickable = true
                realnameCanEdit = false
            } else {
                findViewById<ImageView>(R.id.iv_to_realname_auth).setBackgroundResource(R.drawable.cert_enabled)
                findViewById<ImageView>(R.id.iv_to_realname_auth).isClickable = true
                realnameCanEdit = true
            }
            findViewById<SCardView>(R.id.layout_realname_auth).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_to_realname_auth).setBackgroundResource(R.drawable.cert_enabled)
            findViewById<ImageView>(R.id.iv_to_realname_auth).isClickable = true
            realnameCanEdit = true
            findViewById<SCardView>(R.id.layout_realname_auth).visibility = View.GONE
        }
        this.realnameAuthBean = realnameAuthBean
    }

    override fun onDestroy() {
        super.onDestroy()
        // The real-name and auth-type requests are in this container. The other subscriptions
        // here are not cancelled.
        mCompositeDisposable.dispose()
    }

    /**
     * Supplies activity_auth_choose, the layout whose ids every findViewById call in this class
     * relies on.
     */
    override fun getLayoutResID(): Int {
        return R.layout.activity_auth_choose
    }
}
