package com.pelrovik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ListView;

import cn.sharesdk.framework.Platform;

import com.common.dao.HistoryDao;
import com.common.model.Waybill;
import com.common.model.YuguHistory;
import com.common.model.YuguResultModel;
import com.common.utils.UserUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lidroid.xutils.DbUtils;
import com.pelrovik.model.User;
import com.srain.cube.views.ptr.PtrClassicFrameLayout;

import markmao.pulltorefresh.widget.XListView;

import org.junit.Test;

import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Waybill detail, query by number, my waybills and the freight estimate. */
public class TrackTest extends BackendTestCase {

	/**
	 * setup() runs create, start and resume, so all of them have run before the test reads any
	 * view.
	 */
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

	/**
	 * This is the backend's own record, not a copy, so edits made through it change what the
	 * backend answers next.
	 */
	private JsonObject held(int index) {
		return backend.data.getAsJsonArray("waybills").get(index).getAsJsonObject();
	}

	/**
	 * This is a snapshot, so later edits to the record do not reach it.
	 */
	private Waybill waybill(int index) {
		return new Gson().fromJson(held(index), Waybill.class);
	}

	/**
	 * The id saved here is the userId that later requests carry.
	 */
	private static void logIn(long userId) {
		UserUtils.saveUser(RuntimeEnvironment.getApplication(),
				new Gson().fromJson("{\"userId\":" + userId + ",\"password\":\"secret1\",\"nickName\":\"小张\"}", User.class));
	}

	/** The detail screen as the query screens open it. */
	private static LogisticInfoActivity1 detail(Waybill waybill, String source) {
		// The codes also go as separate extras, so a waybill without carrierCode sends a null one.
		return start(LogisticInfoActivity1.class, new Intent().putExtra("waybill", waybill).putExtra("source", source)
				.putExtra("carrierCode", waybill.getCarrierCode()).putExtra("waybillCode", waybill.getExpressCode()));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Row 0 holds the newest trace entry, and the row must already be laid out.
	 */
	private static String trace(LogisticInfoActivity1 activity, int row) {
		ViewGroup list = activity.findViewById(R.id.lv_logistics);
		return ((TextView) list.getChildAt(row).findViewById(R.id.tv_state_context)).getText().toString();
	}

	@Test
	public void theDetailShowsTheTraceTheCarrierAndTheReviewsKeepsTheWaybillAndAPullBringsTheLatestTrace() throws Exception {
		backend.data.getAsJsonArray("evaluations").add(new Gson().fromJson("{\"evaluationId\":1,\"carrierId\":3,\"evaluation\":\"快\"}", JsonObject.class));
		LogisticInfoActivity1 activity = detail(waybill(2), "select_success");
		assertEquals("圆通速递", text(activity, R.id.tv_carrierName));
		assertEquals("YT1234567890", text(activity, R.id.tv_expressCode));
		assertEquals("北京朝阳区派件中", trace(activity, 0));
		assertEquals("11-04\n08:30", ((TextView) ((ViewGroup) activity.findViewById(R.id.lv_logistics)).getChildAt(0).findViewById(R.id.tv_state_time)).getText().toString());
		// Reviews and the logo arrive after setup, hence the waits; only a loaded image is a
		// BitmapDrawable.
		waitFor(() -> text(activity, R.id.tv_evaluation_count).equals("评价(1)"));
		ImageView logo = activity.findViewById(R.id.civ_carrierLogo);
		waitFor(() -> logo.getDrawable() instanceof BitmapDrawable);
		// Opening the detail stores the waybill once and puts its number first in the history.
		assertEquals(1, DbUtils.create(activity).findAll(Waybill.class).size());
		assertEquals("YT1234567890", HistoryDao.getInstance(activity).getHistoryList(0, 5).get(0).getExpresssCode());

		// substring(1) drops the old array's "[", so "[A,B]" becomes "[N,A,B]" and the list shows
		// three rows instead of two. An empty "[]" would give the invalid "[N,]".
		held(2).addProperty("waybillStateDesc", "[{\"time\":\"2016-11-04 15:00:00\",\"context\":\"已签收\"}," + held(2).get("waybillStateDesc").getAsString().substring(1));
		// Clears earlier toasts so the one checked next comes from the pull.
		ShadowToast.reset();
		((PtrClassicFrameLayout) activity.findViewById(R.id.ptr_logisticInfo_layout)).pull();
		assertEquals("加载完成", awaitToast());
		assertEquals("已签收", trace(activity, 0));
		assertEquals(3, ((ViewGroup) activity.findViewById(R.id.lv_logistics)).getChildCount());
		assertTrue(DbUtils.create(activity).findAll(Waybill.class).get(0).getWaybillStateDesc().contains("已签收"));
	}

	@Test
	public void aWaybillWithoutTraceShowsTheEmptyViewAndIsAddedToMine() throws Exception {
		logIn(7);
		LogisticInfoActivity1 activity = detail(waybill(0), "select_failure");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.nodata1).getVisibility());
		assertEquals("暂无物流信息", text(activity, R.id.tv_nodata1_msg));
		click(activity.findViewById(R.id.tv_addWaybill));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("已加入到您的订单管理", awaitToast());
		JsonObject query = backend.data.getAsJsonArray("queries").get(0).getAsJsonObject();
		assertEquals("7", query.get("userId").getAsString());
		assertEquals("501", query.get("waybillId").getAsString());
		assertEquals(1, DbUtils.create(activity).findAll(Waybill.class).size());

