package com.pelrovik.activity;

/**
 * 物流详情：撤单后重新取物流信息
 */
class CancelRefreshRunnable implements Runnable {
	/**
	 * Runs the same path as pull-to-refresh, so a cancel reloads the logistics in the same way.
	 */
	private final LogisticInfoActivity1 activity;

	CancelRefreshRunnable(LogisticInfoActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.onRefreshBegin();
	}
}
