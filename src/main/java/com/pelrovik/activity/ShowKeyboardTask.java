package com.pelrovik.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * 打开界面后弹出键盘，焦点在给定的输入框
 */
class ShowKeyboardTask extends TimerTask {
	private final EditText edit;

	ShowKeyboardTask(EditText edit) {
		this.edit = edit;
	}

	@Override
	public void run() {
		edit.post(new Runnable() {
			@Override
			public void run() {
				edit.requestFocus();
				InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}
}
