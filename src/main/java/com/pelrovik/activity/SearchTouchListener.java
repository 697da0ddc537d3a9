package com.pelrovik.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点输入框时，已有单号就再弹出匹配提示框
 */
class SearchTouchListener implements View.OnTouchListener {
	private final QueryExpressActivity activity;

	SearchTouchListener(QueryExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && activity.searchInput.getText().length() > 0
				&& activity.matchCarrierAdapter.getCount() > 0) {
			activity.matchListView.setVisibility(View.VISIBLE);
		}
		return false;
	}
}
