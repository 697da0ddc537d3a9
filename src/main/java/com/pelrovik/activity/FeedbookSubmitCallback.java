package com.pelrovik.activity;

import com.common.model.MsMessage;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelrovik.utils.ToastUtils;

/**
 * 意见反馈提交的结果
 */
class FeedbookSubmitCallback extends RequestCallBack<String> {
	private final FeedbookActivity activity;

	FeedbookSubmitCallback(FeedbookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		MsMessage msg = activity.paserJsonToMsMessage(responseInfo.result);
		if (msg != null) {
			ToastUtils.show(activity, "提交成功，感谢您的反馈");
			activity.finish();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.show(activity, "提交失败，请检查网络");
	}
}
