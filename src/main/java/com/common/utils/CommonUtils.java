package com.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pelrovik.model.User;

/**
 * 常用工具
 */
public class CommonUtils {

	/** 已登录：保存了用户和密码 */
	public static boolean isLogin(Context context) {
		User user = UserUtils.getUser(context);
		return user != null && user.getUserId() != null && !TextUtils.isEmpty(user.getPassword());
	}

	public static boolean isLoggedIn(Context context) {
		return isLogin(context);
	}

	/** 手机号码 */
	public static boolean isPhoneNumber(String phone) {
		return phone != null && phone.matches("^1[3-9]\\d{9}$");
	}

	public static boolean isValidPhone(String phone) {
		return isPhoneNumber(phone);
	}
}
