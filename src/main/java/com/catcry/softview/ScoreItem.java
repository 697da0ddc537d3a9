package com.catcry.softview;

import com.pelrovik.model.UserAddress;

/**
 * 名片列表的一项：名片和它的拼音首字母
 */
public class ScoreItem {
	private UserAddress address;
	private String sortLetters;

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
}
