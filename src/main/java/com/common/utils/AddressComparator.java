package com.common.utils;

import com.pelrovik.model.UserAddress;

import java.util.Comparator;

/**
 * 联系人按姓名拼音A-Z排序
 */
public class AddressComparator implements Comparator<UserAddress> {

	@Override
	public int compare(UserAddress lhs, UserAddress rhs) {
		return lhs.getAllSpelling().compareTo(rhs.getAllSpelling());
	}
}
