package com.pelrovik.activity;

import android.view.View;
import android.widget.EditText;

import com.pelrovik.utils.ToastUtils;

/**
 * 首次登录修改密码：两次输入一致才提交
 */
class FirstPwdChangeListener implements View.OnClickListener {
	private final MainActivity activity;
	private final EditText pwdEdit;
	private final EditText rePwdEdit;

	FirstPwdChangeListener(MainActivity activity, EditText pwdEdit, EditText rePwdEdit) {
		this.activity = activity;
		this.pwdEdit = pwdEdit;
		this.rePwdEdit = rePwdEdit;
	}

	@Override
	public void onClick(View v) {
		String password = pwdEdit.getText().toString();
		if (password.length() < 6) {
			ToastUtils.show(activity, "密码至少6位");
		} else if (!password.equals(rePwdEdit.getText().toString())) {
			ToastUtils.show(activity, "两次输入的密码不一致");
		} else {
			activity.changePassword(password);
		}
	}
}
