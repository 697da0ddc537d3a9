package com.common.listener;

import com.socks.autoload.ZSwipeItem;

/**
 * 运单列表项的滑动操作：删除、撤单、签收（首页MainActivity3的名字showConfirmDialog来自CarrierSelectListener）
 */
public interface WaybillActionListener extends CarrierSelectListener {
	/**
	 * @param actionType 1删除，2撤单，3签收
	 * @param position 列表中的位置
	 */
	default void showDeleteConfirm(int actionType, int position) {
		showConfirmDialog(actionType, position);
	}

	/** 滑开的列表项 */
	default void setOpenedSwipeItem(ZSwipeItem swipeItem) {
		setSwipeItem(swipeItem);
	}

	/** 首页（MainActivity3）的名字：记录滑开的列表项 */
	default void setSwipeItem(ZSwipeItem swipeItem) {
	}
}
