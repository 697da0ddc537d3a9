package com.pelrovik.activity;

import com.common.adapter.CarrierAdapter;
import com.common.model.Carrier;
import com.common.utils.DialogUtils;
import com.xiaanming.sidebar.SideBar;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 读取本地的快递公司，按首字母排序后显示，侧边栏显示出现的字母
 */
class CarrierLoadThread extends Thread {
	private final CarrierActivity activity;

	CarrierLoadThread(CarrierActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The database read and the sort stay on this worker thread.
		final List<Carrier> carriers = activity.dataManager.getAllCarriers();
		Collections.sort(carriers, new Comparator<Carrier>() {
			@Override
			public int compare(Carrier lhs, Carrier rhs) {
				// Collections.sort is stable, so carriers that share an initial keep the order
				// getAllCarriers returned.
				return lhs.getCarrierFirstInitial().compareTo(rhs.getCarrierFirstInitial());
			}
		});
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.carriers = carriers;
				// Runs after carriers is set and before the side bar receives initials.
				CarrierActivity.collectInitials(activity);
				activity.carrierAdapter = new CarrierAdapter(activity, carriers);
				activity.listView.setAdapter(activity.carrierAdapter);
				SideBar.setLetters(activity.initials);
				activity.sideBar.invalidate();
				DialogUtils.dismiss();
			}
		});
	}
}
