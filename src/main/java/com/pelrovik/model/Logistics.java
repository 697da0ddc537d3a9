package com.pelrovik.model;

import java.io.Serializable;

/**
 * 运单的一条物流信息：时间和内容
 */
public class Logistics implements Serializable {
	private static final long serialVersionUID = 1L;
	private String time;
	private String context;

	public String getTime() {
		return time;
	}

	public String getContext() {
		return context;
	}
}
