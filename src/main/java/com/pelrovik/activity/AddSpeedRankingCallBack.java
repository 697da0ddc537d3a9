package com.pelrovik.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 分享后上传速度排行的结果，只记日志
 */
class AddSpeedRankingCallBack extends RequestCallBack<String> {

	AddSpeedRankingCallBack(QueryExpressResultActivity activity) {
	}

	AddSpeedRankingCallBack(MyExpressNewDetailActivity activity) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Log.i("SpeedRanking", "上传速度排行：" + responseInfo.result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.i("SpeedRanking", "上传速度排行失败：" + msg);
	}
}
