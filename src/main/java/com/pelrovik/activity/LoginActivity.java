package com.pelrovik.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import android.support.design.internal.HintAndJumpUtils;
import com.common.model.MsMessage;
import com.common.utils.CommonUtils;
import com.common.utils.UserUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.pelrovik.model.User;
import com.pelrovik.utils.UserManager;

import org.json.JSONObject;

/**
 * 用户登录界面的Activity
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	EditText phoneEdit, passwordEdit;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_login);
		phoneEdit = (EditText) findViewById(R.id.edt_login_phone);
		passwordEdit = (EditText) findViewById(R.id.edt_login_pwd);
		setOnClickListener(R.id.btn_login_submit, this);
		setOnClickListener(R.id.tv_login_register, this);
		setOnClickListener(R.id.tv_login_forgetpwd, this);
	}

	@Override
	public void initValues() {
		User user = UserUtils.getUser(this);
		// Only the phone is prefilled.
		if (user != null && user.getTelphone() != null) {
			phoneEdit.setText(user.getTelphone());
		}
	}

	@Override
	public void doRequest(int requestCode) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("platform", "Android");
		params.addQueryStringParameter("requestCode", "USER_LOGIN");
		// Phone and password go through JSONObject.quote, so quotes or backslashes in them keep
		// the params string well formed.
		params.addQueryStringParameter("params", "{" + "telphone:" + JSONObject.quote(phoneEdit.getText().toString()) + "," + "password:" + JSONObject.quote(passwordEdit.getText().toString()) + "}");
		requestServer("https://ms.courier-app.example/user_new/remote_UserBusiness.action", requestCode, true, true, params, "正在登录…");
	}

	@Override
	public void requestCallBack(boolean success, int requestCode, MsMessage ms, String error) {
		if (success && ms != null && ms.getData() != null) {
			User user = new Gson().fromJson(ms.getData().toString(), User.class);
			// Set before saveUser so that the stored record carries the typed password.
			user.setPassword(passwordEdit.getText().toString());
			UserUtils.saveUser(this, user);
			// Base64.DEFAULT appends a trailing newline to the stored value.
			UserManager.putString(this, "currentAccount", Base64.encodeToString(phoneEdit.getText().toString().getBytes(), Base64.DEFAULT));
			HintAndJumpUtils.showShortToast(this, "登录成功");
			// The follow-up screen is started before finish. RESULT_OK still reaches whoever
			// opened the login screen.
			Intent jump = jumpIntent();
			if (jump != null) {
				startActivity(jump);
			}
			setResult(RESULT_OK);
			finish();
		} else if (error == null || !error.contains("\"result\"")) {// 服务器的拒绝已由返回信息提示
			HintAndJumpUtils.showShortToast(this, "网络连接失败，请重试");
		}
	}

	/** 旧首页要求登录后打开的界面：jumpUserinfo 1、jumpMyexpress 2、jumpAddressbook 3 */
	private Intent jumpIntent() {
		// Checked in this order: if several extras are present, the orders screen wins, then the
		// address book, then user info. Each extra must hold its exact value; any other value
		// opens nothing.
		if (getIntent().getIntExtra("jumpMyexpress", 0) == 2) {
			return new Intent(this, MyExpressActivity.class);
		} else if (getIntent().getIntExtra("jumpAddressbook", 0) == 3) {
			return new Intent(this, AddressBookMainActivity.class);
		} else if (getIntent().getIntExtra("jumpUserinfo", 0) == 1) {
			return new Intent(this, UserInfoActivity1.class);
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login_submit:
			// Checks stop at the first failure. Request 100 is sent only when all of them pass.
			if (TextUtils.isEmpty(phoneEdit.getText())) {
				HintAndJumpUtils.showShortToast(this, "请输入手机号码");
			} else if (!CommonUtils.isPhoneNumber(phoneEdit.getText().toString())) {
				HintAndJumpUtils.showShortToast(this, "请输入正确的手机号码");
			} else if (TextUtils.isEmpty(passwordEdit.getText())) {
				HintAndJumpUtils.showShortToast(this, "请输入密码");
			} else {
				doRequest(100);
			}
			break;
		case R.id.tv_login_register:
			intent(RegisterActivity.class);
			break;
		case R.id.tv_login_forgetpwd:
			startActivity(new Intent(this, ForgetPwdActivity.class).putExtra("edt_login_phone", phoneEdit.getText().toString()));
			break;
		}
	}
}
