package com.pelrovik.activity;

/**
 * 物流详情：记下上方信息栏的位置，回到这个位置时才能下拉刷新
 */
class TopOffsetRunnable implements Runnable {
	private final LogisticInfoActivity1 activity;

	TopOffsetRunnable(LogisticInfoActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.savedTop = activity.logisticsInfoLayout.getTop();
	}
}
