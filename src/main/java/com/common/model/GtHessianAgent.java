package com.common.model;

import java.io.Serializable;

/**
 * 代办点（代收快递的网点）
 */
public class GtHessianAgent implements Serializable {
	private static final long serialVersionUID = 1L;
	private String provinceName;
	private String cityName;
	private String districtName;
	private String phone;
	private String address;

	public String getProvinceName() {
		return provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public String getDistrictName() {
		return districtName;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}
}
