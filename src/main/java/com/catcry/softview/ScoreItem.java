package com.catcry.softview;

import com.pelrovik.model.UserAddress;
import com.pelrovik.model.UserScore;

/**
 * 名片列表的一项：名片和它的拼音首字母；积分列表的一项：积分记录和格式化后的时间
 */
public class ScoreItem {
	private UserAddress address;
	private String sortLetters;
	private UserScore userScore;
	private String operateTime;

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
}
