package com.pelrovik.activity;

import com.common.model.CarrierEvaluation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 解析评论列表的json，解析完在界面线程刷新列表
 */
class LoadEvaluationsThread extends Thread {
	private final EvaluationActivity activity;
	private final String json;

	LoadEvaluationsThread(EvaluationActivity activity, String json) {
		this.activity = activity;
		this.json = json;
	}

	@Override
	public void run() {
		final List<CarrierEvaluation> list = new Gson().fromJson(json, new TypeToken<List<CarrierEvaluation>>() {
		}.getType());
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				activity.evaluations.clear();
				activity.evaluations.addAll(list);
				activity.refreshListView();
			}
		});
	}
}
