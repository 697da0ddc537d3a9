package com.pelrovik.activity;

import com.common.model.MsMessage;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelrovik.utils.ToastUtils;

/**
 * 预约发件的结果：成功后提示并关闭
 */
class SendExpressCallback2 extends RequestCallBack<String> {
	private final ShortCutSendActivity activity;

	SendExpressCallback2(ShortCutSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.dismissProgress();
		MsMessage ms = activity.paserJsonToMsMessage(responseInfo.result);
		if (ms != null) {
			ToastUtils.show(activity, ms.getMessage());
			activity.finish();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.dismissProgress();
		ToastUtils.show(activity, "网络不给力，请稍后再试");
	}
}
