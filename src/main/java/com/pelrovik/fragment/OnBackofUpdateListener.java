/*
 * Callback interface through which an implementer receives an UpdateInfo result.
 */
package com.pelrovik.fragment;

import com.pelrovik.common.UpdateInfo;

public interface OnBackofUpdateListener {
		//定义接口回调函数
		public void OnBackofUpdate(UpdateInfo updateInfo);
	} //定义一个监听器
