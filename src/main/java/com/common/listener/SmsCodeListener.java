package com.common.listener;

/**
 * 短信验证码的回调
 */
public interface SmsCodeListener {
	/**
	 * @param code 短信中的六位验证码
	 */
	void onCodeReceived(String code);
}
