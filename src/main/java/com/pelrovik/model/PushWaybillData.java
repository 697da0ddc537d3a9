/*
 * Serializable holder for one pushed waybill notice: id, carrier name, waybill and express codes,
 * time and content. Unlike ExpressCondition, waybillCode and time are Strings here, so values
 * moving between the two types need conversion.
 */
package com.pelrovik.model;

import java.io.Serializable;

/**
 * 推送运单数据实体类
 */
public class PushWaybillData implements Serializable {
	/**
	 * Serialization version stamp, fixed at 1.
	 */
	private static final long serialVersionUID = 1L ;
	
	// 运单ID
	private Long waybillId ;
	// 运营商
	private String carrierName ;
	// 运单号
	private String waybillCode ;
	// 快递单号
	private String expressCode ;
	// 时间
	private String time ;
	// 内容
	private String content ;
	
	/**
	 * Leaves all six fields null.
	 */
	public PushWaybillData() {
	}
	
	/**
	 * The last five parameters are all Strings, so argument order is checked only by position.
	 */
	public PushWaybillData(Long waybillId, String carrierName,
			String waybillCode, String expressCode, String time, String content) {
		super();
		this.waybillId = waybillId;
		this.carrierName = carrierName;
		this.waybillCode = waybillCode;
		this.expressCode = expressCode;
		this.time = time;
		this.content = content;
	}


	public String getCarrierName() {
		return carrierName;
	}
	public String getContent() {
		return content;
	}
	public String getExpressCode() {
		return expressCode;
	}
	public String getTime() {
		return time;
	}
	public String getWaybillCode() {
		return waybillCode;
	}
	public Long getWaybillId() {
		return waybillId;
	}
	
	public void setCarrierName(String carrierName) {
		this.carrierName = carrierName;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setExpressCode(String expressCode) {
		this.expressCode = expressCode;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setWaybillCode(String waybillCode) {
		this.waybillCode = waybillCode;
	}
	public void setWaybillId(Long waybillId) {
		this.waybillId = waybillId;
	}
	
}
