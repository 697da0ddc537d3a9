package com.common.model;

import java.io.Serializable;

/**
 * 一条物流信息：时间和内容
 */
public class WaybillStateDescRequestModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String time;
	private String context;

	public WaybillStateDescRequestModel(String time, String context) {
		this.time = time;
		this.context = context;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContext() {
		return context;
	}
}
