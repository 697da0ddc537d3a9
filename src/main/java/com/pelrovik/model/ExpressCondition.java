/*
 * Serializable query condition for looking up waybills or orders, carrying filter fields, paging
 * and a time window. Besides plain accessors, paserMsMessageToContion parses a history response
 * back into the same object, either keeping a bare JSON array as userList or reading pageNo,
 * pageSize, waybillCode and userList from a JSON object. userList has a getter but no setter, so
 * that parser is its only writer, and both constructors leave it null.
 */
package com.pelrovik.model;

import java.io.Serializable;

/**
 * 查询 运单或订单  
 */
public class ExpressCondition implements Serializable {
	/**
	 * Serialization version stamp; changing it breaks reading older serialized instances.
	 */
	private static final long serialVersionUID = 1L;
	// 查询类型    1 快递单   2 配送单
	private Integer queryType;
	// 运单号   保留航空单的编号
	private Long waybillCode ; 
	// 外部快递单号
	private String expressCode ; 
	// 寄件人电话
	private String senderPhone ;
	// 收件人电话
	private String receiveTelphone ;
	// 收件人姓名
	private String receiveName ;
	// 邮件类型 0普通 1航空  
	// 运单查询用得到该字段
	private Integer mailType ; 
	// 状态
	// 0:已下达 1：已接收 2：已收件 3：幸福小哥已取货 4：待取件 5：转单中 6：转出成功
	// （暂时没有的）7：已发货 8：已签收   配送单用到的状态：1：派单  3：取件   8：签收
	private Integer state ; 
	// 支付方式
	private Integer payType ;
	// 运营商ID
	private String carrierId ; 
	// 时间  
	// 订单查询用得到该字段
	private Long orderDate ;
	// 页码
	private Integer pageNo;
	// 分页大小
	private Integer pageSize;
	// 用户ID
	private Long userId;
	// 手机唯一识别码
	private String identificationCode;
	// 查询开始时间
	private Long queryBeginDate;
	// 查询结束时间
	private Long queryEndDate;
	/** 查询历史的运单列表（json） */
	private String userList;
	
	
	public ExpressCondition() {
	}

	/**
	 * The first parameter fills queryType. Argument order differs from field order: userId and
	 * identificationCode come before pageNo and pageSize, and the two Long dates close the list,
	 * so positional calls must follow this signature.
	 */
	public ExpressCondition(Integer integer , Long waybillCode,
			String expressCode, String senderPhone, String receiveTelphone,
			String receiveName, Integer mailType, Integer state,
			Integer payType, String carrierId, Long orderDate, Long userId,
			String identificationCode,Integer pageNo,Integer pageSize,Long queryBeginDate,Long queryEndDate) {
		super();
		this.queryType = integer;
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

	/**
	 * carrierId is a String here, unlike the Long in Carrier, so a value from Carrier.getCarrierId
	 * must be converted before it goes into setCarrierId.
	 */
	public String getCarrierId() {
		return carrierId;
	}

	public String getExpressCode() {
		return expressCode;
	}

	public String getIdentificationCode() {
		return identificationCode;
	}

	public Integer getMailType() {
		return mailType;
	}

	public Long getOrderDate() {
		return orderDate;
	}

	public Integer getPageNo() {
		return pageNo;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public Integer getPayType() {
		return payType;
	}
	
	public Long getQueryBeginDate() {
		return queryBeginDate;
	}

	public Long getQueryEndDate() {
		return queryEndDate;
	}

	public Integer getQueryType() {
		return queryType;
	}

	public String getReceiveName() {
		return receiveName;
	}

	public String getReceiveTelphone() {
		return receiveTelphone;
	}

	public String getSenderPhone() {
		return senderPhone;
	}

	public Integer getState() {
		return state;
	}

	public Long getUserId() {
		return userId;
	}

	public Long getWaybillCode() {
		return waybillCode;
	}

	public void setCarrierId(String carrierId) {
		this.carrierId = carrierId;
	}

	public void setExpressCode(String expressCode) {
		this.expressCode = expressCode;
	}

	public void setIdentificationCode(String identificationCode) {
		this.identificationCode = identificationCode;
	}

	public void setMailType(Integer mailType) {
		this.mailType = mailType;
	}

	public void setOrderDate(Long orderDate) {
		this.orderDate = orderDate;
	}

	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public void setPayType(Integer payType) {
		this.payType = payType;
	}

	public void setQueryBeginDate(Long queryBeginDate) {
		this.queryBeginDate = queryBeginDate;
	}

	public void setQueryEndDate(Long queryEndDate) {
		this.queryEndDate = queryEndDate;
	}

	public void setQueryType(Integer queryType) {
		this.queryType = queryType;
	}

	public void setReceiveName(String receiveName) {
		this.receiveName = receiveName;
	}

	public void setReceiveTelphone(String receiveTelphone) {
		this.receiveTelphone = receiveTelphone;
	}

	public void setSenderPhone(String senderPhone) {
		this.senderPhone = senderPhone;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setWaybillCode(Long waybillCode) {
		this.waybillCode = waybillCode;
	}
	

	/** 查询历史的返回：运单列表，或带页码、条数、运单号与运单列表(userList)的对象 */
	public void paserMsMessageToContion(String data) throws org.json.JSONException {
		// A leading '[' after trimming marks a bare JSON array: the whole string is kept as
		// userList and the paging fields keep their old values. A null data throws
		// NullPointerException at this call.
		if (data.trim().startsWith("[")) {
			userList = data;
			return;
		}
		// Any other text must be a JSON object; malformed text makes this constructor throw
		// JSONException to the caller before any field changes.
		org.json.JSONObject json = new org.json.JSONObject(data);
		// Each paging key is copied only when present, so absent keys keep earlier values; getInt
		// throws JSONException if the value cannot be read as an int.
		if (json.has("pageNo")) {
			pageNo = json.getInt("pageNo");
		}
		if (json.has("pageSize")) {
			pageSize = json.getInt("pageSize");
		}
		if (json.has("waybillCode")) {
			// For example, {"pageNo":2,"waybillCode":123} sets pageNo to 2 and waybillCode to 123
			// and leaves pageSize untouched.
			waybillCode = json.getLong("waybillCode");
		}
		// Unlike the keys above, userList is always overwritten; a missing key stores the string
		// "[]".
		userList = json.optString("userList", "[]");
	}

	/**
	 * Returns null until paserMsMessageToContion has run, since nothing else assigns userList.
	 */
	public String getUserList() {
		return userList;
	}
}
