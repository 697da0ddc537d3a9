package com.pelrovik.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 打开界面后弹出键盘，输入昵称
 */
class ShowInputTask extends TimerTask {
	private final UpdateNicknameActivity activity;

	ShowInputTask(UpdateNicknameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.nicknameEdit.post(new Runnable() {
			@Override
			public void run() {
				activity.nicknameEdit.requestFocus();
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(activity.nicknameEdit, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}
}
