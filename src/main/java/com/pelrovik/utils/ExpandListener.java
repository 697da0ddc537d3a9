package com.pelrovik.utils;

import android.widget.TextView;

/**
 * 标题下的分类标签被选中
 */
public interface ExpandListener {
	/** @param flag 第几个标签 */
	void onExpandFlagChanged(TextView flagView, int flag);
}
