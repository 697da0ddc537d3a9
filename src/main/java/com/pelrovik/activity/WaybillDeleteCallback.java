package com.pelrovik.activity;

import com.common.model.MsMessage;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelrovik.utils.ToastUtils;

/**
 * 从历史中删除运单的结果：成功后重新加载历史运单
 */
class WaybillDeleteCallback extends RequestCallBack<String> {
	private final QueryExpressActivity activity;

	WaybillDeleteCallback(QueryExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		MsMessage msg = activity.paserJsonToMsMessage(responseInfo.result);
		// A null parse result shows nothing and does not reload the list.
		if (msg != null) {
			ToastUtils.show(activity, "删除成功");
			activity.onRefresh();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// A network or HTTP failure only shows a toast and leaves the list unchanged.
		ToastUtils.show(activity, "连接服务器失败");
	}
}
