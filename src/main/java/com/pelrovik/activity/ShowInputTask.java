package com.pelrovik.activity;

/**
 * 打开界面后弹出键盘，输入昵称
 */
class ShowInputTask extends ShowKeyboardTask {

	ShowInputTask(UpdateNicknameActivity activity) {
		super(activity.nicknameEdit);
	}
}
