package com.pelrovik.activity;

import com.common.model.MsMessage;
import com.common.utils.DialogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 服务器返回的数据交给{@link BaseActivity#requestCallBack}
 */
class ServerRequestCallBack extends RequestCallBack<String> {
	private final BaseActivity activity;
	private final int requestCode;

	ServerRequestCallBack(BaseActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		DialogUtils.dismiss();
		MsMessage msMessage = activity.paserJsonToMsMessage(responseInfo.result);
		activity.requestCallBack(msMessage != null, requestCode, msMessage, responseInfo.result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		DialogUtils.dismiss();
		activity.requestCallBack(false, requestCode, null, msg);
	}
}
