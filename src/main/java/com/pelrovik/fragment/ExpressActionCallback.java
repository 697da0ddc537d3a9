/*
 * Handles the reply to an action request made from the express list. onStart shows a dialog unless
 * a refresh is already running. Any outcome clears the refresh flag and hides the dialog, and a
 * failure shows a connection toast.
 */
package com.pelrovik.fragment;

import com.common.model.MsMessage;
import com.pelrovik.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ExpressActionCallback extends RequestCallBack<String> {

	final ExpressFragment fragment;

	ExpressActionCallback(ExpressFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Resetting isRefreshing lets the next request's onStart show the dialog again.
		fragment.isRefreshing = false;
		fragment.hideDialog();

		ToastUtils.show(fragment.getActivity(), "连接服务器失败");
	}

	@Override
	public void onStart() {
		if (!fragment.isRefreshing) {
			fragment.showDialog(true);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		fragment.isRefreshing = false;
		fragment.hideDialog();

		MsMessage msMessage = fragment.paserJsonToMsMessage(responseInfo.result);
		if (msMessage != null) {
			try {
				// Only a non-null parsed message triggers the redraw, and it passes null rather
				// than data from the reply. Any exception here is swallowed, so isLoading can stay
				// set.
				fragment.adapter.refreshData(null, fragment.handlerType);
				fragment.doEmptyCheck();
				fragment.isLoading = false;
			} catch (Exception e) {
			}
		}
	}
}
