/*
 * Gathers optional filters and paging values for a waybill query: query type, waybill and express
 * codes, sender and receiver contacts, mail, state and pay codes, carrier id, order date, user,
 * identification code and a begin/end time window. Every field is boxed or a String, so any of
 * them can be left null. No method checks or combines the values, so the code that reads them
 * decides how each one is applied.
 */
package com.common.model;

import java.io.Serializable;

public class ExpressCondition implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private Integer queryType;
	private Long waybillCode;
	private String expressCode;
	private String senderPhone;
	private String receiveTelphone;
	private String receiveName;
	private Integer mailType;
	private Integer state;
	private Integer payType;
	/**
	 * carrierId is a String here but a Long in Carrier, so matching the two needs a conversion.
	 */
	private String carrierId;
	private Long orderDate;
	/**
	 * pageNo and pageSize have no defaults or bounds, and this class does not fix whether pages
	 * start at 0 or 1. Unboxing a null value into int arithmetic throws NullPointerException.
	 */
	private Integer pageNo;
	private Integer pageSize;
	private Long userId;
    private String identificationCode;
    /**
     * The begin and end values are not compared, so a begin later than the end is accepted as is.
     */
    private Long queryBeginDate;		// 查询开始时间
    private Long queryEndDate;			// 查询结束时间

	public ExpressCondition() {}

	/**
	 * The parameter order differs from the field order: userId and identificationCode come before
	 * pageNo and pageSize, and the date window comes last. Swapped arguments of the same type
	 * still compile.
	 */
	public ExpressCondition(Integer queryType ,Long waybillCode, String expressCode, String senderPhone,
			String receiveTelphone, String receiveName, Integer mailType, Integer state,
			Integer payType, String carrierId, Long orderDate, Long userId,
			String identificationCode, Integer pageNo, Integer pageSize, Long queryBeginDate, Long queryEndDate) {
		super();
		this.queryType = queryType;
		this.waybillCode = waybillCode;
		this.expressCode = expressCode;
		this.senderPhone = senderPhone;
		this.receiveTelphone = receiveTelphone;
		this.receiveName = receiveName;
		this.mailType = mailType;
		this.state = state;
		this.payType = payType;
		this.carrierId = carrierId;
		this.orderDate = orderDate;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.userId = userId;
		this.identificationCode = identificationCode;
		this.queryBeginDate = queryBeginDate;
		this.queryEndDate = queryEndDate;
	}

	public Integer getQueryType() {
		return queryType;
	}

	public void setQueryType(Integer queryType) {
		this.queryType = queryType;
	}

	public Long getWaybillCode() {
		return waybillCode;
	}

	public void setWaybillCode(Long waybillCode) {
		this.waybillCode = waybillCode;
	}

	public String getExpressCode() {
		return expressCode;
	}

	public void setExpressCode(String expressCode) {
		this.expressCode = expressCode;
	}

	public String getSenderPhone() {
		return senderPhone;
	}

	public void setSenderPhone(String senderPhone) {
		this.senderPhone = senderPhone;
	}

	public String getReceiveTelphone() {
		return receiveTelphone;
	}

	public void setReceiveTelphone(String receiveTelphone) {
		this.receiveTelphone = receiveTelphone;
	}

	public Integer getMailType() {
		return mailType;
	}

	public void setMailType(Integer mailType) {
		this.mailType = mailType;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public Integer getPayType() {
		return payType;
	}

	public void setPayType(Integer payType) {
		this.payType = payType;
	}

	public String getCarrierId() {
		return carrierId;
	}

	public void setCarrierId(String carrierId) {
		this.carrierId = carrierId;
	}

	public Long getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(Long orderDate) {
		this.orderDate = orderDate;
	}
	

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getIdentificationCode() {
		return identificationCode;
	}

	public void setIdentificationCode(String identificationCode) {
		this.identificationCode = identificationCode;
	}

	public Integer getPageNo() {
		return pageNo;
	}

	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Long getQueryBeginDate() {
		return queryBeginDate;
	}

	public void setQueryBeginDate(Long queryBeginDate) {
		this.queryBeginDate = queryBeginDate;
	}

	public Long getQueryEndDate() {
		return queryEndDate;
	}

	public void setQueryEndDate(Long queryEndDate) {
		this.queryEndDate = queryEndDate;
	}

	public String getReceiveName() {
		return receiveName;
	}

	public void setReceiveName(String receiveName) {
		this.receiveName = receiveName;
	}

	
}
