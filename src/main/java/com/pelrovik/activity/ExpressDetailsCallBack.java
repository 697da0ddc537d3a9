package com.pelrovik.activity;

import com.common.model.MsMessage;
import com.common.model.Waybill;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelrovik.model.Logistics;
import com.pelrovik.model.SpeedRankingList;
import com.pelrovik.utils.ToastUtils;

import java.util.List;

/**
 * 物流查询(searchThirdExpress)和运单详情查询(expressDetails)的结果：运单、物流信息、速度排名、
 * 备注和分享模板，显示在快递单跟踪或快件详情上；查不到时显示无数据
 */
class ExpressDetailsCallBack extends RequestCallBack<String> {
	private QueryExpressResultActivity resultActivity;
	private MyExpressNewDetailActivity detailActivity;

	ExpressDetailsCallBack(QueryExpressResultActivity activity) {
		this.resultActivity = activity;
	}

	ExpressDetailsCallBack(MyExpressNewDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void onStart() {
		if (resultActivity != null) {
			resultActivity.showLoadingDialog();
		} else {
			detailActivity.showLoadingDialog();
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		if (resultActivity != null) {
			show(resultActivity, resultActivity.paserJsonToMsMessage(responseInfo.result));
		} else {
			show(detailActivity, detailActivity.paserJsonToMsMessage(responseInfo.result));
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		if (resultActivity != null) {
			ToastUtils.show(resultActivity, "连接服务器失败");
			resultActivity.hideLoadingDialog();
		} else {
			ToastUtils.show(detailActivity, "连接服务器失败");
			detailActivity.hideLoadingDialog();
		}
	}

	static void show(QueryExpressResultActivity activity, MsMessage msg) {
		if (msg == null || msg.getData() == null) {
			activity.hideLoadingDialog();
			activity.doEmptyCheck();
			return;
		}
		Gson gson = new Gson();
		JsonObject data = JsonParser.parseString(msg.getData().toString()).getAsJsonObject();
		activity.waybill = gson.fromJson(data.get("waybill"), Waybill.class);
		List<Logistics> logistics = gson.fromJson(data.get("logistics"), new TypeToken<List<Logistics>>() {
		}.getType());
		activity.logistics.clear();
		activity.logistics.addAll(logistics);
		activity.speedRanking = gson.fromJson(data.get("speedRankingList"), SpeedRankingList.class);
		activity.rank = gson.fromJson(data.get("rank"), Integer.class);
		activity.superPercent = gson.fromJson(data.get("superPercent"), Double.class);
		activity.remark = gson.fromJson(data.get("remark"), String.class);
		activity.shareTemplate = gson.fromJson(data.get("shareTemplate"), String.class);
		activity.noSpeedMessage = gson.fromJson(data.get("noSpeedMessage"), String.class);
		activity.expressCodeView.setText(activity.titleBuffer + activity.waybill.getExpressCode());
		activity.doEmptyCheck();
		activity.updateResultView();
	}

	static void show(MyExpressNewDetailActivity activity, MsMessage msg) {
		if (msg == null || msg.getData() == null) {
			activity.hideLoadingDialog();
			activity.doEmptyCheck();
			return;
		}
		Gson gson = new Gson();
		JsonObject data = JsonParser.parseString(msg.getData().toString()).getAsJsonObject();
		activity.currentWaybill = gson.fromJson(data.get("waybill"), Waybill.class);
		List<Logistics> logistics = gson.fromJson(data.get("logistics"), new TypeToken<List<Logistics>>() {
		}.getType());
		activity.logistics.clear();
		activity.logistics.addAll(logistics);
		activity.rankingList = gson.fromJson(data.get("speedRankingList"), SpeedRankingList.class);
		activity.rank = gson.fromJson(data.get("rank"), Integer.class);
		activity.superPercent = gson.fromJson(data.get("superPercent"), Double.class);
		activity.remarkText = gson.fromJson(data.get("remark"), String.class);
		activity.shareTemplate = gson.fromJson(data.get("shareTemplate"), String.class);
		activity.noSpeedText = gson.fromJson(data.get("noSpeedMessage"), String.class);
		activity.doEmptyCheck();
		activity.updateRankingView();
	}
}
