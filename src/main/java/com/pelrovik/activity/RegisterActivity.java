/*
 * Registers a new user with a phone number, an SMS captcha and a password. refreshSubmitButton
 * gives the register button a listener only while all three fields are non-empty. The click then
 * checks the phone format and that the password has 6 to 20 characters before sending request 101.
 * The send-captcha link checks the phone and sends request 103. A reply matching the send-success
 * text starts a 120-second CaptchaTimer that blocks the link and shows the seconds left. A reply
 * to registration that carries a message opens LoginActivity, starts BootPushService and posts a
 * PostRegisterTask one second later. The screen then finishes.
 */
package com.pelrovik.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.design.internal.HintAndJumpUtils;
import com.common.model.MsMessage;
import com.common.service.BootPushService;
import com.common.utils.CommonUtils;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONObject;

/**
 * 用户注册界面的Activity
 * 
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	EditText phoneEdit, captchaEdit, passwordEdit;
	private TextView sendCaptchaView;
	private CaptchaTimer captchaTimer;
	ImageView closeView;
	/** 该APK的推广渠道 */
	private Object platformChannel;

	/** 手机号、验证码、密码都已填写时才允许点击注册按钮 */
	static void refreshSubmitButton(RegisterActivity activity) {
		// The method is static, so it takes the activity as a parameter. Enabling sets the active
		// background with this activity as listener; disabling sets the grey background and a null
		// listener.
		if (!TextUtils.isEmpty(activity.phoneEdit.getText().toString()) && !TextUtils.isEmpty(activity.captchaEdit.getText())
				&& !TextUtils.isEmpty(activity.passwordEdit.getText())) {
			activity.setBackgroundResource(R.id.btn_register_submit, R.drawable.public_search_express);
			activity.setOnClickListener(R.id.btn_register_submit, activity);
		} else {
			activity.setBackgroundResource(R.id.btn_register_submit, R.drawable.btn_public_prohibit);
			activity.setOnClickListener(R.id.btn_register_submit, null);
		}
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_register);

		phoneEdit = (EditText) findViewById(R.id.edt_register_phone);
		captchaEdit = (EditText) findViewById(R.id.edt_register_yanzheng);
		passwordEdit = (EditText) findViewById(R.id.edt_register_pwd);
		sendCaptchaView = (TextView) findViewById(R.id.tv_register_sendyanzhen);
		closeView = (ImageView) findViewById(R.id.iv_register_close);
		// Built once for this screen and started again after each successful send.
		captchaTimer = new CaptchaTimer(120000, 1000);

		setOnClickListener(R.id.tv_register_yiyouzhanghao, this);
		setOnClickListener(R.id.tv_register_sendyanzhen, this);
		setOnClickListener(R.id.iv_register_close, this);
		// Each field gets its own watcher object, which holds this activity.
		setOnTextChangedListener(R.id.edt_register_phone, new PhoneTextWatcher2(this));
		setOnTextChangedListener(R.id.edt_register_yanzheng, new CaptchaTextWatcher2(this));
		setOnTextChangedListener(R.id.edt_register_pwd, new PasswordTextWatcher2(this));

	}

	@Override
	public void initValues() {
		try {
			// GET_META_DATA is needed so that appInfo.metaData is filled in from the manifest.
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// 获得渠道标识
			platformChannel = appInfo.metaData.get("platform_channel");
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void initParmers() {

	}

	@Override
	public void initTheme() {

	}

	@Override
	public void doRequest(int requestCode) {
		switch (requestCode) {
		// 注册
		case 101:

			RequestParams params = new RequestParams();
			params.addQueryStringParameter("platform", "Android");
			params.addQueryStringParameter("requestCode", "USER_REGISTER");
			// Each value passes through JSONObject.quote, which adds quotes and escapes, so a
			// password containing a quote or backslash stays well formed. The keys stay unquoted.
			// For example, phone 13800000000 becomes telphone:"13800000000".
			params.addQueryStringParameter("params", "{" + "captcha:" + JSONObject.quote(captchaEdit.getText().toString()) + "," + "telphone:" + JSONObject.quote(phoneEdit.getText().toString()) + "," + "password:" + JSONObject.quote(passwordEdit.getText().toString()) + "," + "source:" + JSONObject.quote(String.valueOf(platformChannel)) + "}");
			requestServer("https://ms.courier-app.example/user_new/remote_UserBusiness.action", requestCode, true, true, params);
			break;

		// 获取验证码
		case 103:

			params = new RequestParams();
			params.addQueryStringParameter("platform", "Android");
			params.addQueryStringParameter("requestCode", "USER_CAPTCHA");
			// The captcha request builds its JSON by plain concatenation, with type fixed to 1.
			// The onClick path checks the phone with isValidPhone before calling here.
			params.addQueryStringParameter("params", "{" + "telphone:\"" + phoneEdit.getText().toString() + "\"," + "type:\"1\"" + "}");

			requestServer("https://ms.courier-app.example/user_new/remote_UserBusiness.action", requestCode, true, true, params);
			break;

		}
	}

	@Override
	public void requestCallBack(boolean success, int requestCode, MsMessage ms, String error) {
		if (success) {
			switch (requestCode) {

			case 101:
				// A reply that carries a message is taken as a successful registration, and its
				// text is shown as a toast.
				if (ms != null && ms.getMessage() != null) {
					HintAndJumpUtils.showShortToast(this, ms.getMessage());
					intent(LoginActivity.class);//跳转到登录界面

					// 启动推送服务
					Intent intent = new Intent(RegisterActivity.this, BootPushService.class);
					startService(intent);
					// The task is queued on the send-captcha view with a one-second delay, and
					// finish runs right after. So PostRegisterTask runs after this screen has
					// started finishing, and it receives the server reply.
					sendCaptchaView.postDelayed(new PostRegisterTask(this, ms), 1000);

					RegisterActivity.this.finish();
					return;
				}
				break;
			case 103:
				if (success) {
					if (ms != null && ms.getMessage() != null) {
						String setCaptchaData = ms.getMessage();
						HintAndJumpUtils.showShortToast(this, setCaptchaData);
						// The timer starts only when the message equals the send-success text
						// exactly. Any other message is just shown, and the link is left as it
						// was.
						if (setCaptchaData.equals("发送成功")) {
							captchaTimer.start();
						}
						return;
					}
				} else {
					sendCaptchaView.setText("重新发送验证码");
				}
				break;
			}
		} else if (requestCode == 103) {
			// A failed captcha request relabels the link so the user can retry.
			sendCaptchaView.setText("重新发送验证码");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_register_close:
			// The close icon clears only the phone field.
			phoneEdit.setText(null);
			break;
		// 发送验证码
		case R.id.tv_register_sendyanzhen:
			if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
				HintAndJumpUtils.showShortToast(RegisterActivity.this, "请输入注册手机号码");
			} else if (!CommonUtils.isValidPhone(phoneEdit.getText().toString())) {
				HintAndJumpUtils.showShortToast(RegisterActivity.this, "请输入正确的手机号码");
			} else {
				doRequest(103);
			}
			break;
		case R.id.btn_register_submit:
			// Checks run in this order, and only the first failure is shown: empty phone, bad
			// format, empty captcha, password under 6 characters, password over 20. For example, a
			// valid phone, a captcha and a 5-character password gets the under-6 toast; a password
			// of 6 to 20 characters sends request 101.
			if (TextUtils.isEmpty(phoneEdit.getText())) {
				HintAndJumpUtils.showShortToast(RegisterActivity.this, "请输入注册手机号码");
			} else if (!CommonUtils.isValidPhone(phoneEdit.getText().toString())) {
				HintAndJumpUtils.showShortToast(RegisterActivity.this, "请输入正确的手机号码");
			} else if (TextUtils.isEmpty(captchaEdit.getText())) {
				HintAndJumpUtils.showShortToast(RegisterActivity.this, "请输入验证码");
			} else if (passwordEdit.length() < 6) {
				HintAndJumpUtils.showShortToast(RegisterActivity.this, "密码的长度不能少于6位");
			} else if (passwordEdit.length() > 20) {
				HintAndJumpUtils.showShortToast(RegisterActivity.this, "密码的长度不能大于20位");
			} else {
				doRequest(101);
			}

			break;
		// 已有账号，登录
		case R.id.tv_register_yiyouzhanghao:
			intent(LoginActivity.class);
			// Finishing here means that going back from the login screen does not return to
			// registration.
			RegisterActivity.this.finish();
			break;
		}
	}

	final class CaptchaTimer extends CountDownTimer {
		private RegisterActivity activity;

		public CaptchaTimer(long millisInFuture, long countDownInterval) {
			// The super call fixes the run at 120 000 ms with 1 000 ms ticks, the same values
			// passed in initViews.
			super(60000 * 2, 1000);
			activity = RegisterActivity.this;
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			// The link is made non-clickable on every tick, and onFinish makes it clickable again.
			activity.sendCaptchaView.setClickable(false);
			// Seconds come from integer division; for example, 119 500 ms left shows 119.
			activity.sendCaptchaView.setText(millisUntilFinished / 1000 + "秒后重新发送");
		}

		@Override
		public final void onFinish() {
			activity.sendCaptchaView.setText(R.string.sendcaptcha);
			activity.sendCaptchaView.setClickable(true);
		}
	}
}
