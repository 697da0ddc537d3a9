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

	/** 寄件详情：物流列表里“请输入快递单号”一项的点击；首页：运单的操作框 */
	default void showConfirmDialog(int adapterType, int position) {
	}
}
