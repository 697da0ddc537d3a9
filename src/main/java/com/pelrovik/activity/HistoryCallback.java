package com.pelrovik.activity;

import com.common.model.MsMessage;
import com.common.model.Waybill;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelrovik.utils.ToastUtils;

import java.util.List;

/**
 * 历史运单的一页：第一页替换列表，之后的页追加，刷新列表
 */
class HistoryCallback extends RequestCallBack<String> {
	private final QueryExpressActivity activity;

	HistoryCallback(QueryExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.showLoadingDialog();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		MsMessage msg = activity.paserJsonToMsMessage(responseInfo.result);
		if (msg != null && msg.getData() != null) {
			List<Waybill> page = new Gson().fromJson(msg.getData().toString(), new TypeToken<List<Waybill>>() {
			}.getType());
			if (QueryExpressActivity.currentPage == 1) {
				activity.waybills.clear();
			}
			activity.waybills.addAll(page);
			if (page.size() > 0) {
				QueryExpressActivity.currentPage++;
			}
			activity.initHistoryList();
		}
		finish();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.show(activity, "连接服务器失败");
		finish();
	}

	private void finish() {
		activity.isLoading = false;
		activity.stopRefreshing();
		activity.hideLoadingDialog();
		activity.doEmptyCheck();
	}
}
