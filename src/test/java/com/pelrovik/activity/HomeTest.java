package com.pelrovik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.common.model.PushModel;
import com.common.service.BootPushService;
import com.lidroid.xutils.DbUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The home screen (MainActivity4), its message box and the splash's hand-over. */
public class HomeTest extends BackendTestCase {

	@Test
	public void aPushedMessageIsKeptNotifiedAndListedInTheMessageBox() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Robolectric.buildService(BootPushService.class).create();
		android.os.Message message = new android.os.Message();
		message.obj = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "您的快递已到驿站");
		BootPushService.handler.sendMessage(message);
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("您的快递已到驿站", shadowOf(shadowOf(nm).getNotification(0)).getContentText());

		MsgboxActivity box = Robolectric.buildActivity(MsgboxActivity.class).setup().get();
		ListView list = (ListView) box.findViewById(R.id.lv_msgbox);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(list.getAdapter().getItem(0).toString().endsWith("您的快递已到驿站"));
		assertTrue(((PushModel) DbUtils.create(app).findAll(PushModel.class).get(0)).isRead());
	}
}
