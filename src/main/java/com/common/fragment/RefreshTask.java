package com.common.fragment;

/**
 * 重新加载快递公司及预估运费
 */
public class RefreshTask implements Runnable {
	private final SecondFragment fragment;

	public RefreshTask(SecondFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.yuguResults.clear();
		fragment.loadCarriers(302);
	}
}
