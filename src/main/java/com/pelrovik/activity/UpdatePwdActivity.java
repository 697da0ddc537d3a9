/*
 * Changes the user's password and logs them out once the server confirms the change. Text watchers
 * on both fields call updateSubmitButton, which turns the submit button on or off. onClick checks
 * the input again before doRequest(106) sends a USER_EDITPSWD request with the user id and both
 * passwords. requestCallBack treats one exact server message as success: it opens the login
 * screen, broadcasts "clear_activity_action", clears the logged-in flag and deletes the saved
 * user. Any other non-null message is shown as a toast.
 */
package com.pelrovik.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.common.model.MsMessage;
import com.common.utils.UserUtils;
import com.lgq.swipeback.SwipeBackLayout;

import org.json.JSONObject;

import java.util.Timer;

import android.support.design.internal.HintAndJumpUtils;

public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener{

	EditText oldPwdEdit;
	EditText newPwdEdit;

	// Enables the submit button only while both password fields are filled in.
	static void updateSubmitButton(UpdatePwdActivity activity) {
		if (!TextUtils.isEmpty(activity.oldPwdEdit.getText().toString()) && !TextUtils.isEmpty(activity.newPwdEdit.getText())) {
			activity.setBackgroundResource(R.id.btn_updatepwd_submit, R.drawable.public_search_express);
			activity.setOnClickListener(R.id.btn_updatepwd_submit, activity);
		} else {
			activity.setBackgroundResource(R.id.btn_updatepwd_submit, R.drawable.btn_public_prohibit);
			activity.setOnClickListener(R.id.btn_updatepwd_submit, null);
		}
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_updatepwd);
		setDragEdge(SwipeBackLayout.SwipeEdge.ALL);

		oldPwdEdit = (EditText) findViewById(R.id.edt_updatepwd_oldpwd);
		newPwdEdit = (EditText) findViewById(R.id.edt_updatepwd_newpwd);

		// PasswordFocusTask runs once on a new Timer's thread, 111 ms after the views are set up.
		new Timer().schedule(new PasswordFocusTask(this), 111);

		setOnTextChangedListener(R.id.edt_updatepwd_oldpwd, new OldPwdTextWatcher(this));
		setOnTextChangedListener(R.id.edt_updatepwd_newpwd, new NewPwdTextWatcher(this));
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
	public void doRequest(int taskId) {
		switch (taskId) {
		case 106:
			com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
			params.addQueryStringParameter("platform", "Android");
			params.addQueryStringParameter("requestCode", "USER_EDITPSWD");
			// the passwords are quoted and escaped so they cannot break out of the JSON values
			params.addQueryStringParameter("params",
					"{userId:\"" + UserUtils.getUser(this).getUserId().toString() + "\",oldPassword:" + JSONObject.quote(oldPwdEdit.getText().toString()) + ",password:" + JSONObject.quote(newPwdEdit.getText().toString()) + "}");
			requestServer("https://ms.courier.example/user_new/remote_UserBusiness.action", taskId, true, true, params);
			break;
		}
	}

	@Override
	public void requestCallBack(boolean isSuccess, int taskId, MsMessage data, String response) {
		if (!isSuccess)
			return;

		switch (taskId) {
		case 106:
			if (data != null) {
				// Success is decided by an exact match on the message text, not by a result code.
				// A null message is ignored without any toast.
				if (data.getMessage() != null) {
					if (data.getMessage().equals("密码修改成功")) {
						HintAndJumpUtils.showShortToast(UpdatePwdActivity.this, "修改成功,请牢记新密码");
						// After the login screen starts, the broadcast goes out, the app is marked
						// logged out and the saved user is set to null. The return then skips the
						// toast that shows the raw server message.
						intent(LoginActivity.class);
						sendBroadcast(new Intent("clear_activity_action"));
						PelroVikApp.getInstance().setLoggedIn(false);
						UserUtils.saveUser(UpdatePwdActivity.this, null);
						return;
					}
					HintAndJumpUtils.showShortToast(UpdatePwdActivity.this, data.getMessage());
				}
			}
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_updatepwd_submit:
			// The checks run in this order: both fields filled, each at most 20 by isWithinLength,
			// then each at least 6 by String.length. A 5-character new password passes the first
			// two checks and fails the third.
			if (TextUtils.isEmpty(newPwdEdit.getText().toString()) || TextUtils.isEmpty(oldPwdEdit.getText().toString())) {
				HintAndJumpUtils.showShortToast(UpdatePwdActivity.this, "亲~请输入密码...");
			} else if (!HintAndJumpUtils.isWithinLength(newPwdEdit.getText().toString(), 20) || !HintAndJumpUtils.isWithinLength(oldPwdEdit.getText().toString(), 20)) {
				HintAndJumpUtils.showShortToast(UpdatePwdActivity.this, "亲~密码长度不可以超过20个字哦...");
			} else if (newPwdEdit.getText().toString().length() < 6 || oldPwdEdit.getText().toString().length() < 6) {
				HintAndJumpUtils.showShortToast(UpdatePwdActivity.this, "亲~密码长度不可以低于6个字哦...");
			} else {
				doRequest(106);
			}
			break;
		}
	}

}
