/*
 * Carries one entry of a speed ranking tied to a user's shipment: the ranking id and status, the
 * carrier and waybill, sender and receiver addresses, distance and speed, a title level, and
 * details of where and when the entry was shared. It is a plain serializable bean filled either by
 * the 18-argument constructor or by setters. Nothing here derives speed from distance and
 * rankingTime or checks one against the others, so whatever values are set are returned exactly as
 * given.
 */
package com.pelrovik.model;

import java.io.Serializable;

public class SpeedRankingList implements Serializable{
	/**
	 * Java serialization compares this on read; changing it makes earlier serialized instances
	 * fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private Long rankingId;
	private Integer status;
	private Long userId;
	/**
	 * speed, distance and rankingTime are primitive floats, so they default to 0.0f when unset,
	 * while the Long, Integer and String fields default to null; a zero here cannot be told apart
	 * from a missing value.
	 */
	private float speed;
	private String carrierName;
	/**
	 * carrierId, carrierCode and carrierName all describe the carrier but are stored
	 * independently, and no code here checks that they agree.
	 */
	private Long carrierId;
	private String carrierCode;
	private String waybillCode;
	private String titleLevel;
	private String senderAddress;
	private String receiverAddress;
	private float distance;
	private String nickName;
	private String shareContent;
	private String sharePlatform;
	private Long shareTime;
	/**
	 * shareSource, like status, is a nullable Integer code whose values this class does not define
	 * or check.
	 */
	private Integer shareSource;
	private float rankingTime;
	/**
	 * Leaves every object field null and the three float fields at 0.0f.
	 */
	public SpeedRankingList() {
		super();
	}
	/**
	 * Parameters follow field declaration order. Because neighbouring parameters often share a
	 * type (three floats, many Strings, several Longs), swapping two arguments still compiles, so
	 * check positions carefully when adding or reordering fields.
	 */
	public SpeedRankingList(Long rankingId, Integer status, Long userId,
			float speed, String carrierName, Long carrierId,
			String carrierCode, String waybillCode, String titleLevel,
			String senderAddress, String receiverAddress, float distance,
			String nickName, String shareContent, String sharePlatform,
			Long shareTime, Integer shareSource, float rankingTime) {
		super();
		this.rankingId = rankingId;
		this.status = status;
		this.userId = userId;
		this.speed = speed;
		this.carrierName = carrierName;
		this.carrierId = carrierId;
		this.carrierCode = carrierCode;
		this.waybillCode = waybillCode;
		this.titleLevel = titleLevel;
		this.senderAddress = senderAddress;
		this.receiverAddress = receiverAddress;
		this.distance = distance;
		this.nickName = nickName;
		this.shareContent = shareContent;
		this.sharePlatform = sharePlatform;
		this.shareTime = shareTime;
		this.shareSource = shareSource;
		this.rankingTime = rankingTime;
	}
	/**
	 * Static accessor for the serialization constant; it does not touch instance state.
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
	public String getCarrierName() {
		return carrierName;
	}
	public float getDistance() {
		return distance;
	}
	public String getNickName() {
		return nickName;
	}
	public Long getRankingId() {
		return rankingId;
	}
	public float getRankingTime() {
		return rankingTime;
	}
	public String getReceiverAddress() {
		return receiverAddress;
	}
	public String getSenderAddress() {
		return senderAddress;
	}
	public String getShareContent() {
		return shareContent;
	}
	public String getSharePlatform() {
		return sharePlatform;
	}
	public Integer getShareSource() {
		return shareSource;
	}
	public Long getShareTime() {
		return shareTime;
	}
	public float getSpeed() {
		return speed;
	}
	public Integer getStatus() {
		return status;
	}
	public String getTitleLevel() {
		return titleLevel;
	}
	public Long getUserId() {
		return userId;
	}
	public String getWaybillCode() {
		return waybillCode;
	}
	/**
	 * Every setter assigns without validation, so null is accepted for all object-typed fields.
	 */
	public void setCarrierCode(String carrierCode) {
		this.carrierCode = carrierCode;
	}
	public void setCarrierId(Long carrierId) {
		this.carrierId = carrierId;
	}
	public void setCarrierName(String carrierName) {
		this.carrierName = carrierName;
	}
	public void setDistance(float distance) {
		this.distance = distance;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setRankingId(Long rankingId) {
		this.rankingId = rankingId;
	}
	public void setRankingTime(float rankingTime) {
		this.rankingTime = rankingTime;
	}
	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}
	public void setSenderAddress(String senderAddress) {
		this.senderAddress = senderAddress;
	}
	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}
	public void setSharePlatform(String sharePlatform) {
		this.sharePlatform = sharePlatform;
	}
	public void setShareSource(Integer shareSource) {
		this.shareSource = shareSource;
	}
	public void setShareTime(Long shareTime) {
		this.shareTime = shareTime;
	}
	/**
	 * Accepts any float, including negative or NaN values, because nothing here checks the range.
	 */
	public void setSpeed(float speed) {
		this.speed = speed;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public void setTitleLevel(String titleLevel) {
		this.titleLevel = titleLevel;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public void setWaybillCode(String waybillCode) {
		this.waybillCode = waybillCode;
	}

}
