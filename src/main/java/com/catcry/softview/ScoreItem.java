package com.catcry.softview;

import com.common.model.Carrier;
import com.common.model.Waybill;
import com.pelrovik.model.UserAddress;
import com.pelrovik.model.UserScore;

/**
 * 名片列表的一项：名片和它的拼音首字母；积分列表的一项：积分记录和格式化后的时间；
 * 快递公司或运单列表的一项：快递公司或运单和它的分组字母
 */
public class ScoreItem {
	private UserAddress address;
	private String sortLetters;
	private UserScore userScore;
	private String operateTime;
	private Carrier carrier;
	private Waybill waybill;

	public UserAddress getAddress() {
		return address;
	}

	public void setAddress(UserAddress address) {
		this.address = address;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public UserScore getUserScore() {
		return userScore;
	}

	public void setUserScore(UserScore userScore) {
		this.userScore = userScore;
	}

	public String getOperateTime() {
		return operateTime;
	}

	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}

	public Carrier getCarrier() {
		return carrier;
	}

	public void setCarrier(Carrier carrier) {
		this.carrier = carrier;
	}

	public Waybill getWaybill() {
		return waybill;
	}

	public void setWaybill(Waybill waybill) {
		this.waybill = waybill;
	}

	/** 分组字母，同 sortLetters */
	public String getLetter() {
		return sortLetters;
	}

	public void setLetter(String letter) {
		this.sortLetters = letter;
	}
}
