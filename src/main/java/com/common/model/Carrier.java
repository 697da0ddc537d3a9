/*
 * Describes one carrier: numeric carrier and organisation ids, code, name, integer type and
 * status, phone, contact, three spelling fields and an is_often int. Values arrive through one of
 * two partial constructors or through setters. clone gives an independent copy, because every
 * field holds a String, a boxed number or an int.
 */
package com.common.model;

import java.io.Serializable;

public class Carrier implements Serializable, Cloneable {

	/**
	 * Fixed at 1, so instances serialized earlier stay readable; changing it makes Java
	 * serialization reject those streams with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private Long orgId;
	private String remark;
	private Long carrierId;
	private String carrierCode;
	private String carrierName;
	private Integer carrierType;
	private Integer carrierStatus;
	private String carrierPhone;
	private String carrierLink;
	
	private String carrierFirstInitial;
	private String carrierFirstSpell;
	private String carrierAllSpell;
	/**
	 * is_often is a primitive int, so a new Carrier reports 0 here, while every boxed field starts
	 * as null.
	 */
	private int is_often;

	public Carrier() {
	}

	/**
	 * Leaves carrierId, orgId, remark, carrierLink and the three spelling fields null, and
	 * is_often at 0.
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
	 * Adds carrierId and carrierLink to the five-argument form; orgId, remark and the spelling
	 * fields still start as null.
	 */
	public Carrier(Long carrierId, String carrierCode, String carrierName,
			Integer carrierType, Integer carrierStatus, String carrierPhone,
			String carrierLink) {
		super();
		this.carrierId = carrierId;
		this.carrierCode = carrierCode;
		this.carrierName = carrierName;
		this.carrierType = carrierType;
		this.carrierStatus = carrierStatus;
		this.carrierPhone = carrierPhone;
		this.carrierLink = carrierLink;
	}

	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	/**
	 * 快递公司的备注
	 * 
	 * @Return: String
	 */
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * ID
	 * 
	 * @Return: Long
	 */
	public Long getCarrierId() {
		return carrierId;
	}

	/**
	 * ID
	 * 
	 * @Return: void
	 */
	public void setCarrierId(Long carrierId) {
		this.carrierId = carrierId;
	}

	/**
	 * 快递公司编码
	 * 
	 * @Return: String
	 */
	public String getCarrierCode() {
		return carrierCode;
	}

	/**
	 * 快递公司编码
	 * 
	 * @Return: void
	 */
	public void setCarrierCode(String carrierCode) {
		this.carrierCode = carrierCode;
	}

	/**
	 * 快递公司名称
	 * 
	 * @Return: String
	 */
	public String getCarrierName() {
		return carrierName;
	}

	/**
	 * 快递公司名称
	 * 
	 * @Return: void
	 */
	public void setCarrierName(String carrierName) {
		this.carrierName = carrierName;
	}

	/**
	 * 快递公司类型
	 * 
	 * @Return: Integer
	 */
	public Integer getCarrierType() {
		return carrierType;
	}

	/**
	 * 快递公司类型
	 * 
	 * @Return: void
	 */
	public void setCarrierType(Integer carrierType) {
		this.carrierType = carrierType;
	}

	/**
	 * 快递公司状态
	 * 
	 * @Return: Integer
	 */
	public Integer getCarrierStatus() {
		return carrierStatus;
	}

	/**
	 * 快递公司状态
	 * 
	 * @Return: void
	 */
	public void setCarrierStatus(Integer carrierStatus) {
		this.carrierStatus = carrierStatus;
	}

	/**
	 * 快递公司电话
	 * 
	 * @Return: String
	 */
	public String getCarrierPhone() {
		return carrierPhone;
	}

	/**
	 * 快递公司电话
	 * 
	 * @Return: void
	 */
	public void setCarrierPhone(String carrierPhone) {
		this.carrierPhone = carrierPhone;
	}

	/**
	 * 联系人
	 * 
	 * @Return: String
	 */
	public String getCarrierLink() {
		return carrierLink;
	}

	/**
	 * 联系人
	 * 
	 * @Return: void
	 */
	public void setCarrierLink(String carrierLink) {
		this.carrierLink = carrierLink;
	}

	/**
	 * 序列化ID
	 * 
	 * @Return: long
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCarrierFirstInitial() {
		return carrierFirstInitial;
	}

	public void setCarrierFirstInitial(String carrierFirstInitial) {
		this.carrierFirstInitial = carrierFirstInitial;
	}

	public String getCarrierFirstSpell() {
		return carrierFirstSpell;
	}

	public void setCarrierFirstSpell(String carrierFirstSpell) {
		this.carrierFirstSpell = carrierFirstSpell;
	}

	public String getCarrierAllSpell() {
		return carrierAllSpell;
	}

	public void setCarrierAllSpell(String carrierAllSpell) {
		this.carrierAllSpell = carrierAllSpell;
	}

	public int getIs_often() {
		return is_often;
	}

	public void setIs_often(int is_often) {
		this.is_often = is_often;
	}

	/**
	 * Object.clone copies each field reference, and Strings and boxed numbers cannot be changed,
	 * so setters on the copy never affect the original. The class implements Cloneable, so the
	 * catch branch cannot run and the method never returns null.
	 */
	@Override
	public Carrier clone() {
		Carrier o = null;
		try {
			o = (Carrier) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

}
