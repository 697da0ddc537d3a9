package com.pelrovik.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.common.model.MsMessage;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelrovik.utils.ToastUtils;

/**
 * 删除(1)或退件(2)的结果：删除后关闭详情并告诉上一页，退件后隐藏退件按钮
 */
class ExpressOperationCallBack extends RequestCallBack<String> {
	private final MyExpressNewDetailActivity activity;
	private final int type;

	ExpressOperationCallBack(MyExpressNewDetailActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		MsMessage msg = activity.paserJsonToMsMessage(responseInfo.result);
		if (msg == null) {
			return;
		}
		if (type == 1) {
			ToastUtils.show(activity, "删除成功");
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("isDelete", true));
			activity.finish();
		} else {
			ToastUtils.show(activity, "退件成功");
			activity.isBack = true;
			activity.backButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.show(activity, "连接服务器失败");
	}
}
