package com.pelrovik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.common.model.Waybill;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The second home screen (MainActivity3) and the screens it and the older detail open. */
public class Home3Test extends BackendTestCase {

	@Test
	public void theContactedCourierScreenShowsItsNoteAndGoesBack() throws Exception {
		LinkProferedActivity activity = Robolectric.buildActivity(LinkProferedActivity.class).setup().get();
		assertEquals("快递员已联系", ((TextView) activity.findViewById(R.id.tv_topbarTitle)).getText().toString());
		click(activity.findViewById(R.id.ll_topbarBackLayout));
		assertTrue(activity.isFinishing());
	}

	/** A waybill the backend holds (data.json). */
	private JsonObject held(int index) {
		return backend.data.getAsJsonArray("waybills").get(index).getAsJsonObject();
	}

	@Test
	public void theShopImportShowsTheShopsOrdersAndTellsTheHomeToReload() throws Exception {
		ImportTaobaoActivity activity = Robolectric.buildActivity(ImportTaobaoActivity.class).setup().get();
		assertEquals(ImportTaobaoActivity.ORDER_URL, shadowOf((WebView) activity.findViewById(R.id.wv_import)).getLastLoadedUrl());
		click(activity.findViewById(R.id.ll_topbarBackLayout));
		assertTrue(activity.isFinishing());
		assertEquals(101, shadowOf(activity).getResultCode());
	}

	@Test
	public void anAddedExpressNumberIsSavedOnTheWaybillAndAnEmptyOneIsRefused() throws Exception {
		Waybill waybill = new Gson().fromJson(held(1), Waybill.class);
		AdditionalExpressCode activity = Robolectric.buildActivity(AdditionalExpressCode.class,
				new Intent().putExtra("Waybill", waybill)).setup().get();
		EditText input = activity.findViewById(R.id.et_additional_expresscode);
		input.setText("");
		click(activity.findViewById(R.id.btn_additional_expresscode));
		assertEquals("亲~单号不能为空哦...", awaitToast());
		assertFalse(activity.isFinishing());

		input.setText("EM2233445566");
		click(activity.findViewById(R.id.btn_additional_expresscode));
		assertEquals("补录单号成功!", awaitToast());
		assertEquals("EM2233445566", held(1).get("expressCode").getAsString());
		assertTrue(activity.isFinishing());
	}
}
