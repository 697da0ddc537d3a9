package com.pelrovik.activity;

/**
 * 运单查询：扫到单号后查询
 */
class ScanResultRunnable implements Runnable {
	private final SearchExpressActivity1 activity;

	ScanResultRunnable(SearchExpressActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.onClick(activity.findViewById(R.id.btn_searchExpress));
	}
}
