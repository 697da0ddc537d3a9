package com.pelrovik.activity;

import android.widget.Button;

import com.catcry.wheelview.CityListWheelAdapter;
import com.catcry.wheelview.WheelView;
import com.common.model.CityListItem;
import com.common.model.MsMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelrovik.utils.ToastUtils;

import java.util.List;

/**
 * 区县的街道：放入街道滚轮，有街道时才能确定
 */
class StreetListCallback extends RequestCallBack<String> {
	private final EditPeopletActivity activity;
	private final WheelView streetWheel;
	private final Button confirmButton;

	StreetListCallback(EditPeopletActivity activity, WheelView streetWheel, Button confirmButton) {
		this.activity = activity;
		this.streetWheel = streetWheel;
		this.confirmButton = confirmButton;
	}

	@Override
	public void onStart() {
		confirmButton.setEnabled(false);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		MsMessage msg = activity.paserJsonToMsMessage(responseInfo.result);
		if (msg != null && msg.getData() != null) {
			List<CityListItem> streets = new Gson().fromJson(msg.getData().toString(),
					new TypeToken<List<CityListItem>>() {
					}.getType());
			streetWheel.setAdapter(new CityListWheelAdapter(streets));
			confirmButton.setEnabled(!streets.isEmpty());
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.show(activity, "连接服务器失败");
	}
}
