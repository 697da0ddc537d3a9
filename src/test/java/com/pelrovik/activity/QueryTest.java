package com.pelrovik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.common.cache.CacheManager;
import com.common.model.Carrier;
import com.common.model.Waybill;
import com.google.gson.JsonArray;
import com.pelrovik.model.Logistics;
import com.xiaanming.sidebar.SideBar;
import com.common.utils.UserUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrovik.db.RegionDbHelper;
import com.catcry.wheelview.WheelView;
import com.pelrovik.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Query by number, the trace and the detail of a waybill, the courier review, the edit. */
public class QueryTest extends BackendTestCase {

	/**
	 * Reads the live backend record, so assertions see changes the server made after the screen
	 * acted.
	 */
	private JsonObject held(int index) {
		return backend.data.getAsJsonArray("waybills").get(index).getAsJsonObject();
	}

	/**
	 * A Gson copy taken at call time. Later edits to held(index) do not reach it, so set fields
	 * before calling.
	 */
	private Waybill waybill(int index) {
		return new Gson().fromJson(held(index), Waybill.class);
	}

	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Stores the user through the same JSON field names the app reads back.
	 */
	private static void logIn(long userId) {
		UserUtils.saveUser(RuntimeEnvironment.getApplication(),
				new Gson().fromJson("{\"userId\":" + userId + ",\"password\":\"secret1\",\"nickName\":\"小张\"}", User.class));
	}

