package com.common.model;

/**
 * 收到的推送消息（本地PushModel表）
 */
public class PushModel {
	private Long id;
	/** 收到的时间 */
	private Long date;
	/** 消息内容 */
	private String content;
	/** 是否已读 */
	private boolean read;

	public Long getDate() {
		return date;
	}

	public void setDate(Long date) {
		this.date = date;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}
}
