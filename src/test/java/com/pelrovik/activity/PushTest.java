package com.pelrovik.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.common.broadcast.NotificationReceiver;
import com.common.broadcast.ReceiveSmsBroadcast;
import com.common.broadcast.TimerRemindBroadcast;
import com.common.model.Waybill;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Push messages, the reminder and the SMS code. */
public class PushTest extends BackendTestCase {

	/** An SMS-DELIVER PDU from 13800001111 with the text in UCS-2. */
	private static byte[] pdu(String text) {
		// Builds the bytes by hand so the receiver's PDU parsing is what gets exercised.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// UCS-2 body: two bytes per character of the text.
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		// The last header byte is the body length in bytes. write(int) keeps only the low 8 bits,
		// so the text must encode to at most 255 bytes, about 127 characters.
		int[] head = { 0x00, 0x04, 0x0B, 0x81, 0x31, 0x08, 0x00, 0x10, 0x11, 0xF1, 0x00, 0x08, 0x62, 0x21, 0x11, 0x02, 0x30, 0x00, 0x00, body.length };
		for (int b : head) out.write(b);
		out.write(body, 0, body.length);
		return out.toByteArray();
	}

	@Test
	public void anSmsHandsTheLastSixDigitCodeToTheListener() {
		// Collects every code the receiver passes to its listener, so an extra or missing call
		// shows in the assertion.
		List<String> codes = new ArrayList<String>();
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] { pdu("【指尖快递】订单123456已受理，验证码654321，5分钟内有效") });
		new ReceiveSmsBroadcast(3, codes::add).onReceive(RuntimeEnvironment.getApplication(), sms);
		assertEquals("[654321]", codes.toString());
	}

	@Test
	public void theReminderAsksWhenTheAppIsInFrontAndNotifiesWhenNotWhoseTapOpensTheSplashWithRemind6() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// With one of the app's screens on top, the reminder must ask in a dialog instead of
		// posting a notification.
		task.topActivity = new ComponentName(app, MainActivity4.class);
		shadowOf(am).setTasks(Arrays.asList(task));
		Intent remind = new Intent(app, TimerRemindBroadcast.class).putExtra("waybill", new Waybill("W601", 601L, "SF1000000601", ""));
		new TimerRemindBroadcast().onReceive(app, remind);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("快递员是否与您取得联系?", shadowOf(ask).getMessage());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the main looper's queued work so whatever the click posted has run before the
		// started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LinkProferedActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// A launcher on top counts as the app being in the background, so the same reminder must
		// post notification 1 instead.
		task.topActivity = new ComponentName("com.android.launcher", "Launcher");
		new TimerRemindBroadcast().onReceive(app, remind);
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals("亲，您需要加急发件嘛?", shadowOf(notification).getContentText());
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
		// With the app's process reported as cached, the tap must go through the splash screen
		// with remind 6.
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf(am).setProcesses(Arrays.asList(process));
		new NotificationReceiver().onReceive(app, tap);
		Intent splash = shadowOf(app).getNextStartedActivity();
		assertEquals(LoadingActivity.class.getName(), splash.getComponent().getClassName());
		assertEquals(6, splash.getIntExtra("remind", 0));
	}
}