	@Test
	public void aReviewOfTheCourierIsRecordedOnTheWaybillAndReportedBack() throws Exception {
		logIn(7);
		AddEvaluationActivity activity = start(AddEvaluationActivity.class, new Intent().putExtra("courier", "13700003333")
				.putExtra("carrier", 1L).putExtra("waybillId", "W201611010001").putExtra("type", 1));
		// Submitting with no text must be refused before anything reaches the backend.
		click(activity.findViewById(R.id.btn_addEvaluationSubmit));
		assertEquals("请输入评论内容!", awaitToast());

		((RatingBar) activity.findViewById(R.id.rb_addEvaluationScore)).setRating(4);
		((EditText) activity.findViewById(R.id.et_addEvaluationContent)).setText("准时送达");
		click(activity.findViewById(R.id.btn_addEvaluationSubmit));
		assertEquals("评论成功!", awaitToast());
		assertTrue(activity.isFinishing());
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isSuccess", false));
		// The server marks the review on the waybill with 2. The score arrives as the string "4".
		assertEquals(2, held(0).get("isSenderEvaluate").getAsInt());
		JsonObject review = backend.data.getAsJsonArray("evaluations").get(0).getAsJsonObject();
		assertEquals("准时送达", review.get("evaluation").getAsString());
		assertEquals("4", review.get("score").getAsString());
		assertEquals("13700003333", review.get("courier").getAsString());

		// Reuses the same intent so the second review targets the same waybill. The screen must
		// stay open after the refusal.
		AddEvaluationActivity again = start(AddEvaluationActivity.class, activity.getIntent());
		((EditText) again.findViewById(R.id.et_addEvaluationContent)).setText("再评一次");
		click(again.findViewById(R.id.btn_addEvaluationSubmit));
		assertEquals("您已经评论过这个运单", awaitToast());
		assertFalse(again.isFinishing());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Carrier carrier(String code) {
		return CacheManager.getInstance(RuntimeEnvironment.getApplication()).getCarrierByCode(code);
	}

	@Test
	public void aNumberIsTypedSpokenOrScannedTheCarrierSuggestedOrPickedAndTheQueryOpensItsTrace() throws Exception {
		QueryExpressActivity activity = start(QueryExpressActivity.class, new Intent());
		// Nine adapter rows, with "@" as the letter of the first row.
		assertEquals(9, activity.carrierAdapter.getCount());
		assertEquals("@", activity.carrierAdapter.getItem(0).getLetter());
		click(activity.findViewById(R.id.btn_queryExpress));
		assertEquals("快递单号格式不正确", awaitToast());
		// A 13-digit number alone must show both the match list and the carrier list.
		activity.searchInput.setText("1100456789012");
		assertEquals(View.VISIBLE, activity.matchListView.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.part_carriers).getVisibility());
		// Lets posted layout work run so the side bar has a real height before the touch.
		shadowOf(Looper.getMainLooper()).idle();
		// The split yields 27 one-letter entries, A to Z and then #.
		SideBar.setLetters(Arrays.asList("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".split("(?!^)")));
		float h = activity.sideBar.getHeight();
		// 19.5/27 of the height is the middle of slot 19 (0-based), the letter T. That must scroll
		// the list to 天天快递.
		activity.sideBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, h * 19.5f / 27, 0));
		assertEquals("天天快递", activity.carrierAdapter.getItem(activity.carrierListView.getSelectedItemPosition()).getCarrier().getCarrierName());

		// Scrolling only selects a row; no carrier is picked yet, so the query is refused.
		click(activity.findViewById(R.id.btn_queryExpress));
		assertEquals("快递公司没有选哦", awaitToast());
		// Tapping a suggested carrier starts the query at once, here with ems.
		click(activity.matchCarrierAdapter.getView(0, null, activity.matchListView));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(QueryExpressResultActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("1100456789012", opened.getStringExtra("waybillId"));
		assertEquals("ems", ((Carrier) opened.getSerializableExtra("carrier")).getCarrierCode());

		// The speech result is taken from this property. The trailing full stop must be stripped
		// from the number.
		System.setProperty("pelrovik.speech", "SF1001234567。");
		click(activity.findViewById(R.id.ib_speechExpressCode));
		assertEquals("SF1001234567", activity.searchInput.getText().toString());
		// Cleared so later tests do not get a canned speech result.
		System.clearProperty("pelrovik.speech");
		click(activity.findViewById(R.id.iv_topbarRight1));
		Intent scan = shadowOf(activity).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		assertEquals(1, scan.getIntExtra("type", 0));
		shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("context", "SF1001234567"));
		assertEquals("SF1001234567", activity.searchInput.getText().toString());
		// Picking row 0 sets the carrier used by the next query.
		activity.carrierListView.performItemClick(null, 0, 0);
		click(activity.findViewById(R.id.btn_queryExpress));
		opened = shadowOf(activity).getNextStartedActivity();
		assertEquals("SF1001234567", opened.getStringExtra("waybillId"));
		assertEquals(activity.carrierAdapter.getItem(0).getCarrier().getCarrierCode(), ((Carrier) opened.getSerializableExtra("carrier")).getCarrierCode());
	}

	@Test
	public void theHistoryComesInPagesOfTenAndARowIsDeleted() throws Exception {
		JsonArray queries = backend.data.getAsJsonArray("selectHistory");
		for (int i = 0; i < 12; i++) {
			// Twelve queries by user 7 with rising queryTime, so C11 is the newest.
			queries.add(new Gson().fromJson("{\"userId\":\"7\",\"waybillCode\":\"C" + i + "\",\"expressCode\":\"C" + i
					+ "\",\"carrierCode\":\"ems\",\"carrierName\":\"EMS\",\"queryTime\":" + (1480000000000L + i) + "}", JsonObject.class));
		}
		// A query by user 8 must never appear in user 7's history.
		queries.add(new Gson().fromJson("{\"userId\":\"8\",\"waybillCode\":\"X\",\"expressCode\":\"X\",\"queryTime\":1}", JsonObject.class));
		QueryExpressActivity activity = start(QueryExpressActivity.class, new Intent());
		activity.historyListView.pull(); // logged out: nothing to load
		logIn(7);
		activity.historyListView.pull();
		waitFor(() -> activity.historyAdapter.getCount() == 10);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_history).getVisibility());
		// The newest query comes first, and the first page holds ten rows.
		assertEquals("C11", activity.historyAdapter.getItem(0).getWaybill().getExpressCode());
		click(activity.historyListView.getMoreView());
		waitFor(() -> activity.historyAdapter.getCount() == 12);

		// Deletes row 0 (C11). The backend drops from 13 records to 12, and C10 moves to the top.
		click(activity.historyAdapter.getView(0, null, activity.historyListView).findViewById(R.id.btn_historyDelete));
		assertEquals("删除成功", awaitToast());
		waitFor(() -> "C10".equals(activity.historyAdapter.getItem(0).getWaybill().getExpressCode()));
		assertEquals(12, queries.size());
		click(activity.historyAdapter.getView(0, null, activity.historyListView));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals("C10", opened.getStringExtra("waybillId"));
		// Opening a query from history passes queryType 2.
		assertEquals(2, opened.getIntExtra("queryType", 0));
	}

	/**
	 * Zero until the screen has set an adapter, so waitFor can poll before the load arrives.
	 */
	private static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	@Test
	public void theTraceOfANumberShowsLatestFirstWithItsSpeedAndAShareUploadsTheRanking() throws Exception {
		logIn(7);
		QueryExpressResultActivity activity = start(QueryExpressResultActivity.class, new Intent()
				.putExtra("waybillId", "SF1001234567").putExtra("carrier", carrier("shunfeng")));
		ListView list = activity.findViewById(R.id.lv_logistics);
		// Four trace lines. The latest, the signed-for line, comes first.
		waitFor(() -> rows(list) == 4);
		assertEquals("已签收，签收人：李四", ((Logistics) list.getAdapter().getItem(0)).getContext());
		assertEquals("顺丰速运（单号）：SF1001234567", text(activity, R.id.tv_queryExpressResultCode));
		assertEquals("已经用掉1天6.2小时", text(activity, R.id.tv_queryExpressResultSendTime));
		assertTrue(text(activity, R.id.tv_queryExpressResultDesc).startsWith("猫头鹰中的极速鹰"));
		assertEquals("SF1001234567", backend.data.getAsJsonArray("selectHistory").get(0).getAsJsonObject().get("expressCode").getAsString());
		// The share dialog needs the share image, which is built in the background.
		waitFor(() -> activity.shareImageFile != null);

		click(activity.findViewById(R.id.ll_expressLayout));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("5", ((TextView) dialog.findViewById(R.id.dialog_Paiming)).getText().toString());
		click(dialog.findViewById(R.id.dialog_shareQQ));
		assertEquals("分享成功", awaitToast());
		// The upload appends to the ranking list, so the new entry is the last one, index 11.
		waitFor(() -> backend.data.getAsJsonArray("speedRankings").size() == 12);
		JsonObject ranking = backend.data.getAsJsonArray("speedRankings").get(11).getAsJsonObject();
		assertEquals("shunfeng", ranking.get("carrierCode").getAsString());
		assertEquals("QQ", ranking.get("sharePlatform").getAsString());
	}

	@Test
	public void aNumberTheServerDoesNotKnowShowsTheEmptyStateAndAWaybillIsTracedByItsCode() throws Exception {
		// A number the backend has no trace for must show the empty state and its toast.
		QueryExpressResultActivity unknown = start(QueryExpressResultActivity.class, new Intent()
				.putExtra("waybillId", "999999").putExtra("carrier", carrier("ems")));
		assertEquals("没有查到该单号的物流信息", awaitToast());
		assertEquals(View.VISIBLE, unknown.findViewById(R.id.nodata).getVisibility());
		assertEquals("靓靓说：我找不到啊", text(unknown, R.id.tv_loadingMsg));

		logIn(8);
		QueryExpressResultActivity detail = start(QueryExpressResultActivity.class, new Intent().putExtra("queryType", 1)
				.putExtra("waybillId", "W201611020002").putExtra("carrier", carrier("ems")));
		ListView list = detail.findViewById(R.id.lv_logistics);
		waitFor(() -> rows(list) == 1);
		assertEquals("图书:教材", text(detail, R.id.tv_queryExpressResultDesc));
	}

	@Test
	public void aTraceWithoutSpeedOrPercentStillBuildsItsShareAndAShareUploadsNoRanking() throws Exception {
		logIn(7);
		String lines = ",\"logistics\":[{\"time\":\"2016-11-01 10:20:00\",\"context\":\"已收取快件\"}]";
		// Held in an array so the backend handler reads whichever reply is set when a request
		// arrives, and the reply can change mid-test.
		String[] reply = { "{\"waybill\":{\"expressCode\":\"SF1001234567\",\"waybillState\":2}" + lines + "}" };
		backend.on("/express/searchThirdExpress.action", call -> backend.ok("", JsonParser.parseString(reply[0])));
		Intent intent = new Intent().putExtra("waybillId", "SF1001234567").putExtra("carrier", carrier("shunfeng")).putExtra("waybill", waybill(0));
		QueryExpressResultActivity result = start(QueryExpressResultActivity.class, intent);
		waitFor(() -> result.shareImageFile != null);
		click(result.findViewById(R.id.ll_expressLayout));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shareQQ));
		assertEquals("分享成功", awaitToast());
		MyExpressNewDetailActivity detail = start(MyExpressNewDetailActivity.class, intent);
		waitFor(() -> detail.tempFile != null);
		click(detail.findViewById(R.id.ll_expressLayout));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shareQQ));
		assertEquals("分享成功", awaitToast());
		// Neither share uploaded a ranking: the list still holds its 11 entries, because the reply
		// had no speed.
		assertEquals(11, backend.data.getAsJsonArray("speedRankings").size());

		// Speed without a percent must still build share text, with 0% filled in.
		reply[0] = "{\"waybill\":{\"expressCode\":\"SF1001234567\",\"waybillState\":6},\"speedRankingList\":{\"speed\":45.5,\"titleLevel\":\"猫头鹰中的极速鹰\"}" + lines + "}";
		QueryExpressResultActivity signed = start(QueryExpressResultActivity.class, intent);
		waitFor(() -> signed.shareImageFile != null);
		assertTrue(signed.shareContent.endsWith("超越了全国0%的猫头鹰！"));
		MyExpressNewDetailActivity signedDetail = start(MyExpressNewDetailActivity.class, intent);
		waitFor(() -> signedDetail.tempFile != null);
		assertTrue(signedDetail.shareContent.endsWith("超越了全国0%的猫头鹰！"));
	}

	@Test
	public void theDetailTracesTheWaybillAndReviewsEditsSharesAndDeletesIt() throws Exception {
		logIn(7);
		// Set before waybill(0) copies the record, so the intent carries state 6.
		held(0).addProperty("waybillState", 6);
		MyExpressNewDetailActivity activity = start(MyExpressNewDetailActivity.class, new Intent().putExtra("waybill", waybill(0))
				.putExtra("waybillId", "W201611010001").putExtra("carrier", carrier("shunfeng")).putExtra("queryType", 1));
		ListView list = activity.findViewById(R.id.lv_expressLogistics);
		waitFor(() -> rows(list) == 4);
		assertEquals("张三", text(activity, R.id.tv_expressSenderName));
		assertTrue(text(activity, R.id.tv_expressResultDesc).startsWith("猫头鹰中的极速鹰"));

		click(activity.findViewById(R.id.ib_expressPingjia));
		Intent review = shadowOf(activity).getNextStartedActivity();
		assertEquals(AddEvaluationActivity.class.getName(), review.getComponent().getClassName());
		assertEquals("W201611010001", review.getStringExtra("waybillId"));
		assertEquals(1, review.getIntExtra("type", 0));
		// A successful review result must hide the review button.
		shadowOf(activity).receiveResult(review, Activity.RESULT_OK, new Intent().putExtra("isSuccess", true));
		assertEquals(View.GONE, activity.findViewById(R.id.ib_expressPingjia).getVisibility());

		click(activity.findViewById(R.id.iv_topbarRight1));
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyExpressEditActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("W201611010001", ((Waybill) edit.getSerializableExtra("waybill")).getWaybillCode());

		waitFor(() -> activity.tempFile != null);
		click(activity.findViewById(R.id.ll_expressLayout));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shareWx));
		assertEquals("分享成功", awaitToast());
		waitFor(() -> backend.data.getAsJsonArray("speedRankings").size() == 12);

		click(activity.findViewById(R.id.btn_expressDel));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confrim));
		assertEquals("删除成功", awaitToast());
		assertTrue(activity.isFinishing());
		// Deleting marks the waybill with 2 instead of removing the record.
		assertEquals(2, held(0).get("isSenderDelete").getAsInt());
	}

	@Test
	public void theEditTakesTheReceiverFromTheAddressBookAndTheRegionFromTheWheelAndSavesTheWaybill() throws Exception {
		logIn(8);
		MyExpressEditActivity activity = start(MyExpressEditActivity.class, new Intent().putExtra("waybill", waybill(1)));
		click(activity.findViewById(R.id.ll_editChooseReceive));
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(AddressBookForSelectActivity.class.getName(), pick.getComponent().getClassName());
		com.pelrovik.model.UserAddress address = new com.pelrovik.model.UserAddress();
		address.setAddressName("王五");
		address.setAddressContent("中关村大街1号");
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("address", address));
		assertEquals("王五", ((EditText) activity.findViewById(R.id.et_editReceiveName)).getText().toString());
		// A province with no city rows, so the wheel must cope with an empty city list.
		new RegionDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("INSERT INTO GT_REGION VALUES ('71', '台湾省', '71', 1)"); // 没有城市的省
		// The wheel moves away and back to row 0, and the confirmed text joins province, city and
		// district without separators.
		click(activity.findViewById(R.id.tv_editReceiveChooseCity));
		((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wv_sheng)).setCurrentItem(4);
		((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wv_sheng)).setCurrentItem(0);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_city_confrim));
		assertEquals("北京市北京市东城区", text(activity, R.id.tv_editReceiveChooseCity));

		// Phone is checked first: the first submit must be refused for the missing receiver phone.
		click(activity.findViewById(R.id.btn_editSubmit));
		assertEquals("请输入收件人电话号码", awaitToast());
		((EditText) activity.findViewById(R.id.et_editReceiveMobile)).setText("13600004444");
		((EditText) activity.findViewById(R.id.et_editWeight)).setText("2");
		((EditText) activity.findViewById(R.id.et_editPrice)).setText("12.5");
		click(activity.findViewById(R.id.btn_editSubmit));
		assertEquals("修改成功", awaitToast());
		assertTrue(activity.isFinishing());
		Waybill edited = (Waybill) shadowOf(activity).getResultIntent().getSerializableExtra("waybill");
		assertEquals("13600004444", edited.getReceiverTelphone());
		JsonObject saved = held(1);
		assertEquals("王五", saved.get("receiverName").getAsString());
		assertEquals("东城区", saved.get("receiverDistrictName").getAsString());
		assertEquals("2", saved.get("weight").getAsString());
		// The price typed as 12.5 is stored as the numeric freight.
		assertEquals(12.5, saved.get("freight").getAsDouble(), 0);
	}
}
