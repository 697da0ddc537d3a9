package com.pelrovik.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.common.broadcast.ReceiveSmsBroadcast;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Push messages, the reminder and the SMS code. */
public class PushTest extends BackendTestCase {

	/** An SMS-DELIVER PDU from 13800001111 with the text in UCS-2. */
	private static byte[] pdu(String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		int[] head = { 0x00, 0x04, 0x0B, 0x81, 0x31, 0x08, 0x00, 0x10, 0x11, 0xF1, 0x00, 0x08, 0x62, 0x21, 0x11, 0x02, 0x30, 0x00, 0x00, body.length };
		for (int b : head) out.write(b);
		out.write(body, 0, body.length);
		return out.toByteArray();
	}

	@Test
	public void anSmsHandsTheLastSixDigitCodeToTheListener() {
		List<String> codes = new ArrayList<String>();
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] { pdu("【指尖快递】订单123456已受理，验证码654321，5分钟内有效") });
		new ReceiveSmsBroadcast(3, codes::add).onReceive(RuntimeEnvironment.getApplication(), sms);
		assertEquals("[654321]", codes.toString());
	}
}
