package com.pelrovik.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 打开界面后弹出键盘，输入原密码
 */
class PasswordFocusTask extends TimerTask {
	private final UpdatePwdActivity activity;

	PasswordFocusTask(UpdatePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.oldPwdEdit.post(new Runnable() {
			@Override
			public void run() {
				activity.oldPwdEdit.requestFocus();
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(activity.oldPwdEdit, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}
}
