/*
 * Password-reset screen with phone, captcha and new-password fields. A tap on the captcha label
 * sends request 104; when the server reply equals the success text, a 120-second countdown starts
 * and keeps the label unclickable. Submit sends request 102 with phone, captcha and new password.
 * requestCallBack then closes the screen when the reply has a message. Both requests use the same
 * endpoint and pass their payload as a hand-built JSON-like "params" value.
 */
package com.pelrovik.activity;

import android.os.CountDownTimer;
import android.support.design.internal.HintAndJumpUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.model.MsMessage;
import com.common.utils.CommonUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 忘记密码的界面
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

	EditText phoneEdit;
	EditText captchaEdit;
	EditText pwdEdit;
	private TextView captchaButton;
	private CaptchaCountDownTimer countDownTimer;

	// Enables the submit button only when phone, captcha and password are all filled in
	static void updateSubmitButton(ForgetPwdActivity activity) {
		if (!TextUtils.isEmpty(activity.phoneEdit.getText().toString())
				&& !TextUtils.isEmpty(activity.captchaEdit.getText())
				&& !TextUtils.isEmpty(activity.pwdEdit.getText())) {
			activity.setBackgroundResource(R.id.btn_forgetpwd_submit,
					R.drawable.public_search_express);
			activity.setOnClickListener(R.id.btn_forgetpwd_submit, activity);
		} else {
			activity.setBackgroundResource(R.id.btn_forgetpwd_submit,
					R.drawable.btn_public_prohibit);
			activity.setOnClickListener(R.id.btn_forgetpwd_submit, null);
		}
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_forgetpwd);
		phoneEdit = (EditText) findViewById(R.id.edt_forgetpwd_phone);
		captchaEdit = (EditText) findViewById(R.id.edt_forgetpwd_captcha);
		pwdEdit = (EditText) findViewById(R.id.edt_forgetpwd_pwd);
		captchaButton = (TextView) findViewById(R.id.tv_forgetpwd_captcha);
		// 120000 ms in total with a tick every 1000 ms. It is only started from requestCallBack,
		// after a successful captcha send.
		countDownTimer = new CaptchaCountDownTimer(120000L, 1000L);
		setOnClickListener(R.id.tv_forgetpwd_captcha, this);
		setText(R.id.edt_forgetpwd_phone,
				getIntent().getStringExtra("edt_login_phone"));

		// Moves the cursor to the end of the phone number filled in from the login screen's extra.
		phoneEdit.setSelection(phoneEdit.getText().toString().length());
		
		setOnTextChangedListener(R.id.edt_forgetpwd_phone, new PhoneTextWatcher(this));
		setOnTextChangedListener(R.id.edt_forgetpwd_captcha, new CaptchaTextWatcher(this));
		setOnTextChangedListener(R.id.edt_forgetpwd_pwd, new PasswordTextWatcher(this));
	}

	@Override
	public void initValues() {

	}

	@Override
	public void initParmers() {

	}

	@Override
	public void initTheme() {

	}

	@Override
	public void doRequest(int requestCode) {
		// One params object is shared by both branches. It is sent only for codes 102 and 104, and
		// other codes do nothing.
		RequestParams params = new RequestParams();
		switch (requestCode) {
		case 102:
			params.addQueryStringParameter("platform",
					"Android");
			params.addQueryStringParameter("requestCode", "USER_GETPSWD");
			params.addQueryStringParameter(
					"params",
					"{" + "telphone:\"" + escapeJson(phoneEdit.getText().toString())
							+ "\",captcha:\"" + escapeJson(captchaEdit.getText().toString())
							+ "\",password:\"" + escapeJson(pwdEdit.getText().toString())
							+ "\"}");
			requestServer("https://api.parcel.example/user_new/remote_UserBusiness.action", requestCode, true, true,
					params);
			break;
		case 104:
			params.addQueryStringParameter("platform",
					"Android");
			params.addQueryStringParameter("requestCode", "USER_CAPTCHA");
			// The captcha request always sends type "2" together with the phone number.
			params.addQueryStringParameter("params",
					"{telphone:\"" + escapeJson(phoneEdit.getText().toString())
							+ "\",type:\"" + 2 + "\"}");
			requestServer("https://api.parcel.example/user_new/remote_UserBusiness.action", requestCode, true, true,
					params);
			break;
		default:
			break;
		}
	}

	// Escapes backslashes and quotes so user text cannot break the JSON parameter
	private static String escapeJson(String value) {
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	@Override
	public void requestCallBack(boolean isSuccess, int requestCode,
			MsMessage msMessage, String msg) {
		// When a request fails, only code 104 is handled: the label is reset to the resend text so
		// the user can try again. A failed 102 shows nothing.
		if (isSuccess) {
			switch (requestCode) {
			case 102:
				if (msMessage != null && msMessage.getMessage() != null) {
					HintAndJumpUtils.showShortToast(this, "修改成功");
					finish();
				}
				break;
			case 104:
				if (isSuccess) {
					if (msMessage != null && msMessage.getMessage() != null) {
						String message = msMessage.getMessage();
						HintAndJumpUtils.showShortToast(this, message);
						// The countdown starts only when the message matches this exact text. Any
						// other message leaves the label showing the resend text instead.
						if (message.equals("发送成功")) {
							countDownTimer.start();
						} else {
							captchaButton.setText("重新发送验证码");
						}
					}
				} else {
					captchaButton.setText("重新发送验证码");
					if (msMessage != null && msMessage.getMessage() != null) {
						HintAndJumpUtils.showShortToast(this, msMessage.getMessage());
						captchaButton.setText("重新发送验证码");
					}
				}
				break;
			default:
				break;
			}
		} else if (requestCode == 104) {
			captchaButton.setText("重新发送验证码");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_forgetpwd_captcha:
			// The phone number is checked for emptiness first, then its format through
			// CommonUtils.isPhoneNumber, before any captcha request is sent.
			if (TextUtils.isEmpty(phoneEdit.getText().toString()))
				HintAndJumpUtils.showShortToast(ForgetPwdActivity.this, "请输入注册手机号码");
			else if (!CommonUtils.isPhoneNumber(phoneEdit.getText().toString()))
				HintAndJumpUtils.showShortToast(ForgetPwdActivity.this, "请输入正确的手机号码");
			else if (captchaButton.getText().equals("重新发送验证码"))
				doRequest(104);
			else
				doRequest(104);
			break;
		case R.id.btn_forgetpwd_submit:
			// Checks run in order and stop at the first failure. The password must be 6 to 20
			// characters inclusive, so 6 and 20 pass while 5 and 21 are rejected.
			if (TextUtils.isEmpty(phoneEdit.getText()))
				HintAndJumpUtils.showShortToast(ForgetPwdActivity.this, "请输入注册手机号码");
			else if (!CommonUtils.isPhoneNumber(phoneEdit.getText().toString()))
				HintAndJumpUtils.showShortToast(ForgetPwdActivity.this, "请输入正确的手机号码");
			else if (TextUtils.isEmpty(captchaEdit.getText()))
				HintAndJumpUtils.showShortToast(ForgetPwdActivity.this, "请输入验证码");
			else if (pwdEdit.getText().length() < 6)
				HintAndJumpUtils.showShortToast(ForgetPwdActivity.this, "密码的长度不能少于6位");
			else if (pwdEdit.getText().length() > 20)
				HintAndJumpUtils.showShortToast(ForgetPwdActivity.this, "密码的长度不能大于20位");
			else
				doRequest(102);
			break;
		default:
			break;
		}
	}

	/**
	 * An inner class, so it can update captchaButton directly on each tick and when it finishes.
	 */
	final class CaptchaCountDownTimer extends CountDownTimer {

		public CaptchaCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			// The label stays unclickable while counting, so a new captcha cannot be requested
			// before the timer ends.
			captchaButton.setClickable(false);
			// Integer division drops the remainder. For example, 119500 ms remaining shows 119
			// seconds.
			captchaButton.setText((millisUntilFinished / 1000L) + "秒后重新发送");
		}

		@Override
		public final void onFinish() {
			// Restores the send-captcha label and makes it clickable again once the 120 seconds
			// are over.
			captchaButton.setText(R.string.sendcaptcha);
			captchaButton.setClickable(true);
		}
	}
}
