package com.common.listener;

/**
 * 列表项的操作回调（不处理的列表，如我的快递，不必实现）
 */
public interface CarrierSelectListener {
	/**
	 * @param requestCode 操作类型
	 * @param position 列表中的位置
	 */
	default void onSelect(int requestCode, int position) {
	}
}
