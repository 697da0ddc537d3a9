package com.common.model;

import java.io.Serializable;

/**
 * 按快递单号查询运单的请求
 */
public class SearchExpressRequestModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userId;
	private String carrierCode;
	private String expressCode;

	public SearchExpressRequestModel(String userId, String carrierCode, String expressCode) {
		this.userId = userId;
		this.carrierCode = carrierCode;
		this.expressCode = expressCode;
	}
}
