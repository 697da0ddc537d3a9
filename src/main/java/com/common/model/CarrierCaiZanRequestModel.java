/*
 * Pairs a carrier's int id and name with the int counters cCount and zCount and an int zcId;
 * toString prints all five.
 */
package com.common.model;

public class CarrierCaiZanRequestModel {
	/**
	 * Every field except carrierName is a primitive int, so an unset model reads 0 rather than
	 * null.
	 */
	private int cCount;
	private int carrierId;
	private String carrierName;
	private int zCount;
	private int zcId;

	public CarrierCaiZanRequestModel() {
		super();
	}

	/**
	 * Four of the five parameters are ints, so swapped arguments still compile; the order is
	 * cCount, carrierId, carrierName, zCount, zcId.
	 */
	public CarrierCaiZanRequestModel(int cCount, int carrierId,
			String carrierName, int zCount, int zcId) {
		super();
		this.cCount = cCount;
		this.carrierId = carrierId;
		this.carrierName = carrierName;
		this.zCount = zCount;
		this.zcId = zcId;
	}

	public int getcCount() {
		return cCount;
	}

	public void setcCount(int cCount) {
		this.cCount = cCount;
	}

	public int getCarrierId() {
		return carrierId;
	}

	public void setCarrierId(int carrierId) {
		this.carrierId = carrierId;
	}

	public String getCarrierName() {
		return carrierName;
	}

	public void setCarrierName(String carrierName) {
		this.carrierName = carrierName;
	}

	public int getzCount() {
		return zCount;
	}

	public void setzCount(int zCount) {
		this.zCount = zCount;
	}

	public int getZcId() {
		return zcId;
	}

	public void setZcId(int zcId) {
		this.zcId = zcId;
	}

	@Override
	public String toString() {
		return "CarrierCaiZanRequestModel [cCount=" + cCount + ", carrierId="
				+ carrierId + ", carrierName=" + carrierName + ", zCount="
				+ zCount + ", zcId=" + zcId + "]";
	}

}
