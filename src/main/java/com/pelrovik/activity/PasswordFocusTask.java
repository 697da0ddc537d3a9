package com.pelrovik.activity;

/**
 * 打开界面后弹出键盘，输入原密码
 */
class PasswordFocusTask extends ShowKeyboardTask {

	PasswordFocusTask(UpdatePwdActivity activity) {
		super(activity.oldPwdEdit);
	}
}
