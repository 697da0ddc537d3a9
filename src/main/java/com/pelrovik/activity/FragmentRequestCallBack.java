package com.pelrovik.activity;

import com.common.model.MsMessage;
import com.common.utils.DialogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 服务器返回的数据交给{@link BaseFragmentActivity#requestCallBack}
 */
class FragmentRequestCallBack extends RequestCallBack<String> {
	private final BaseFragmentActivity activity;
	private final int requestCode;

	FragmentRequestCallBack(BaseFragmentActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		DialogUtils.dismiss();
		MsMessage msMessage = activity.parseJsonToMsMessage(responseInfo.result);
		activity.requestCallBack(msMessage != null, requestCode, msMessage, responseInfo.result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		DialogUtils.dismiss();
		activity.requestCallBack(false, requestCode, null, msg);
	}
}
