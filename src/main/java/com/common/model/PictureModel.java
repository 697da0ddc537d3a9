package com.common.model;

/**
 * 选中的图片
 */
public class PictureModel {
	/** 图片路径 */
	private String path;
	/** 来源：1 拍照 */
	private int type;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
