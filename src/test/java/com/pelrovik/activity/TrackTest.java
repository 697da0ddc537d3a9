package com.pelrovik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.common.model.YuguHistory;
import com.common.model.YuguResultModel;
import com.lidroid.xutils.DbUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Waybill detail, query by number, my waybills and the freight estimate. */
public class TrackTest extends BackendTestCase {

	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Picks province, city and district in the region dialogs by position. */
	private static void pickRegion(Activity activity, int rowId, int... positions) {
		click(activity.findViewById(rowId));
		for (int position : positions) {
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
		}
	}

	@Test
	public void theFreightEstimateListsEachCarriersPriceCheapestFirstAndKeepsTheSearch() throws Exception {
		SearchPriceActivity activity = start(SearchPriceActivity.class, new Intent());
		pickRegion(activity, R.id.ll_senderAddress, 0, 0, 0);
		assertFalse(activity.findViewById(R.id.btn_searchPrice).isEnabled());
		pickRegion(activity, R.id.ll_receiverAddress, 1, 0, 0);
		((EditText) activity.findViewById(R.id.et_weight)).setText("3");
		click(activity.findViewById(R.id.btn_searchPrice));
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		SearchPriceResultActivity result = start(SearchPriceResultActivity.class, next);
		ListView rows = result.findViewById(R.id.lv_searchPrice_result);
		assertEquals(6, rows.getAdapter().getCount());
		YuguResultModel cheapest = (YuguResultModel) rows.getAdapter().getItem(0);
		assertEquals("韵达快递", cheapest.getCarrierName());
		assertEquals("19", cheapest.getPrice()); // 11 + 2 × 4
		assertEquals(1, DbUtils.create(RuntimeEnvironment.getApplication()).findAll(YuguHistory.class).size());

		ListView history = activity.findViewById(R.id.lv_searchPrice_history);
		waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 1);
		shadowOf(history).performItemClick(0);
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals("3kg", shadowOf(activity).getNextStartedActivity().getStringExtra("INTENT_KEY_SEARCH_PRICE_WEIGHT"));
		assertEquals(2, DbUtils.create(RuntimeEnvironment.getApplication()).findAll(YuguHistory.class).size());
	}
}
