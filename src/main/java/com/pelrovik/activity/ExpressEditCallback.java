package com.pelrovik.activity;

import android.app.Activity;
import android.content.Intent;

import com.common.model.MsMessage;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelrovik.utils.ToastUtils;

/**
 * 编辑快件的结果：成功后把编辑过的运单交回上一页
 */
class ExpressEditCallback extends RequestCallBack<String> {
	private final MyExpressEditActivity activity;

	ExpressEditCallback(MyExpressEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		MsMessage msg = activity.paserJsonToMsMessage(responseInfo.result);
		if (msg != null) {
			ToastUtils.show(activity, "修改成功");
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("waybill", activity.waybill));
			activity.finish();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.show(activity, "连接服务器失败");
	}
}
