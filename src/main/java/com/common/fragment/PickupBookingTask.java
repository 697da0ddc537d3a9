package com.common.fragment;

/**
 * 进入预约上门页时加载快递公司及预估运费
 */
public class PickupBookingTask implements Runnable {
	private final SecondFragment fragment;

	public PickupBookingTask(SecondFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		new RefreshTask(fragment).run();
	}
}
