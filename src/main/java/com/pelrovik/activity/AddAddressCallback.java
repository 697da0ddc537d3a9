package com.pelrovik.activity;

import android.app.Activity;
import android.content.Intent;

import com.common.model.MsMessage;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelrovik.db.AddressDao;
import com.pelrovik.utils.ToastUtils;

/**
 * 名片添加成功：用服务器给的id存入本地，返回名片
 */
class AddAddressCallback extends RequestCallBack<String> {
	private final EditPeopletActivity activity;

	AddAddressCallback(EditPeopletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		MsMessage msg = activity.paserJsonToMsMessage(responseInfo.result);
		if (msg != null) {
			activity.address.setAddressId(Long.valueOf(msg.getData().toString()));
			AddressDao.getInstance(activity).insertAddress(activity.address);
			ToastUtils.show(activity, "添加成功");
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("address", activity.address));
			activity.finish();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.show(activity, "连接服务器失败");
	}
}
