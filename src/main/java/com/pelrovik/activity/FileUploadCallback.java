package com.pelrovik.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelrovik.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 上传头像的回调
 */
class FileUploadCallback extends RequestCallBack<String> {
	final UserInfoActivity1 activity;

	FileUploadCallback(UserInfoActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.showLoading(false);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.dismissLoading();
		try {
			JSONObject object = new JSONObject(responseInfo.result);
			ToastUtils.show(activity, object.getInt("result") == 0 ? "头像上传成功" : object.getString("message"));
		} catch (Exception e) {
			ToastUtils.show(activity, "头像上传失败");
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.dismissLoading();
		ToastUtils.show(activity, "头像上传失败");
	}
}
