package com.pelrovik.activity;

import com.google.gson.reflect.TypeToken;
import com.pelrovik.model.UserAddress;

import java.util.List;

/**
 * 服务器返回的联系人列表类型
 */
class UserAddressListType extends TypeToken<List<UserAddress>> {

	UserAddressListType(AddressBookListActivity activity) {
	}
}
