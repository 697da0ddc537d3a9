/*
 * Holds four string values (waybill id, user id, carrier id and isZc), filled through the
 * four-argument constructor or the setters; toString renders all four.
 */
package com.common.model;

public class CaiZanRequestModel {

	private String waybillId;
	private String userId;
	
	private String carrierId;
	private String isZc;
	
	public CaiZanRequestModel() {
		super();
	}

	/**
	 * Arguments are stored without checks, so a null or empty string is kept as is, and numeric
	 * ids must be turned into strings first because every field is a String.
	 */
	public CaiZanRequestModel(String waybillId, String userId,
			String carrierId, String isZc) {
		this.waybillId = waybillId;
		this.userId = userId;
		this.carrierId = carrierId;
		this.isZc = isZc;
	}
	
	public String getWaybillId() {
		return waybillId;
	}

	public void setWaybillId(String waybillId) {
		this.waybillId = waybillId;
	}

	public String getCarrierId() {
		return carrierId;
	}

	public void setCarrierId(String carrierId) {
		this.carrierId = carrierId;
	}

	public String getIsZc() {
		return isZc;
	}

	public void setIsZc(String isZc) {
		this.isZc = isZc;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "CaiZanRequestModel [waybillId=" + waybillId + ", userId="
				+ userId + ", carrierId=" + carrierId + ", isZc=" + isZc + "]";
	}

	
}
