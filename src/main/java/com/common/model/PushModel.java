package com.common.model;

/**
 * 收到的推送消息（本地PushModel表）
 */
public class PushModel {
	private Long id;
	/** 收到的时间 */
	private Long date;
	/** 是否已读 */
	private boolean read;

	public boolean isRead() {
		return read;
	}
}
