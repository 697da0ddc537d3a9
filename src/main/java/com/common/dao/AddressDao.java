package com.common.dao;

import android.content.Context;

import com.common.utils.PinyinUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.pelrovik.model.UserAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地地址簿（UserAddress表）
 */
public class AddressDao {
	private static AddressDao instance;
	private Context context;

	private AddressDao(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized AddressDao getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new AddressDao(context);
		}
		return instance;
	}

	/**
	 * 按姓名、拼音首字母或全拼搜索，关键字为空时返回全部
	 */
	public List<UserAddress> search(String keyword) {
		String spelling = "%" + PinyinUtils.getAllSpelling(keyword, true) + "%";
		try {
			return DbUtils.create(context).findAll(Selector.from(UserAddress.class)
					.where("addressName", "like", "%" + keyword + "%")
					.or("firstSpelling", "like", spelling)
					.or("allSpelling", "like", spelling));
		} catch (DbException e) {
			e.printStackTrace();
			return new ArrayList<UserAddress>();
		}
	}
}
