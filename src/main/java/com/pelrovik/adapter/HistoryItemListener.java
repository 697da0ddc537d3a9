package com.pelrovik.adapter;

import android.view.View;

/**
 * 列表项里的按钮被点击
 */
public interface HistoryItemListener {
	/** @param which 哪个操作  @param data 该项的数据 */
	void OnViewClicked(View v, int which, Object data);

	void doSomeThing(View v, int which, Object data);
}
