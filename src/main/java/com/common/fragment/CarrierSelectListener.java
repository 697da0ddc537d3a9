package com.common.fragment;

import com.pelrovik.activity.R;

/**
 * 预约上门页选中一家快递公司
 */
public class CarrierSelectListener implements com.common.listener.CarrierSelectListener {
	private final SecondFragment fragment;

	public CarrierSelectListener(SecondFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The first argument becomes the selected index and the second is ignored. The select button
	 * is enabled only once a company is picked.
	 */
	@Override
	public void onSelect(int position, int useStatus) {
		fragment.selectedIndex = position;
		fragment.setEnabled(R.id.btn_sendExpress_selectExpress, true);
	}
}
