package com.common.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelrovik.activity.R;

/**
 * 加载等待提示
 */
public class DialogUtils {
	private static ProgressDialog loading;
	/** 自定义布局的对话框 */
	private static Dialog dialog;

	public static void showLoading(Context context, boolean cancelable) {
		showLoading(context, cancelable, "");
	}

	public static void showLoading(Context context, boolean cancelable, String msg) {
		dismiss();
		loading = new ProgressDialog(context);
		loading.setCancelable(cancelable);
		loading.setMessage(TextUtils.isEmpty(msg) ? "正在加载…" : msg);
		loading.show();
	}

	public static void dismiss() {
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
	}

	public static void dismissProgressDialog() {
		dismiss();
	}

	/** 显示自定义布局的对话框 */
	public static Dialog showDialog(Context context, View view, boolean cancelable) {
		dismissDialog();
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(view);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}

	public static Dialog showViewDialog(Context context, View view, boolean cancelable) {
		return showDialog(context, view, cancelable);
	}

	/** 提示对话框：图标（0 不显示）、内容、标题、确定按钮的文字，确定按钮为 btn_dialog_creditOk */
	public static Dialog showDialog(Context context, int iconId, CharSequence message, String title, String okText) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_credit, null);
		if (iconId != 0) {
			view.findViewById(R.id.iv_dialog_credit).setBackgroundResource(iconId);
		}
		((TextView) view.findViewById(R.id.tv_dialog_creditTitle)).setText(title);
		((TextView) view.findViewById(R.id.tv_dialog_creditMsg)).setText(message);
		((TextView) view.findViewById(R.id.btn_dialog_creditOk)).setText(okText);
		return showDialog(context, view, false);
	}

	public static void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public static void release() {
		dismiss();
		loading = null;
	}
}
