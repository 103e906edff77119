/*
 * Collects a new nickname and password for an account identified by the "userid", "token" and
 * "platform" intent extras, and submits them to the server. Input is checked twice: once when a
 * field loses focus, which only toggles its error label, and again on submit, which blocks the
 * request if either check fails. A wait dialog stays up from submit until the server answers. On
 * success the returned user record is saved. If a "login" ambush is configured, its detail is
 * loaded through InteractDataPresenter, whose callbacks then run setSurprisedCard. Otherwise
 * setSurprisedCard runs directly. setSurprisedCard either shows an invitation dialog or finishes
 * the activity with RESULT_OK.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.ConcernUtil;
import com.fenralia.app.appfactory.utils.LoginStateReresh;
import com.fenralia.app.appfactory.utils.SocialloginInvoker;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.EffButton;
import com.fenralia.app.interactsdk.model.Ambush;
import com.fenralia.app.interactsdk.model.AmbushDetail;
import com.fenralia.app.interactsdk.presenter.InteractDataPresenter;
import com.fenralia.app.interactsdk.ui.iview.InteractDataIView;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.view.SimpleDialog;
import com.fenralia.app.user.model.UserInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TelNumberBindSettingActivity extends BaseBackActivity4NoDetail implements
		View.OnFocusChangeListener, View.OnClickListener, InteractDataIView {

	private EditText mName;
	private EditText mPassWord;
	private TextView mNameError;
	private EffButton mSubmitButton;
	private TextView mPassWordError;
	private ImageView mShowPswView;
	/**
	 * Read from the intent and written into the saved user meta under the key "platform" once the
	 * bind succeeds.
	 */
	private String platform;

	private ModifyCallBack callBack;
	private SocialloginInvoker socialloginInvoker;
	private SimpleDialog mDialog;
	private InteractDataPresenter interactDataPresenter;
	/**
	 * Passed unchanged, together with userid, to changeUserInfo on every submit.
	 */
	private String token;
	private String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userid = getIntent().getStringExtra("userid");
		token = getIntent().getStringExtra("token");
		platform = getIntent().getStringExtra("platform");
		initViews();
		initInvoker();
	}

	// 初始化实例
	private void initInvoker() {
		callBack = new ModifyCallBack();
		socialloginInvoker = new SocialloginInvoker(callBack);
		interactDataPresenter = new InteractDataPresenter(this, this);
	}

	protected void initViews() {
		setTitle("");

		mShowPswView = (ImageView) Utility.findViewById(mRootView, R.id.showPswView);
		mName = (EditText) Utility.findViewById(mRootView, R.id.bindNickName);
		mPassWord = (EditText) Utility.findViewById(mRootView, R.id.bindPassWord);
		mSubmitButton = (EffButton) Utility.findViewById(mRootView, R.id.submitbtn);
		mNameError = (TextView) Utility.findViewById(mRootView, R.id.nikName_error);
		mPassWordError = (TextView) Utility.findViewById(mRootView, R.id.password_error);

		mName.setOnFocusChangeListener(this);
		mPassWord.setOnFocusChangeListener(this);
		mShowPswView.setOnClickListener(this);

		mDialog = new SimpleDialog(this);
		mDialog.setCancelable(true);

		int maincolor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
		Drawable signButtonDrawable = getResources().getDrawable(R.drawable.submit_text_rectbg_enable);
		mSubmitButton.normalDrawable = signButtonDrawable;
		mSubmitButton.pressDrawable = signButtonDrawable;
		mSubmitButton.updateEffDrawable();
		// The same drawable serves as both the normal and the pressed state, so both states get
		// the app's main color.
		mSubmitButton.setTint(maincolor,maincolor);

		TextPaint tp = mSubmitButton.getPaint();
		tp.setFakeBoldText(true);

		mSubmitButton.setEnabled(true);
		mSubmitButton.setOnClickListener(this);
	}

	@Override
	public void showInteractData(AmbushDetail detail) {
		// Stores the loaded detail on this activity's intent under "ambushData" before finishing
		// the flow; setSurprisedCard does not read it itself.
		getIntent().putExtra("ambushData", detail);
		setSurprisedCard();
	}

	@Override
	public void noInteract() {
		setSurprisedCard();
	}

	/**
	 * Handles the bind response. Only a successful save that has meta keeps the wait dialog open;
	 * every other outcome dismisses it.
	 */
	class ModifyCallBack implements DataInvokeCallBack<BaseMessageReceiver> {

		@Override
		public void success(BaseMessageReceiver receiver) {
			String defaultMessage = getResources().getString(R.string.bind_fail_info);
			JSONObject data = receiver.orginData.optJSONObject("data");
			JSONObject error = receiver.orginData.optJSONObject("error");
			JSONObject meta = null;

			// Three outcomes. If state is true with data, the user is saved, but only when data
			// holds a meta object; with no meta the code falls through to the dismiss with no
			// toast. If there is an error object, its text is toasted. With neither, the dialog
			// just closes silently.
			if (receiver.state && data != null) {
				meta = data.optJSONObject("meta");
				if (meta != null) {
					UserInfo.putRongYunToken(data, meta);
					UserInfo.putYouZanToken(data, meta);
					try {
						// If put fails, the exception is only printed, and meta is still saved
						// without the platform key.
						meta.put("platform", platform);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					UserInfo.saveUserInfo(meta, TelNumberBindSettingActivity.this);
					AnalysisUtils.registAnalysis(TelNumberBindSettingActivity.this);
					// The ambush decides whether an interaction detail must be fetched before the
					// closing card is shown.
					Ambush ambush = havaAmbush();
					if (ambush != null) {
						interactDataPresenter.loadAmbushDetailData(ambush.getId());
					} else {
						setSurprisedCard();
					}
					// Success returns before the dismiss below, so the wait dialog stays up while
					// the ambush detail loads, until setSurprisedCard dismisses it.
					return;
				}
			} else if (error != null) {
				// If "description" is missing, the generic bind-fail text is shown instead.
				defaultMessage = error.optString("description", defaultMessage);
				Utility.showToast(TelNumberBindSettingActivity.this, defaultMessage);
			}

			mDialog.dismiss();
		}

		@Override
		public void fault(Object errormsg) {
			mDialog.dismiss();
			Utility.showToast(TelNumberBindSettingActivity.this, R.string.bind_fail_info);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (v.getId() == R.id.bindNickName) {
			if (!hasFocus) {
				// Nickname length must be 4 to 20 characters inclusive. For example, 3 or 21
				// characters shows the error label, and 4 or 20 hides it.
				if (mName.getText().length() >= 4 && mName.getText().length() <= 20) {
					mNameError.setVisibility(View.INVISIBLE);
				} else {
					mNameError.setVisibility(View.VISIBLE);
				}
			}
		} else if (v.getId() == R.id.bindPassWord) {
			if (!hasFocus) {
				// The password needs at least 6 characters and has no upper limit.
				if (mPassWord.getText().length() >= 6) {
					mPassWordError.setVisibility(View.INVISIBLE);
				} else {
					mPassWordError.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.showPswView) {
			// The toggle compares the input type with the exact visible-password value. Any other
			// type, including the initial one from the layout, counts as hidden, so the first tap
			// reveals the text.
			if (mPassWord.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
				mPassWord.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				mShowPswView.setImageResource(R.drawable.psw_right_icon);
			} else {
				mPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				mShowPswView.setImageResource(R.drawable.show_psw_eye);
			}
			// Changing the input type can move the cursor, so it is put back at the end of the
			// text.
			mPassWord.setSelection(mPassWord.getText().length());

		} else if (v.getId() == R.id.submitbtn) {

			// Both fields are checked even when the first one fails, so both error labels reflect
			// the current input at once.
			boolean inputValid = true;
			if (mName.getText().length() >= 4 && mName.getText().length() <= 20) {
				mNameError.setVisibility(View.INVISIBLE);
			} else {
				inputValid = false;
				mNameError.setVisibility(View.VISIBLE);
			}

			if (mPassWord.getText().length() >= 6) {
				mPassWordError.setVisibility(View.INVISIBLE);
			} else {
				inputValid = false;
				mPassWordError.setVisibility(View.VISIBLE);
			}

			if (inputValid) {
				Submit();
			}

		}
	}

	private void Submit() {
		// The dialog is shown before the request starts. It is closed by fault, by the failure
		// paths in success, or by setSurprisedCard.
		mDialog.updateText(R.string.bind_tel_submit_wait);
		mDialog.show();
		socialloginInvoker.changeUserInfo(mName.getText().toString(), mPassWord.getText().toString(), token,
				userid);
	}

	/**
	 * Returns the first configured member ambush whose type is "login". Returns null when the list
	 * is null, empty or has no such entry.
	 */
	protected final Ambush havaAmbush() {
		AppFactoryGlobalConfig.ServerAppConfigInfo configInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(this);
		List<Ambush> memberAmbush = configInfo.getMemberAmbush();
		Ambush registAmbush = null;
		if (memberAmbush != null && memberAmbush.size() != 0) {
			for (Ambush ambush : memberAmbush) {
				if ("login".equals(ambush.getType())) {
					registAmbush = ambush;
					break;
				}
			}
		}
		return registAmbush;
	}

	protected void setSurprisedCard() {
		mDialog.dismiss();
		ToastUtil.show(this,R.string.modify_success);
		String invitationCode = UserInfo.getUserInfo(TelNumberBindSettingActivity.this).getInvitationCode();
		List<Integer> dataTasks = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.tasks;
		// The invite branch needs both conditions: task 6 is in the configured task list, and the
		// user's invitation code is non-empty. In that case the fields are cleared and the
		// activity stays open behind the dialog; otherwise the follow-up screen is chosen and the
		// activity finishes.
		if(dataTasks != null && dataTasks.contains(6) && invitationCode != null && !TextUtils.isEmpty(invitationCode)){
			mName.setText("");
			mPassWord.setText("");
			InviteDialog inviteDialog = new InviteDialog(this);
			inviteDialog.setData(this,invitationCode,null);
			inviteDialog.show();
		}else {
			ConcernUtil.judgeSubPanelOrFollowActivity(TelNumberBindSettingActivity.this);
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void finish() {
		// Runs on every finish, including the one in setSurprisedCard, so the login state is
		// refreshed before the activity closes.
		LoginStateReresh.refresh(this);
		super.finish();
	}

	@Override
	public int getLayoutResID() {
		return R.layout.activity_tel_number_bind_setting;
	}

}
