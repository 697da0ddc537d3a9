package com.pelrovik.activity;

import android.text.Editable;
import android.view.View;

/**
 * 单号改变时按单号规则匹配快递公司并弹出提示框，显示快递公司列表；单号清空时回到历史运单
 */
class SearchTextWatcher extends InputWatcher {
	private final QueryExpressActivity activity;

	SearchTextWatcher(QueryExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String expressNo = s.toString().trim();
		if (expressNo.length() == 0) {
			activity.hideMatchList();
			activity.showHistory();
			return;
		}
		activity.matchCarrierAdapter.setData(activity.matchCarrierNames(expressNo), expressNo);
		activity.matchListView.setVisibility(View.VISIBLE);
		activity.showCarriers();
	}
}
