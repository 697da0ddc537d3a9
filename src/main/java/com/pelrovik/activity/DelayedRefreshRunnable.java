package com.pelrovik.activity;

/**
 * 我的快递：撤单后刷新列表的显示
 */
class DelayedRefreshRunnable implements Runnable {
	private final MyExpressActivity activity;

	DelayedRefreshRunnable(MyExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshAdapter(activity.queryType);
	}
}
