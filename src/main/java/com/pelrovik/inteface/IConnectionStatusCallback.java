package com.pelrovik.inteface;

/**
 * 连接状态接口
 */
public interface IConnectionStatusCallback {
	/**
	 * 一个connectState状态描述
	 */
	void connectionStatusChanged(int connectedState, String reason);
}
