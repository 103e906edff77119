/*
 * Lets a user set a new password after a forgotten-password check, using the phone number and
 * verification code passed in through the launching intent. Both password fields report to this
 * activity as it types, and it turns the confirm button on or off. A click checks the two entries,
 * RSA-encrypts all four values with the public key from resources, and passes them to FindpswDate
 * with this activity as the callback. The success and fault callbacks write the raw reply to a
 * cache file and show a toast. Only a success reply that carries a "data" object opens the success
 * screen and closes this one.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.FindpswDate;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.utils.RSAUtils;

import org.json.JSONObject;

public class ResetPasswordWithForgetActivity extends BaseSignActivity implements DataInvokeCallBack<BaseMessageReceiver>, View.OnClickListener, TextWatcher {
	private EditText etPassword;
	private EditText etConfirmPassword;
	private Button btConfirmChange;
	FindpswDate findpswDate;
	/**
	 * Read from the "mobile" and "verify" intent extras in initView; getStringExtra gives null
	 * when an extra is missing.
	 */
	String mobile,verify;

	@Override
	public int getLayoutResID() {
		return R.layout.activity_reset_password_no_login;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();

	}

	private void initView() {
		findpswDate=new FindpswDate(this);
		etPassword = (EditText) findViewById(R.id.et_reset_password);
		etPassword.addTextChangedListener(this);

		etConfirmPassword = (EditText) findViewById(R.id.et_reset_password_confirm);
		etConfirmPassword.addTextChangedListener(this);

		btConfirmChange = (Button) findViewById(R.id.bt_confirm_change);
		btConfirmChange.setOnClickListener(this);
		// The button starts unclickable and only becomes clickable once afterTextChanged sees both
		// fields filled and within length.
		resetButtonState(false);

		Intent intent = getIntent();
		mobile = intent.getStringExtra("mobile");
		verify = intent.getStringExtra("verify");
	}

	@Override
	public void success(BaseMessageReceiver data) {
		FileUtil.saveTextFile(FileUtil.CACHE + "findpsw_succ.txt", "" + data.orginData);
		Log.d(TAG, data.message);
		// Success depends only on whether the reply has a "data" object, not on its message; a
		// reply without one shows the failure toast and logs the whole reply.
		JSONObject jo = data.orginData.optJSONObject("data");
		if (jo != null) {
			Utility.showToast(this, R.string.modify_success);
			startActivity(new Intent(this, ReSetPasswordSuccessActivity.class));
			finish();
		} else {
			ToastUtil.show(this, R.string.modify_faield);
			Log.d(TAG, data.orginData.toString());
		}
	}
	@Override
	public void fault(Object error) {
		FileUtil.saveTextFile(FileUtil.CACHE + "findpsw_failed.txt", "" + error);
		Utility.showToast(this, R.string.modify_faield);
	}

	@Override
	public void onClick(View v) {
		String newpsw = etPassword.getText().toString();
		String repeat = etConfirmPassword.getText().toString();
		int min = getResources().getInteger(R.integer.min_password_len);
		int max = getResources().getInteger(R.integer.max_password_len);


		// When either field is empty the click does nothing and shows no toast.
		if (TextUtils.isEmpty(newpsw) || TextUtils.isEmpty(repeat)) {

		} else if (newpsw.length() < min || newpsw.length() > max || !newpsw.equals(repeat)) {
			ToastUtil.show(this, R.string.password_not_equals);
		} else {

			try {
				newpsw = RSAUtils.encrypt(newpsw, getResources().getString(R.string.rsa_public_key));
				repeat = RSAUtils.encrypt(repeat, getResources().getString(R.string.rsa_public_key));
			} catch (Exception e) {
				e.printStackTrace();
			}

			String phone =mobile;
			String code = verify;

			try {
				phone = RSAUtils.encrypt(phone, getResources().getString(R.string.rsa_public_key));
				code = RSAUtils.encrypt(code, getResources().getString(R.string.rsa_public_key));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The encrypted phone, both passwords and code go to FindpswDate, and the result comes
			// back through success or fault on this activity.
			findpswDate.Findpsw(phone,newpsw, repeat, code,this);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String newpsw = etPassword.getText().toString();
		String repeat = etConfirmPassword.getText().toString();
		int min = getResources().getInteger(R.integer.min_password_len);
		int max = getResources().getInteger(R.integer.max_password_len);

		// This check covers emptiness and length only; it does not compare the two entries, which
		// onClick does.
		if (TextUtils.isEmpty(newpsw) || TextUtils.isEmpty(repeat)) {
			resetButtonState(false);
		}
		else if (newpsw.length() < min || newpsw.length() > max ||repeat.length() < min || repeat.length() >max ) {
			resetButtonState(false);
		}else {
			resetButtonState(true);
		}
	}

	protected void resetButtonState(boolean state) {
		// mutate() gives this button its own copy of the drawable, so recolouring it does not
		// change other views that use the same resource.
		GradientDrawable bg = (GradientDrawable) ContextCompat.getDrawable(this, R.drawable.login_button_bg).mutate();
		if (!state) {
			bg.setColor(0xfff2989b);
		} else {
			bg.setColor(0xffee4147);
		}

		btConfirmChange.setBackground(bg);
		// setClickable(false) blocks clicks while leaving the button enabled, so the colour is the
		// only visible sign of the state.
		btConfirmChange.setClickable(state);
	}

}
