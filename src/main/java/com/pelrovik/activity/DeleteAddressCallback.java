package com.pelrovik.activity;

import com.common.model.MsMessage;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelrovik.db.AddressDao;
import com.pelrovik.model.UserAddress;
import com.pelrovik.utils.ToastUtils;

/**
 * 名片删除成功：本地同样删除，关闭界面
 */
class DeleteAddressCallback extends RequestCallBack<String> {
	private final EditPeopletActivity activity;
	private final UserAddress address;

	DeleteAddressCallback(EditPeopletActivity activity, UserAddress address) {
		this.activity = activity;
		this.address = address;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		MsMessage msg = activity.paserJsonToMsMessage(responseInfo.result);
		if (msg != null) {
			AddressDao.getInstance(activity).deleteAddress(address.getAddressId().toString());
			ToastUtils.show(activity, "删除成功");
			activity.finish();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.show(activity, "连接服务器失败");
	}
}
