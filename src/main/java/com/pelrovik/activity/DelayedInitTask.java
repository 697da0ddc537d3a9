package com.pelrovik.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 打开界面后弹出键盘，输入意见
 */
class DelayedInitTask extends TimerTask {
	private final FeedBackActivity activity;

	DelayedInitTask(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.contentEdit.post(new Runnable() {
			@Override
			public void run() {
				activity.contentEdit.requestFocus();
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(activity.contentEdit, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}
}
