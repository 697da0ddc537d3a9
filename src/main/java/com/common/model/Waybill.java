package com.common.model;

import java.io.Serializable;

/**
 * 运单
 */
public class Waybill implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long waybillId;
	private String waybillCode;
	private String expressCode; // 快递单号
	private Long carrierId;
	private String carrierCode;
	private String carrierName;
	private String remark = ""; // 备注，"类型:内容"
	private Long senderId;
	private String senderName;
	private String senderTelphone;
	private String carrierTelephone; // 快递员电话
	private String senderAddress;
	private Long receiverId;
	private String receiverName;
	private String receiverTelphone;
	private String receiverAddress;
	private String weight; // 重量(KG)
	private String appointmentTime; // 预约时间
	private String waybillPicName; // 运单图片
	private String customExpressPicName; // 个性化换装的图片
	private Integer isSenderEvaluate; // 发件人已评论:2
	private Integer isReceiverEvaluate; // 收件人已评论:2
	private int id; // 本地数据库的行号
	private Integer waybillState; // 运单状态：9已撤单，11已签收
	private String waybillStateDesc; // 物流信息，json数组
	private Long queryUserId; // 查询这一单的用户
	private long queryTime;
	private long updateTime;
	private long orderTime; // 下单时间
	private String senderPhone; // 寄件人座机
	private String receiverPhone; // 收件人座机
	private int isSenderDelete; // 寄件人已删除:2
	private int isReceiverDelete; // 收件人已删除:2
	private Integer waybillType; // 运单类型，3第三方查询
	private String takerTelphone; // 揽件快递员电话
	private String deliverTelphone; // 派件快递员电话
	private Double freight; // 运费(元)
	private String senderProvinceName;
	private String senderProvinceId;
	private String senderCityName;
	private String senderCityId;
	private String senderDistrictName;
	private String senderDistrictId;
	private String receiverProvinceName;
	private String receiverProvinceId;
	private String receiverCityName;
	private String receiverCityId;
	private String receiverDistrictName;
	private String receiverDistrictId;
	// 下单时填写；取件、派件的快递员电话
	private Long senderAddressId;
	private Long agentId;
	private String source;

	public Waybill() {
	}

	public Waybill(String waybillCode, Long waybillId, String expressCode, String remark) {
		this.waybillCode = waybillCode;
		this.waybillId = waybillId;
		this.expressCode = expressCode;
		this.remark = remark;
	}

	public Long getWaybillId() {
		return waybillId;
	}

	public String getWaybillCode() {
		return waybillCode;
	}

	public String getExpressCode() {
		return expressCode;
	}

	public Long getCarrierId() {
		return carrierId;
	}

	public String getCarrierCode() {
		return carrierCode;
	}

	public String getCarrierName() {
		return carrierName;
	}

	public String getRemark() {
		return remark;
	}

	/** 备注的类型，"类型:内容"中冒号前的部分 */
	public String getRemarkType() {
		return remark == null || remark.indexOf(':') < 0 ? "" : remark.substring(0, remark.indexOf(':'));
	}

	/** 备注的内容，"类型:内容"中冒号后的部分 */
	public String getRemarkDetail() {
		return remark == null ? null : remark.substring(remark.indexOf(':') + 1);
	}

	public Long getSenderId() {
		return senderId;
	}

	public String getSenderName() {
		return senderName;
	}

	public String getCarrierTelephone() {
		return carrierTelephone;
	}

	public String getSenderTelphone() {
		return senderTelphone;
	}

	public String getSenderAddress() {
		return senderAddress;
	}

	public Long getReceiverId() {
		return receiverId;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public String getReceiverTelphone() {
		return receiverTelphone;
	}

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public String getWeight() {
		return weight;
	}

	public String getAppointmentTime() {
		return appointmentTime;
	}

	public String getWaybillPicName() {
		return waybillPicName;
	}

	public String getCustomExpressPicName() {
		return customExpressPicName;
	}

	public Integer getIsSenderEvaluate() {
		return isSenderEvaluate;
	}

	public Integer getIsReceiverEvaluate() {
		return isReceiverEvaluate;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Integer getWaybillState() {
		return waybillState;
	}

	public void setWaybillState(int waybillState) {
		this.waybillState = waybillState;
	}

	public String getWaybillStateDesc() {
		return waybillStateDesc;
	}

	public Long getQueryUserId() {
		return queryUserId;
	}

	public void setQueryUserId(Long queryUserId) {
		this.queryUserId = queryUserId;
	}

	public void setQueryTime(long queryTime) {
		this.queryTime = queryTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public String getSenderPhone() {
		return senderPhone;
	}

	public String getReceiverPhone() {
		return receiverPhone;
	}

	public void setWaybillId(Long waybillId) {
		this.waybillId = waybillId;
	}

	public void setExpressCode(String expressCode) {
		this.expressCode = expressCode;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setIsSenderEvaluate(int isSenderEvaluate) {
		this.isSenderEvaluate = isSenderEvaluate;
	}

	public void setIsReceiverEvaluate(int isReceiverEvaluate) {
		this.isReceiverEvaluate = isReceiverEvaluate;
	}

	public Long getQueryTime() {
		return queryTime;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public Integer getWaybillType() {
		return waybillType;
	}

	public String getTakerTelphone() {
		return takerTelphone;
	}

	public String getDeliverTelphone() {
		return deliverTelphone;
	}

	public Double getFreight() {
		return freight;
	}

	public String getSenderProvinceName() {
		return senderProvinceName;
	}

	public String getSenderProvinceId() {
		return senderProvinceId;
	}

	public String getSenderCityName() {
		return senderCityName;
	}

	public String getSenderCityId() {
		return senderCityId;
	}

	public String getSenderDistrictName() {
		return senderDistrictName;
	}

	public String getSenderDistrictId() {
		return senderDistrictId;
	}

	public String getReceiverProvinceName() {
		return receiverProvinceName;
	}

	public String getReceiverProvinceId() {
		return receiverProvinceId;
	}

	public String getReceiverCityName() {
		return receiverCityName;
	}

	public String getReceiverCityId() {
		return receiverCityId;
	}

	public String getReceiverDistrictName() {
		return receiverDistrictName;
	}

	public String getReceiverDistrictId() {
		return receiverDistrictId;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public void setSenderTelphone(String senderTelphone) {
		this.senderTelphone = senderTelphone;
	}

	public void setSenderAddress(String senderAddress) {
		this.senderAddress = senderAddress;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public void setReceiverTelphone(String receiverTelphone) {
		this.receiverTelphone = receiverTelphone;
	}

	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setSenderProvinceName(String senderProvinceName) {
		this.senderProvinceName = senderProvinceName;
	}

	public void setSenderProvinceId(String senderProvinceId) {
		this.senderProvinceId = senderProvinceId;
	}

	public void setSenderCityName(String senderCityName) {
		this.senderCityName = senderCityName;
	}

	public void setSenderCityId(String senderCityId) {
		this.senderCityId = senderCityId;
	}

	public void setSenderDistrictName(String senderDistrictName) {
		this.senderDistrictName = senderDistrictName;
	}

	public void setSenderDistrictId(String senderDistrictId) {
		this.senderDistrictId = senderDistrictId;
	}

	public void setReceiverProvinceName(String receiverProvinceName) {
		this.receiverProvinceName = receiverProvinceName;
	}

	public void setReceiverProvinceId(String receiverProvinceId) {
		this.receiverProvinceId = receiverProvinceId;
	}

	public void setReceiverCityName(String receiverCityName) {
		this.receiverCityName = receiverCityName;
	}

	public void setReceiverCityId(String receiverCityId) {
		this.receiverCityId = receiverCityId;
	}

	public void setReceiverDistrictName(String receiverDistrictName) {
		this.receiverDistrictName = receiverDistrictName;
	}

	public void setReceiverDistrictId(String receiverDistrictId) {
		this.receiverDistrictId = receiverDistrictId;
	}

	public void setFreight(Double freight) {
		this.freight = freight;
	}

	public void setWaybillCode(String waybillCode) {
		this.waybillCode = waybillCode;
	}

	public void setCarrierId(Long carrierId) {
		this.carrierId = carrierId;
	}

	public void setCarrierCode(String carrierCode) {
		this.carrierCode = carrierCode;
	}

	public void setCarrierName(String carrierName) {
		this.carrierName = carrierName;
	}

	public void setAppointmentTime(String appointmentTime) {
		this.appointmentTime = appointmentTime;
	}

	public Long getSenderAddressId() {
		return senderAddressId;
	}

	public void setSenderAddressId(Long senderAddressId) {
		this.senderAddressId = senderAddressId;
	}

	public Long getAgentId() {
		return agentId;
	}

	public void setAgentId(Long agentId) {
		this.agentId = agentId;
	}

	public long getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(long orderTime) {
		this.orderTime = orderTime;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
