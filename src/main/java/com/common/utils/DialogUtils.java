package com.common.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * 加载等待提示
 */
public class DialogUtils {
	private static ProgressDialog loading;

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

	public static void release() {
		dismiss();
		loading = null;
	}
}
