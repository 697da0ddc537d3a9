package com.pelrovik.activity;

import com.common.model.MsMessage;
import com.common.utils.AppConstants;
import com.common.utils.UserUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelrovik.model.Software;
import com.pelrovik.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查更新的结果：有新版本弹出更新提示，否则进入首页，失败稍后重试
 */
class UpdateCheckCallback extends RequestCallBack<String> {
	private final LoadingActivity activity;

	UpdateCheckCallback(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		MsMessage ms = new MsMessage();
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			ms.setResult(json.getInt("result"));
			ms.setMessage(json.optString("message"));
			ms.setData(json.opt("data"));
		} catch (JSONException e) {
			ms = null;
		}
		if (ms == null || ms.getResult() != 0) {
			activity.dataCallBack(ms, 0, null);
			return;
		}
		Software software = new Gson().fromJson(ms.getData().toString(), Software.class);
		PelroVikApp.getInstance().setSoftware(software);
		boolean needUpdate = software.getVersionNumber() > AppUtils.getVersionCode(activity);
		UserUtils.putValue(activity, AppConstants.PrefKey.Is_Need_Update.name(), needUpdate);
		if (needUpdate) {
			activity.showUpdateDialog();
		} else {
			activity.enterMain();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.dataCallBack(null, 0, null);
	}
}
