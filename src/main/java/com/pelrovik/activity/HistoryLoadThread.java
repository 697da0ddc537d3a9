package com.pelrovik.activity;

import com.common.adapter.YuguHistoryAdapter;
import com.common.model.YuguHistory;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 运费预估：读出预估历史（最近的在前）并显示
 */
class HistoryLoadThread extends Thread {
	private final SearchPriceActivity activity;

	HistoryLoadThread(SearchPriceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			final List<YuguHistory> list = activity.dbUtils.findAll(Selector.from(YuguHistory.class).orderBy("search_time", true));
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					activity.historyList = list;
					if (activity.historyAdapter == null) {
						activity.historyAdapter = new YuguHistoryAdapter(activity, list);
						activity.historyListView.setAdapter(activity.historyAdapter);
					} else {
						activity.historyAdapter.setData(list);
					}
				}
			});
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
