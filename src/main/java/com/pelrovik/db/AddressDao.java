package com.pelrovik.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.pelrovik.model.Friend;
import com.pelrovik.model.UserAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧界面的本地名片（UserAddress表）和好友（Friend表）
 */
public class AddressDao {
	private final Context context;

	/**
	 * Only the application context is kept, so no activity is held.
	 */
	private AddressDao(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Each call builds a new instance, and no state is shared.
	 */
	public static AddressDao getInstance(Context context) {
		return new AddressDao(context);
	}

	/** 名片，条件如 " and isDefault = 1" */
	public List<UserAddress> queryAddresses(String condition) {
		// condition is appended verbatim after "1=1 ", so it must be empty or start with "and".
		return query(UserAddress.class, "1=1 " + condition);
	}

	public List<UserAddress> queryByCondition(String condition) {
		return queryAddresses(condition);
	}

	public List<UserAddress> findAll(String condition) {
		return queryAddresses(condition);
	}

	public List<UserAddress> findAllAddresses(String condition) {
		return queryAddresses(condition);
	}

	/** 按id查名片，没有时返回空名片 */
	public UserAddress findAddress(String addressId) {
		// addressId must be a number; Long.valueOf throws NumberFormatException otherwise.
		List<UserAddress> list = query(UserAddress.class, "addressId = " + Long.valueOf(addressId));
		// A missing address gives a new empty UserAddress, never null.
		return list.isEmpty() ? new UserAddress() : list.get(0);
	}

	public void insertAddress(UserAddress address) {
		// Save, update and delete errors are only printed, and callers get no signal.
		try {
			DbUtils.create(context).save(address);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void updateAddress(UserAddress address) {
		try {
			DbUtils.create(context).update(address);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void deleteAddress(String addressId) {
		// Only the id is set on this entity.
		UserAddress address = new UserAddress();
		address.setAddressId(Long.valueOf(addressId));
		try {
			DbUtils.create(context).delete(address);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/** 第一个符合条件的好友，如 "respPhone='13800000000'" */
	public Friend findFirst(String where) {
		List<Friend> list = query(Friend.class, where);
		return list.isEmpty() ? null : list.get(0);
	}

	public Friend findFriend(String where) {
		return findFirst(where);
	}

	public void insertFriend(Friend friend) {
		try {
			DbUtils.create(context).save(friend);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A DbException is printed and turned into an empty list, so callers cannot tell a failure
	 * from no rows.
	 */
	private <T> List<T> query(Class<T> type, String where) {
		try {
			return DbUtils.create(context).findAll(Selector.from(type).expr(where));
		} catch (DbException e) {
			e.printStackTrace();
			return new ArrayList<T>();
		}
	}
}
