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
 * 名片修改成功：本地同样修改，返回名片
 */
class EditAddressCallback extends RequestCallBack<String> {
	private final EditPeopletActivity activity;

	EditAddressCallback(EditPeopletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		MsMessage msg = activity.paserJsonToMsMessage(responseInfo.result);
		if (msg != null) {
			AddressDao.getInstance(activity).updateAddress(activity.address);
			ToastUtils.show(activity, "修改成功");
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("address", activity.address));
			activity.finish();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.show(activity, "连接服务器失败");
	}
}
