package com.common.model;

/**
 * 备注的类型：名称和图标
 */
public class RemarkRequestModel {
	private String type;
	private int iconResId;

	public RemarkRequestModel(String type, int iconResId) {
		this.type = type;
		this.iconResId = iconResId;
	}

	public String getType() {
		return type;
	}

	public int getIconResId() {
		return iconResId;
	}
}
