package com.pelrovik.activity;

/**
 * 打开界面后弹出键盘，输入意见
 */
class DelayedInitTask extends ShowKeyboardTask {

	DelayedInitTask(FeedBackActivity activity) {
		super(activity.contentEdit);
	}
}
