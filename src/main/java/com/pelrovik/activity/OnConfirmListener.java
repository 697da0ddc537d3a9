package com.pelrovik.activity;

import android.content.DialogInterface;

/**
 * 确认对话框点“是”的回调（旧的运单详情）
 */
public interface OnConfirmListener {
	void onok(DialogInterface dialog);
}
