/*
 * Changes the signed-in user's password by using the current and new password fields. Every edit
 * to either field re-checks both lengths and enables or disables the Save text. Tapping Save calls
 * login(), which shows a progress dialog, RSA-encrypts both passwords and sends them to
 * RestPswDate with the stored user id and token. RestPswDataCallback handles the reply. When the
 * reply has a "data" object, it saves the returned user description, sets RESULT_OK, logs the user
 * out, clears cookies and starts the login flow. Otherwise it shows the server's error description
 * or a default message.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.model.TextWatcherImpl;
import com.fenralia.app.appfactory.utils.RestPswDate;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.EffButton;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.view.WebBrowserCookie;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.view.SimpleDialog;
import com.fenralia.app.user.model.UserInfo;
import com.utils.RSAUtils;

import org.json.JSONObject;

public class RestPswActivity extends BaseEditUserInfoActivity implements TextWatcher {
	RestPswDate restPswDate;
	/**
	 * Passed to RestPswDate's constructor; its callbacks use the outer activity's dialog and Save
	 * view.
	 */
	RestPswDataCallback restPswDataCallback;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	protected EditText currentpsw, password;
	protected EffButton submitbtn;
	protected View pswgap, validataegap;


	@Override
	protected boolean whenOfflineFinishPage() {
		return true;
	}

	protected void initView() {
		setTitle(R.string.resetpsw);
		// The title bar is hidden, so the layout's own tv_save view is the only submit control.
		mTitileBar.setVisibility(View.GONE);

		progressDialog = new SimpleDialog(this);
		restPswDataCallback= new RestPswDataCallback();
		restPswDate=new RestPswDate(restPswDataCallback);

		currentpsw = (EditText) Utility.findViewById(mRootView, R.id.currentpsw);
		password = (EditText) Utility.findViewById(mRootView, R.id.password);
		pswgap = findViewById(R.id.pswgap);
		validataegap = Utility.findViewById(mRootView, R.id.validataegap);

		restPswDataCallback= new RestPswDataCallback();
		restPswDate=new RestPswDate(restPswDataCallback);

		// The two gap views are tinted with the main colour from the server configuration.
		Utility.setViewBackGroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor(), pswgap, validataegap);
		password.addTextChangedListener(new TextWatcherImpl());


		// This activity's own watcher controls whether Save is enabled; the TextWatcherImpl above
		// is added separately.
		password.addTextChangedListener(this);
		currentpsw.addTextChangedListener(this);
		tvSave = (TextView) this.findViewById(R.id.tv_save);
		tvSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});

	}

	private TextView tvSave;
	@Override
	public int getLayoutResID() {
		return R.layout.activity_resetpsw;
	}

	SimpleDialog progressDialog;
	@Override
	public void afterTextChanged(Editable s) {
		int min = getResources().getInteger(R.integer.min_password_len);
		int max = getResources().getInteger(R.integer.max_password_len);
		// Both fields must lie within min and max inclusive. For example, if min were 6 and max
		// 16, a current password of "abc" would keep Save disabled whatever the new one is.
		if ((password.getText().length() >= min && currentpsw.getText().length() >= min) && (password.getText().length() <= max && currentpsw.getText().length() <= max)) {
			tvSave.setEnabled(true);
		} else {
			tvSave.setEnabled(false);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {


	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	protected void login() {
		// Save stays unclickable until the callback answers; success and fault both make it
		// clickable again.
		tvSave.setClickable(false);
		progressDialog.updateText(R.string.resetpsw);
		progressDialog.show();
		UserInfo user = UserInfo.getUserInfo(this);

		Log.i("msg", "sdasdsadsa =++     "+user.getUserid());

		String oldPwd = currentpsw.getText().toString();
		String newPwd = password.getText().toString();

		try {
			oldPwd = RSAUtils.encrypt(oldPwd, getResources().getString(R.string.rsa_public_key));
			newPwd = RSAUtils.encrypt(newPwd, getResources().getString(R.string.rsa_public_key));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The new password is sent twice, as the value and its confirmation, along with the plain
		// user id, the "put" argument and the stored token.
		restPswDate.restpsw(user.getUserid(),"put",oldPwd,user.getToken(),newPwd,newPwd,this);
	}

	/**
	 * Clears the stored user and web cookies before opening login, so the user must sign in again
	 * with the new password.
	 */
	protected void intoLogin() {
		UserInfo.loginOut(this);
		WebBrowserCookie.clearCookie(this);
		ToastUtil.show(this, R.string.update_userinfo_relogin);
		LoginUtils.invokeLogin(this);
		finish();
	}
	class RestPswDataCallback implements DataInvokeCallBack<BaseMessageReceiver>{

		@Override
		public void success(BaseMessageReceiver data) {
			progressDialog.dismiss();
			Log.i("msg", "=================================");
			Log.i("msg", data.message);
			tvSave.setClickable(true);
			JSONObject jo = data.orginData.optJSONObject("data");
			// data.state is replaced by whether a "data" object is present, whatever the receiver
			// held before.
			data.state = (jo != null);
			if (data.state) {
				// The "description" object inside "data" supplies both the saved user info and the
				// two tokens.
				JSONObject desc = jo.optJSONObject("description");
				UserInfo.putRongYunToken(jo, desc);
				UserInfo.putYouZanToken(jo, desc);
				UserInfo.saveUserInfo(desc, RestPswActivity.this);
				Utility.showToast(RestPswActivity.this, R.string.modify_success);
				RestPswActivity.this.setResult(RESULT_OK);
				RestPswActivity.this.finish();
				intoLogin();

			} else {
				JSONObject jerr = data.orginData.optJSONObject("error");
				String err = getString(R.string.modify_faield);
				if (jerr != null) {
					// The server's error description is used when present, otherwise the default
					// failure text.
					err = jerr.optString("description", err);
				}
				Utility.showToast(RestPswActivity.this, err);
			}
		}

		@Override
		public void fault(Object error) {
			// On a transport failure the dialog is closed and Save is re-enabled so the user can
			// try again.
			tvSave.setClickable(true);
			progressDialog.dismiss();
			Utility.showToast(RestPswActivity.this, R.string.modify_faield);
		}
	}

}
