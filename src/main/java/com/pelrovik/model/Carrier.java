/*
 * Serializable holder for one carrier's id, code, name, type, status, phone and link, with no
 * logic beyond field access. Every field is a boxed type or String, so any of them may be null,
 * and only the constructors and setters change them.
 */
package com.pelrovik.model;

import java.io.Serializable;

public class Carrier implements Serializable {
	/**
	 * Fixed version stamp for Java serialization; changing it makes streams written with the old
	 * value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L ;
	
    // 运营商ID
	private Long carrierId ;
	// 运营商编码
	private String carrierCode ;
	// 运营商名称
	private String carrierName ;
	// 运营商类型 0:普通网点 1：我配送
	private Integer carrierType ;
	// 运营商状态 0：点用中 1：启用
	private Integer carrierStatus ;
	// 运营商电话
	private String carrierPhone ;
	// 链接地址
	private String carrierLink ;
	
	public Carrier() {
	}
	
	/**
	 * Sets all seven fields exactly as given, with no checks, so null arguments are stored as
	 * null.
	 */
	public Carrier(Long carrierId, String carrierCode, String carrierName, Integer carrierType,
			Integer carrierStatus, String carrierPhone, String carrierLink) {
		super();
		this.carrierId = carrierId;
		this.carrierCode = carrierCode;
		this.carrierName = carrierName;
		this.carrierType = carrierType;
		this.carrierStatus = carrierStatus;
		this.carrierPhone = carrierPhone;
		this.carrierLink = carrierLink;
	}

	/**
	 * Leaves carrierId and carrierLink null, so code that unboxes getCarrierId after this
	 * constructor must check for null first.
	 */
	public Carrier(String carrierCode, String carrierName, Integer carrierType,
			Integer carrierStatus, String carrierPhone) {
		super();
		this.carrierCode = carrierCode;
		this.carrierName = carrierName;
		this.carrierType = carrierType;
		this.carrierStatus = carrierStatus;
		this.carrierPhone = carrierPhone;
	}

	/**
	 * Static accessor for the serialization constant; it always returns 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCarrierCode() {
		return carrierCode;
	}
	public Long getCarrierId() {
		return carrierId;
	}
	public String getCarrierLink() {
		return carrierLink;
	}
	public String getCarrierName() {
		return carrierName;
	}
	public String getCarrierPhone() {
		return carrierPhone;
	}
	public Integer getCarrierStatus() {
		return carrierStatus;
	}
	public Integer getCarrierType() {
		return carrierType;
	}
	
	public void setCarrierCode(String carrierCode) {
		this.carrierCode = carrierCode;
	}
	public void setCarrierId(Long carrierId) {
		this.carrierId = carrierId;
	}
	public void setCarrierLink(String carrierLink) {
		this.carrierLink = carrierLink;
	}
	public void setCarrierName(String carrierName) {
		this.carrierName = carrierName;
	}
	public void setCarrierPhone(String carrierPhone) {
		this.carrierPhone = carrierPhone;
	}
	public void setCarrierStatus(Integer carrierStatus) {
		this.carrierStatus = carrierStatus;
	}
	public void setCarrierType(Integer carrierType) {
		this.carrierType = carrierType;
	}
	
	
}
