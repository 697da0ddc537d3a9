/*
 * Decodes each incoming SMS, takes the last six-digit run in its body and, when mode is 3, passes
 * that run to the listener.
 */
package com.common.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.common.listener.SmsCodeListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReceiveSmsBroadcast extends BroadcastReceiver {
	/**
	 * Only 3 makes onReceive forward codes; the constructor overwrites this default.
	 */
	private int mode = 3;
	private SmsCodeListener listener;
	 
	public ReceiveSmsBroadcast(int mode, SmsCodeListener listener){
		this.mode = mode;
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// The "pdus" extra holds one raw byte array per message part.
				Object[] pdus = (Object[]) bundle.get("pdus");
				SmsMessage[] msg = new SmsMessage[pdus.length];
				for (int i = 0; i < pdus.length; i++) {
					msg[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
				}
				// Each part is handled on its own, so the listener may fire once per part.
				for (SmsMessage curMsg : msg) {
					String messageBody = curMsg.getMessageBody(); // 获取短信内容
					String reg = "(\\d{6})";
					// Stays empty when no six-digit run exists, and the listener then receives an
					// empty string.
					String code = "";
					Pattern pt = Pattern.compile(reg);
					Matcher mt = pt.matcher(messageBody);
					// 取最后一个六位数字作为验证码
					while(mt.find()){
						// Each match overwrites the last, so "ref 111111 code 222222" yields
						// "222222".
						code = mt.group(1);
					}
					switch (mode) {
					case 3:
						listener.onCodeReceived(code);
						break;
					default:
						break;
					}
				}
			}
		}

	}

}
