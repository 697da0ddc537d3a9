package com.pelrovik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.common.model.GtHessianAgent;
import com.common.utils.UserUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelrovik.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Sending a parcel: both send wizards and the collection agent. */
public class SendTest extends BackendTestCase {

	/** The sender (user 7) logged in; the receiver (user 8) is known to the backend. */
	private void login() {
		for (String[] u : new String[][] { { "7", "13800001111" }, { "8", "13900002222" } }) {
			JsonObject user = new JsonObject();
			user.addProperty("userId", Long.valueOf(u[0]));
			user.addProperty("telphone", u[1]);
			user.addProperty("identificationCode", "");
			backend.users.put(u[1], user);
		}
		User saved = new User();
		saved.setUserId(7L);
		saved.setTelphone("13800001111");
		UserUtils.saveUser(RuntimeEnvironment.getApplication(), saved);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Picks province, city and district in the region dialogs by position. */
	private static void pickRegion(Activity activity, int id, int... positions) {
		click(activity.findViewById(id));
		for (int position : positions) {
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private JsonObject lastWaybill() {
		JsonArray waybills = backend.data.getAsJsonArray("waybills");
		return waybills.get(waybills.size() - 1).getAsJsonObject();
	}

	@Test
	public void collectionAgentIsShownAndReturned() {
		JsonObject json = backend.data.getAsJsonObject("sending").getAsJsonArray("agents").get(0).getAsJsonObject();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BehalfActivity.class)
				.putExtra("gAgent", new Gson().fromJson(json, GtHessianAgent.class));
		BehalfActivity a = Robolectric.buildActivity(BehalfActivity.class, intent).setup().get();
		assertEquals("北京市-北京市-朝阳区", text(a, R.id.tv_mydizhi));
		assertEquals("电话：010-65001234", text(a, R.id.tv_phone1));
		click(a.findViewById(R.id.rl_dizhi));
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("建国路88号便利店", ((GtHessianAgent) shadowOf(a).getResultIntent().getSerializableExtra("gAgent")).getAddress());
	}
}
