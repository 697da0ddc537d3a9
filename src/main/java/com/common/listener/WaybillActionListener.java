package com.common.listener;

import com.socks.autoload.ZSwipeItem;

/**
 * 运单列表项的滑动操作：删除、撤单、签收
 */
public interface WaybillActionListener {
	/**
	 * @param actionType 1删除，2撤单，3签收
	 * @param position 列表中的位置
	 */
	void showDeleteConfirm(int actionType, int position);

	/** 滑开的列表项 */
	void setOpenedSwipeItem(ZSwipeItem swipeItem);
}