		// The carrier is removed before the snapshot is taken, so the detail gets no carrier and
		// offers the carrier choice.
		held(0).remove("carrierCode");
		assertEquals(View.VISIBLE, detail(waybill(0), "select_failure").findViewById(R.id.tv_nodata1_kuaidi).getVisibility());
		// This source sends only the codes, so the screen fetches the waybill itself; hence the
		// wait.
		LogisticInfoActivity1 redeemed = start(LogisticInfoActivity1.class, new Intent().putExtra("source", "my_redemption")
				.putExtra("carrierCode", "yuantong").putExtra("waybillCode", "YT1234567890"));
		waitFor(() -> redeemed.waybill != null);
		assertEquals("北京朝阳区派件中", trace(redeemed, 0));
	}

	@Test
	public void fromTheDetailTheSenderAddsTheNumberCancelsRemarksReviewsAndShares() throws Exception {
		logIn(8);
		// An empty number makes the detail open the number dialog during setup.
		held(1).addProperty("expressCode", "");
		LogisticInfoActivity1 activity = detail(waybill(1), "select_success");
		Dialog numberDialog = ShadowDialog.getLatestDialog();
		click(numberDialog.findViewById(R.id.iv_searchExpress_scan));
		Intent scan = shadowOf(activity).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// The scan returns its number as "result", which fills the dialog's field.
		shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "1100999888777"));
		click(numberDialog.findViewById(R.id.rl_confirm));
		assertEquals("补录单号成功!", awaitToast());
		assertEquals("1100999888777", held(1).get("expressCode").getAsString());
		assertEquals("1100999888777", text(activity, R.id.tv_expressCode));

		click(activity.findViewById(R.id.tv_cancelWaybill));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("撤单成功", awaitToast());
		assertEquals(9, held(1).get("waybillState").getAsInt());

		click(activity.findViewById(R.id.rl_remark));
		Intent remark = shadowOf(activity).getNextStartedActivity();
		assertEquals(RemarkActivity.class.getName(), remark.getComponent().getClassName());
		// Result code 0 is RESULT_CANCELED, yet the remark still applies; only the part after the
		// colon is shown.
		shadowOf(activity).receiveResult(remark, 0, new Intent().putExtra("remark", "箱包:易碎"));
		assertEquals("易碎", text(activity, R.id.tv_remark));

		click(activity.findViewById(R.id.rl_evaluation));
		Intent reviews = shadowOf(activity).getNextStartedActivity();
		assertEquals(EvaluationActivity.class.getName(), reviews.getComponent().getClassName());
		// The key is "Waybill", capitalised, unlike the "waybill" that the detail and order
		// screens take.
		assertEquals("W201611020002", ((Waybill) reviews.getSerializableExtra("Waybill")).getWaybillCode());
		shadowOf(activity).receiveResult(reviews, 0, new Intent().putExtra("evaluatedUserType", 1));
		assertEquals(2, activity.waybill.getIsSenderEvaluate().intValue());

		click(activity.findViewById(R.id.topbar_right));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.share_wx_ll));
		assertEquals("分享成功", awaitToast());
		assertTrue(Platform.lastShared.text.contains("1100999888777"));

		LogisticInfoActivity1 listed = start(LogisticInfoActivity1.class, new Intent().putExtra("waybill", waybill(0))
				.putExtra("source", "main_listview").putExtra("loadType", 3));
		click(listed.findViewById(R.id.rl_detail));
		Intent order = shadowOf(listed).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("W201611010001", ((Waybill) order.getSerializableExtra("waybill")).getWaybillCode());
	}

	/**
	 * A list with no adapter counts as empty, so polling may start before the first answer.
	 */
	private static int rows(Activity activity, int id) {
		ListView list = activity.findViewById(id);
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/**
	 * getNextStartedActivity consumes the intent, so each call sees only the next screen opened.
	 */
	private static Waybill opened(Activity activity) throws InterruptedException {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(LogisticInfoActivity1.class.getName(), intent.getComponent().getClassName());
		assertEquals("select_success", intent.getStringExtra("source"));
		return (Waybill) intent.getSerializableExtra("waybill");
	}

	@Test
	public void aNumberIsQueriedByItsCarrierByScanAndFromTheHistory() throws Exception {
		HistoryDao.getInstance(RuntimeEnvironment.getApplication()).insert(0, waybill(1));
		SearchExpressActivity1 activity = start(SearchExpressActivity1.class, new Intent().putExtra("expressCode", "YT1234567890"));
		waitFor(() -> rows(activity, R.id.lv_searchExpress_nearCarrier) == 2);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_searchExpress_nearCarrier).getVisibility());
		shadowOf((ListView) activity.findViewById(R.id.lv_searchExpress_nearCarrier)).performItemClick(0);
		assertEquals("圆通速递", opened(activity).getCarrierName());

		click(activity.findViewById(R.id.iv_searchExpress_scan));
		Intent scan = shadowOf(activity).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "SF1001234567"));
		// Advances the main looper's clock by 300 ms so that tasks the scan posted with such a
		// delay run first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("W201611010001", opened(activity).getWaybillCode());

		assertEquals(1, rows(activity, R.id.lv_search_expesscode_history));
		shadowOf((ListView) activity.findViewById(R.id.lv_search_expesscode_history)).performItemClick(0);
		assertEquals("W201611020002", opened(activity).getWaybillCode());
	}

	@Test
	public void anEmptyOrUnknownNumberIsRefusedAndOfflineTheLocalCarriersAreOffered() throws Exception {
		SearchExpressActivity1 activity = start(SearchExpressActivity1.class, new Intent());
		click(activity.findViewById(R.id.btn_searchExpress));
		assertEquals("请输入单号哦！", awaitToast());
		EditText input = activity.findViewById(R.id.et_searchExpress_scan);
		input.setText("40001");
		click(activity.findViewById(R.id.btn_searchExpress));
		assertEquals("没查到物流信息,请选择快递公司", awaitToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, typing alone lists the nine local carriers; search is not
		// pressed.
		shadowOf(network).setActiveNetworkInfo(null);
		input.setText("4000123456");
		assertEquals(9, rows(activity, R.id.lv_searchExpress_nearCarrier));
	}

	/**
	 * The footer position yields no waybill, hence the null.
	 */
	private static String code(MyExpressActivity activity, int row) {
		Waybill waybill = (Waybill) ((ListView) activity.findViewById(R.id.lv_main)).getAdapter().getItem(row);
		return waybill == null ? null : waybill.getExpressCode();
	}

	/**
	 * Builds row 0 through the adapter rather than reading a laid-out child.
	 */
	private static void confirm(MyExpressActivity activity, int button) {
		ListView list = activity.findViewById(R.id.lv_main);
		View row = list.getAdapter().getView(0, null, list);
		click(row.findViewById(button));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static void tab(MyExpressActivity activity, int id) {
		click(activity.findViewById(R.id.topbar));
		click(activity.popupWindow.getContentView().findViewById(id));
	}

	@Test
	public void myWaybillsListByQueryTypeAndAreCancelledDeletedAndSigned() throws Exception {
		logIn(8);
		// Links user 8 to waybill 503 so the first tab lists one row.
		backend.data.getAsJsonArray("queries").add(new Gson().fromJson("{\"userId\":\"8\",\"waybillId\":\"503\"}", JsonObject.class));
		MyExpressActivity activity = start(MyExpressActivity.class, new Intent());
		ListView list = activity.findViewById(R.id.lv_main);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2); // the row and the footer
		assertEquals("YT1234567890", code(activity, 0));
		assertEquals("共1条订单", ((TextView) activity.findViewById(R.id.footer_hint_text)).getText().toString());

		tab(activity, R.id.ll_main_popupTitleTwo);
		waitFor(() -> "1100456789012".equals(code(activity, 0)));
		confirm(activity, R.id.btn_item_cancel);
		assertEquals("撤单成功", awaitToast());
		assertEquals(9, held(1).get("waybillState").getAsInt());
		confirm(activity, R.id.btn_item_delete);
		assertEquals("删除成功", awaitToast());
		assertEquals(2, held(1).get("isSenderDelete").getAsInt());
		assertEquals(1, list.getAdapter().getCount());

		tab(activity, R.id.ll_main_popupTitleThree);
		waitFor(() -> list.getAdapter().getCount() == 2 && "SF1001234567".equals(code(activity, 0)));
		((XListView) list).getFooterView().setHintText("");
		((XListView) list).loadMore();
		waitFor(() -> "共1条订单".equals(((TextView) activity.findViewById(R.id.footer_hint_text)).getText().toString()));
		confirm(activity, R.id.btn_item_sign);
		assertEquals("签收成功", awaitToast());
		assertEquals(11, held(0).get("waybillState").getAsInt());
		assertEquals(2, DbUtils.create(activity).findAll(Waybill.class).size());

		java.util.List<String> pages = new java.util.ArrayList<>();
		// The first load fails and the next answers empty; each pageNo asked for is recorded.
		backend.on("EXPRESS_FYLISTNEW", call -> {
			pages.add(call.param("pageNo"));
			return pages.size() == 1 ? backend.fail("网络不给力") : backend.ok("没有数据了", null);
		});
		ShadowToast.reset();
		((XListView) list).loadMore();
		assertEquals("网络不给力", awaitToast());
		((XListView) list).loadMore();
		waitFor(() -> pages.size() == 2);
		assertEquals(pages.get(0), pages.get(1)); // the failed page is asked again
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
		// Robolectric only records started screens, so the result screen is built from the
		// captured intent.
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
		// The entered "3" comes back with its unit, and reopening from history saves a second
		// history row.
		assertEquals("3kg", shadowOf(activity).getNextStartedActivity().getStringExtra("INTENT_KEY_SEARCH_PRICE_WEIGHT"));
		assertEquals(2, DbUtils.create(RuntimeEnvironment.getApplication()).findAll(YuguHistory.class).size());
	}
}
