package com.common.listener;

/**
 * 列表项的操作回调
 */
public interface CarrierSelectListener {
	/**
	 * @param requestCode 操作类型
	 * @param position 列表中的位置
	 */
	void onSelect(int requestCode, int position);
}
