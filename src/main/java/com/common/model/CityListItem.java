package com.common.model;

import java.io.Serializable;

/**
 * 省市区
 */
public class CityListItem implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 名称 */
	private String name;
	/** 地区编码 */
	private String pcode;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPcode() {
		return pcode;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}
}
