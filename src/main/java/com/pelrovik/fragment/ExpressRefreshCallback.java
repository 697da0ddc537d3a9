/*
 * Handles the HTTP reply for an ExpressFragment's waybill list, reading and writing the fragment's
 * loading flags, page counter, waybill list, adapter and list view directly. onStart shows a
 * loading dialog unless a refresh is running. onFailure and onSuccess both clear the flags, stop
 * the list's loading state and hide the dialog. On success the JSON payload becomes waybills,
 * which replace the list on page 1 and are appended otherwise, and the footer and empty view are
 * updated.
 */
package com.pelrovik.fragment;

import android.view.View;

import com.google.gson.Gson;
import com.common.model.MsMessage;
import com.common.model.Waybill;
import com.pelrovik.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.reflect.Type;
import java.util.List;

class ExpressRefreshCallback extends RequestCallBack<String> {

	final ExpressFragment fragment;

	ExpressRefreshCallback(ExpressFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// 停止加载提示
		fragment.isLoading = false;
		// On failure page is left unchanged, so the next request asks for the same page again.
		fragment.isRefreshing = false;

		fragment.onLoad();
		fragment.hideLoadingDialog();

		ToastUtils.show(fragment.getActivity(), "连接服务器失败");
	}

	@Override
	public void onStart() {
		if (!fragment.isRefreshing) {
			fragment.showLoadingDialog();
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// 停止加载提示
		fragment.isLoading = false;
		fragment.isRefreshing = false;

		fragment.hideLoadingDialog();

		fragment.onLoad();

		MsMessage msMessage = fragment.paserJsonToMsMessage(responseInfo.result);

		try {
			if (msMessage != null && msMessage.getData() != null) {
				Gson gson = new Gson();
				Type type = new ExpressRefreshTypeToken(this).getType();
				// 清空列表
				if (fragment.page == 1) {
					fragment.waybills.clear();
				}
				List<Waybill> waybill = gson.fromJson(msMessage.getData()
						.toString(), type);

				// A batch of 10 or more rows shows the "see more" footer; a batch of 7 hides it.
				if (waybill != null && waybill.size() >= 10) {
					fragment.xl_putexpressList.getFooterTextView().setText(
							"查看更多");
					fragment.xl_putexpressList.getMoreView().setVisibility(
							View.VISIBLE);
				} else {
					fragment.xl_putexpressList.getFooterTextView().setText("");
					fragment.xl_putexpressList.getMoreView().setVisibility(
							View.GONE);
				}
				if (waybill != null && waybill.size() > 0) {
					int i = 0;
					// 跳到当前位置
					if (fragment.waybills != null) {
						if (fragment.waybills.size() > 0) {
							// i keeps the old size so the list scrolls to where the new rows
							// begin; with 20 old rows the selection becomes 19.
							i = fragment.waybills.size();
							fragment.waybills.addAll(waybill);
						} else {
							fragment.waybills = waybill;
						}
					}

					fragment.adapter.setData(fragment.waybills);
					fragment.xl_putexpressList.setAdapter(fragment.adapter);
					fragment.xl_putexpressList.setSelection(i - 1);
					// page advances only when rows arrived, so an empty reply leaves the same page
					// for the next request.
					fragment.page++;
				} else {
					fragment.xl_putexpressList.getFooterTextView().setText("");
					fragment.xl_putexpressList.getMoreView().setVisibility(
							View.GONE);
					ToastUtils.show(fragment.getActivity(), "没有更多了，宝！");
				}
				// 空白页判断
				fragment.doEmptyCheck();
			} else if (fragment.isRepair) {
				// With no data but isRepair set, a page-1 request still empties the list so the
				// adapter shows no rows.
				if (fragment.page == 1) {
					fragment.waybills.clear();
				}
				fragment.adapter.setData(fragment.waybills);
				// 空白页判断
				fragment.doEmptyCheck();
			} else {
				fragment.xl_putexpressList.getFooterTextView().setText("");
				fragment.xl_putexpressList.getMoreView().setVisibility(
						View.GONE);
				ToastUtils.show(fragment.getActivity(), "没有更多了，宝！");
			}
		} catch (Exception e) {
		}
	}
}
