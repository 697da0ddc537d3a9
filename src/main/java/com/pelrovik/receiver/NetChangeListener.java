package com.pelrovik.receiver;

/**
 * 网络变化的回调
 */
public interface NetChangeListener {
	void onNetChange();
}
