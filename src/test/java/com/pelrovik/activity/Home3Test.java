package com.pelrovik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.common.dao.HistoryDao;
import com.common.model.Carrier;
import com.common.model.Waybill;
import com.common.utils.UserUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lidroid.xutils.DbUtils;
import com.pelrovik.model.User;
import com.pelrovik.model.UserAddress;
import com.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The second home screen (MainActivity3) and the screens it and the older detail open. */
public class Home3Test extends BackendTestCase {

	/**
	 * MainActivity3.queryType is static and keeps its value across tests, since several tests set
	 * it to 2 or 3. Resetting it here makes every test start on the first tab.
	 */
	@Before
	public void firstTab() {
		MainActivity3.queryType = 1;
	}

	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup() takes the screen through create, start, resume and visible, so its views are
		// laid out and its first queries are sent before this returns.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** A waybill the backend holds (data.json). */
	private JsonObject held(int index) {
		// This returns the backend's own object, not a copy. Tests edit it to change what the
		// backend answers, and read it back to see what a request stored.
		return backend.data.getAsJsonArray("waybills").get(index).getAsJsonObject();
	}

	/**
	 * Only the userId decides whose waybills the backend returns. The password and nickname are
	 * fixed.
	 */
	private static void logIn(long userId) {
		UserUtils.saveUser(RuntimeEnvironment.getApplication(),
				new Gson().fromJson("{\"userId\":" + userId + ",\"password\":\"secret1\",\"nickName\":\"小张\"}", User.class));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Opens the title's list and picks a tab (ll_main_popupTitleOne/Two/Three). */
	private static void tab(MainActivity3 home, int tabId) {
		// The tabs sit in the title's popup, so the title has to be clicked to open it before a
		// tab can be clicked.
		click(home.getTopbar());
		click(home.popupWindow.getContentView().findViewById(tabId));
	}

	/** A swipe button of a row, then "确定" in the confirm dialog. */
	private static void swipeAction(MainActivity3 home, int row, int buttonId) {
		// A null convertView makes the adapter inflate a new row with its swipe buttons wired. The
		// action only runs after the dialog's ok_btn is clicked.
		click(home.adapter.getView(row, null, home.listView).findViewById(buttonId));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
	}

	@Test
	public void theTabsLoadTheUsersWaybillsRefreshLoadMoreAndARowOpensTheDetail() throws Exception {
		logIn(7);
		MainActivity3 home = start(MainActivity3.class, new Intent());
		// On the first tab, user 7 owns nothing, so the empty view shows instead of a list.
		waitFor(() -> home.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
		assertEquals("还没有任何快递订单，赶快添加吧！", text(home, R.id.tv_nodata_msg));

		tab(home, R.id.ll_main_popupTitleTwo);
		// The adapter is null until the first query of the tab returns, so both checks are needed.
		waitFor(() -> home.adapter != null && home.adapter.getCount() == 1);
		assertEquals(2, MainActivity3.queryType);
		assertEquals("SF1001234567", home.adapter.getItem(0).getExpressCode());
		// The waybills of the tab are also written to the local database, one row for the one
		// loaded.
		assertEquals(1, DbUtils.create(home).findAll(Waybill.class).size());

		home.listView.loadMore();
		// A load-more with no further page leaves the list alone and shows the total in the
		// footer.
		waitFor(() -> "共1条订单".equals(((TextView) home.listView.getFooterView().findViewById(R.id.footer_hint_text)).getText().toString()));

		tab(home, R.id.ll_main_popupTitleThree);
		waitFor(() -> home.adapter.getCount() == 1 && "YT1234567890".equals(home.adapter.getItem(0).getExpressCode()));
		click(home.adapter.getView(0, null, home.listView));
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(LogisticInfoActivity1.class.getName(), detail.getComponent().getClassName());
		assertEquals("main_listview", detail.getStringExtra("source"));
		// The row passes the current queryType (3 here) to the detail as loadType.
		assertEquals(3, detail.getIntExtra("loadType", 0));
	}

	@Test
	public void aRowIsCancelledDeletedAndSignedAfterScanningItsNumber() throws Exception {
		logIn(7);
		MainActivity3 home = start(MainActivity3.class, new Intent());
		tab(home, R.id.ll_main_popupTitleTwo);
		waitFor(() -> home.adapter != null && home.adapter.getCount() == 1);
		// The row is cancelled first, so the delete acts on a cancelled waybill. Cancelling sets
		// waybillState 9 and deleting sets isSenderDelete 2 in the backend.
		swipeAction(home, 0, R.id.btn_item_cancel);
		assertEquals("撤单成功", awaitToast());
		assertEquals(9, held(0).get("waybillState").getAsInt());
		swipeAction(home, 0, R.id.btn_item_delete);
		assertEquals("删除成功", awaitToast());
		assertEquals(2, held(0).get("isSenderDelete").getAsInt());
		assertEquals(0, home.adapter.getCount());

		tab(home, R.id.ll_main_popupTitleThree);
		waitFor(() -> home.adapter.getCount() == 1);
		swipeAction(home, 0, R.id.btn_item_sign);
		Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// A scanned number that differs from the row's is refused, and nothing is signed.
		shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "YT0000000000"));
		assertEquals("扫描的单号错误,请重新扫描", awaitToast());
		// The error toast is cleared so that awaitToast waits for the toast of the second scan.
		ShadowToast.reset();
		shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "YT1234567890"));
		assertEquals("签收成功", awaitToast());
		// Signing sets waybillState 11 on the held waybill.
		assertEquals(11, held(2).get("waybillState").getAsInt());

		MainActivity4 recent = start(MainActivity4.class, new Intent());
		waitFor(() -> text(recent, R.id.sigiFor_txt).length() > 0);
		// The newer home then counts 0 unsigned and 1 signed, and its first row shows the signed
		// state.
		assertEquals("0 1 已签收", text(recent, R.id.notSign_txt) + " " + text(recent, R.id.sigiFor_txt) + " "
				+ ((TextView) ((RecyclerView) recent.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.tv_home_state)).getText());
	}

	/** The started screen's class name, and the intent. */
	private static Intent next(Activity activity, Class<?> screen) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static Intent nextForResult(Activity activity, Class<?> screen) {
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void theButtonsTheMenuAndTheAddPopupOpenTheirScreens() throws Exception {
		logIn(7);
		MainActivity3 home = start(MainActivity3.class, new Intent());
		click(home.findViewById(R.id.btn_main_okey));
		// btn_main_okey closes the guide layer that covers the home on first start.
		assertEquals(View.GONE, home.findViewById(R.id.fl_main_layerLayout).getVisibility());
		click(home.findViewById(R.id.topbar_search));
		nextForResult(home, SearchExpressActivity1.class);
		click(home.findViewById(R.id.ib_main_my));
		next(home, MyActivity.class);
		click(home.findViewById(R.id.ib_main_sendExpress));
		// Result code 100 from the send screen switches the home to the second tab. The switch is
		// posted with a delay, so the main looper's clock is moved on by 150 ms.
		shadowOf(home).receiveResult(nextForResult(home, SendExpressActivity1.class), 100, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		waitFor(() -> home.adapter != null && home.adapter.getCount() == 1);
		assertEquals(2, MainActivity3.queryType);

		click(home.findViewById(R.id.topbar_left));
		assertEquals(View.VISIBLE, home.findViewById(R.id.ll_menu_itemOne).getVisibility());
		click(home.findViewById(R.id.ll_menu_itemOne));
		next(home, NoticeActivity.class);
		click(home.findViewById(R.id.ll_menu_itemThree));
		next(home, FeedBackActivity.class);

		click(home.findViewById(R.id.topbar_right));
		click(home.popupWindow.getContentView().findViewById(R.id.btn_main_popupItem1));
		// Only the import item opens the older query with importWaybill set.
		assertTrue(nextForResult(home, SearchExpressActivity.class).getBooleanExtra("importWaybill", false));
		click(home.findViewById(R.id.topbar_right));
		click(home.popupWindow.getContentView().findViewById(R.id.btn_main_popupItem2));
		shadowOf(home).receiveResult(nextForResult(home, CaptureActivity.class), Activity.RESULT_OK, new Intent().putExtra("result", "YT1234567890"));
		// The scanned number is passed on to the newer query as expressCode.
		assertEquals("YT1234567890", nextForResult(home, SearchExpressActivity1.class).getStringExtra("expressCode"));
		click(home.findViewById(R.id.topbar_right));
		click(home.popupWindow.getContentView().findViewById(R.id.btn_main_popupItem4));
		nextForResult(home, ImportJDActivity.class);
		click(home.findViewById(R.id.topbar_right));
		click(home.popupWindow.getContentView().findViewById(R.id.btn_main_popupItem3));
		Intent taobao = nextForResult(home, ImportTaobaoActivity.class);
		// Making user 7 the sender of this waybill means the reload after result 101 finds two
		// waybills on the tab.
		held(1).addProperty("senderId", 7);
		shadowOf(home).receiveResult(taobao, 101, null);
		waitFor(() -> home.adapter.getCount() == 2);
	}

	@Test
	public void aShareEarnsPointsAndTheChangedAddressesAreKeptAndConfirmedAtStart() throws Exception {
		// The address has sync 2 and must be sent at start. The backend answers by setting sync to
		// 4.
		JsonObject user = new Gson().fromJson("{\"userId\":7,\"telphone\":\"13800001111\",\"identificationCode\":\"\",\"addresses\":"
				+ "[{\"addressId\":900,\"userId\":7,\"addressName\":\"王五\",\"telphone\":\"13700003333\",\"sync\":2}]}", JsonObject.class);
		backend.users.put("13800001111", user);
		logIn(7);
		MainActivity3 home = start(MainActivity3.class, new Intent());
		waitFor(() -> user.getAsJsonArray("addresses").get(0).getAsJsonObject().get("sync").getAsInt() == 4);
		// The address is also kept in the local database.
		assertEquals("王五", DbUtils.create(home).findAll(UserAddress.class).get(0).getAddressName());

		click(home.findViewById(R.id.ll_menu_itemTwo));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.share_qq_ll));
		assertEquals(home.getString(R.string.share_completed), awaitToast());
		waitFor(() -> user.has("scores"));
		// A share from the menu credits 5 points.
		assertEquals(5, user.getAsJsonArray("scores").get(0).getAsJsonObject().get("score").getAsInt());

		long[] asked = { 0 };
		// This replaces the backend's ADDRESS_CHANGE handler so the test can record when the
		// second start asks about addresses.
		backend.on("ADDRESS_CHANGE", call -> {
			asked[0] = System.currentTimeMillis();
			return backend.ok("", null); // nothing changed
		});
		start(MainActivity3.class, new Intent());
		// Waiting 300 ms past the call lets the reply be handled before the test ends, so a
		// failure while handling it still shows up here.
		waitFor(() -> asked[0] > 0 && System.currentTimeMillis() > asked[0] + 300); // the reply is handled meanwhile
	}

	@Test
	public void aCopiedNumberIsOfferedForQueryAndTheReminderOpensTheContactedScreen() throws Exception {
		((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
				.setPrimaryClip(ClipData.newPlainText("Label", "1234567890"));
		// The remind extra adds the courier-contact dialog on top of the dialog offering the
		// copied number. The copied-number dialog is the latest one, and the remind dialog was
		// shown first (index 0).
		MainActivity3 home = start(MainActivity3.class, new Intent().putExtra("remind", 6));
		AlertDialog copied = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现复制单号【1234567890】一枚，是否添加订单", shadowOf(copied).getMessage().toString());
		click(copied.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("1234567890", nextForResult(home, SearchExpressActivity1.class).getStringExtra("expressCode"));

		AlertDialog remind = (AlertDialog) ShadowAlertDialog.getShownDialogs().get(0);
		assertEquals("快递员是否与您取得联系?", shadowOf(remind).getMessage().toString());
		click(remind.getButton(DialogInterface.BUTTON_POSITIVE));
		LinkProferedActivity contacted = start(LinkProferedActivity.class, next(home, LinkProferedActivity.class));
		assertEquals("快递员已联系", text(contacted, R.id.tv_topbarTitle));
	}

	/** The older detail as the older query opens it. */
	private LogisticInfoActivity olderDetail(int index) {
		// The older query opens the detail with the waybill under "Waybill" and import_waybill
		// set, as it does here.
		return start(LogisticInfoActivity.class, new Intent().putExtra("Waybill", new Gson().fromJson(held(index), Waybill.class))
				.putExtra("import_waybill", true));
	}

	@Test
	public void theOlderDetailShowsTheTraceKeepsTheWaybillRefreshesAndOpensRemarkReviewsDetailAndShare() throws Exception {
		logIn(7);
		MainActivity3.queryType = 3;
		LogisticInfoActivity activity = olderDetail(2);
		assertEquals("北京朝阳区派件中", ((TextView) ((ViewGroup) activity.findViewById(R.id.lv_logistics)).getChildAt(0)
				.findViewById(R.id.tv_state_context)).getText().toString());
		assertEquals("圆通速递", text(activity, R.id.tv_carrierName));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_wuliu).getVisibility());
		// With queryType 3 the detail does not store the waybill locally. With queryType 1 (below)
		// it stores it.
		assertEquals(0, DbUtils.create(activity).findAll(Waybill.class).size());
		// Each detail sends its own first query. The trace is only changed after "加载完成", so the
		// first reply cannot overwrite the refreshed one.
		waitFor(() -> ShadowToast.showedToast("加载完成")); // each screen's first query is back before the trace changes
		ShadowToast.reset();
		MainActivity3.queryType = 1;
		activity = olderDetail(2);
		assertEquals(1, DbUtils.create(activity).findAll(Waybill.class).size());
		waitFor(() -> ShadowToast.showedToast("加载完成"));

		// The backend now returns a one-entry trace. Pulling to refresh has to replace the shown
		// first row with it.
		held(2).addProperty("waybillStateDesc", "[{\"time\":\"2016-11-04 15:00:00\",\"context\":\"已签收\"}]");
		ShadowToast.reset();
		((PtrClassicFrameLayout) activity.findViewById(R.id.ptr_logisticInfo_layout)).pull();
		assertEquals("加载完成", awaitToast());
		// This is an effectively final copy so the lambda can read it.
		LogisticInfoActivity shown = activity;
		waitFor(() -> "已签收".equals(((TextView) ((ViewGroup) shown.findViewById(R.id.lv_logistics)).getChildAt(0)
				.findViewById(R.id.tv_state_context)).getText().toString()));

		click(activity.findViewById(R.id.rl_remark));
		nextForResult(activity, RemarkActivity.class);
		click(activity.findViewById(R.id.rl_evaluation));
		nextForResult(activity, EvaluationActivity.class);
		click(activity.findViewById(R.id.rl_detail));
		next(activity, OrderDetailActivity.class);
		click(activity.findViewById(R.id.iv_share));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.share_qq_ll));
		assertEquals(activity.getString(R.string.share_completed), awaitToast());
	}

	@Test
	public void aWaybillWithoutTraceIsAddedOnConfirmGetsItsNumberAndIsCancelled() throws Exception {
		logIn(7);
		MainActivity3.queryType = 2;
		// A waybill with no expressCode has no trace. The detail asks whether to add it anyway,
		// then asks for its number in a second dialog.
		held(0).remove("expressCode");
		LogisticInfoActivity activity = olderDetail(0);
		AlertDialog add = (AlertDialog) ShadowAlertDialog.getShownDialogs().get(0);
		assertEquals("没有查询到该订单的信息,是否继续加入订单管理?", shadowOf(add).getMessage().toString());
		click(add.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(activity.getString(R.string.has_been_added_to_your_order), awaitToast());
		assertEquals(1, DbUtils.create(activity).findAll(Waybill.class).size());

		AlertDialog number = (AlertDialog) ShadowAlertDialog.getShownDialogs().get(1);
		((EditText) number.findViewById(R.id.et_searchExpress_scan)).setText("SF7654321000");
		click(number.findViewById(R.id.rl_confirm));
		assertEquals("补录单号成功!", awaitToast());
		assertEquals("SF7654321000", held(0).get("expressCode").getAsString());

		click(activity.findViewById(R.id.tv_cancelWaybill));
		click(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("撤单成功", awaitToast());
		assertEquals(9, held(0).get("waybillState").getAsInt());
	}

	@Test
	public void theOlderQueryOffersTheCarriersQueriesTheNumberFromInputHistoryOrScanAndRefusesAnEmptyOne() throws Exception {
		// One history entry is added so the history list has a row to click.
		HistoryDao.getInstance(RuntimeEnvironment.getApplication()).insert(0, new Gson().fromJson(held(0), Waybill.class));
		SearchExpressActivity activity = start(SearchExpressActivity.class, new Intent().putExtra("importWaybill", true));
		click(activity.findViewById(R.id.btn_searchExpress));
		// An empty number is refused with a toast, and no screen starts.
		assertEquals("亲,请输入正确快递单号!", awaitToast());
		((EditText) activity.findViewById(R.id.et_searchExpress_scan)).setText("YT1234567890");
		// Typing a number shows the suggested carriers for it.
		waitFor(() -> activity.findViewById(R.id.ll_searchExpress_nearCarrier).getVisibility() == View.VISIBLE);
		ListView carriers = activity.findViewById(R.id.lv_searchExpress_nearCarrier);
		assertEquals("圆通速递", carriers.getAdapter().getItem(0));
		click(activity.findViewById(R.id.btn_searchExpress));
		waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		Intent detail = nextForResult(activity, LogisticInfoActivity.class);
		assertEquals("YT1234567890", ((Waybill) detail.getSerializableExtra("Waybill")).getExpressCode());
		assertTrue(detail.getBooleanExtra("import_waybill", false));
		// The detail's result is handled as a return from the query with isNeedRefresh set.
		// Leaving the query later returns that flag to its caller.
		shadowOf(activity).receiveResult(detail, 0, new Intent().putExtra("hasWaybillStateDesc", true).putExtra("isNeedRefresh", true));
		shadowOf(carriers).performItemClick(0);
		waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		// A suggested carrier queries the same number with its carrierCode, and the typed text
		// stays.
		assertEquals("yuantong", ((Waybill) nextForResult(activity, LogisticInfoActivity.class).getSerializableExtra("Waybill")).getCarrierCode());
		assertEquals("YT1234567890", text(activity, R.id.et_searchExpress_scan));

		shadowOf((ListView) activity.findViewById(R.id.lv_search_expesscode_history)).performItemClick(0);
		waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		assertEquals("SF1001234567", ((Waybill) nextForResult(activity, LogisticInfoActivity.class).getSerializableExtra("Waybill")).getExpressCode());

		click(activity.findViewById(R.id.iv_searchExpress_scan));
		shadowOf(activity).receiveResult(nextForResult(activity, CaptureActivity.class), Activity.RESULT_OK, new Intent().putExtra("result", "ZT0000000001"));
		// A scanned number with no trace asks for a carrier instead of opening the detail.
		assertEquals("没查到物流信息,请选择快递公司", awaitToast());
		click(activity.findViewById(R.id.topbar_left));
		assertTrue(activity.isFinishing());
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isNeedRefresh", false));
	}

	/** Taps a carrier by name in the courier list once it has loaded. */
	private static void tapCarrier(Activity activity, String name) throws Exception {
		ListView list = activity.findViewById(R.id.lv_carrier);
		// The carrier list only gets its adapter once the carriers have loaded.
		waitFor(() -> list.getAdapter() != null);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((Carrier) list.getAdapter().getItem(i)).getCarrierName())) {
				shadowOf(list).performItemClick(i);
				return;
			}
		}
		// The message is the name that was not listed.
		throw new AssertionError(name);
	}

	@Test
	public void aTappedCarrierQueriesTheNumberAndOpensTheDetailOrForAnUnknownOneItsEmptyViewWithAdd() throws Exception {
		Intent extras = new Intent().putExtra("intent_key_expressCode", "YT1234567890");
		CarrierActivity1 activity = start(CarrierActivity1.class, extras);
		// The index of initials includes "Y", so 圆通速递 can be reached.
		assertTrue(activity.initials.contains("Y"));
		tapCarrier(activity, "圆通速递");
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent found = next(activity, LogisticInfoActivity1.class);
		assertEquals("select_success", found.getStringExtra("source"));
		assertEquals("YT1234567890", ((Waybill) found.getSerializableExtra("waybill")).getExpressCode());
		// A found trace opens the newer detail with source select_success and closes the carrier
		// screen.
		assertTrue(activity.isFinishing());

		CarrierActivity1 unknown = start(CarrierActivity1.class, new Intent().putExtra("intent_key_expressCode", "YT9999999999"));
		tapCarrier(unknown, "圆通速递");
		waitFor(() -> shadowOf(unknown).peekNextStartedActivity() != null);
		Intent failed = next(unknown, LogisticInfoActivity1.class);
		// An unknown number still opens the detail, with source select_failure. That detail shows
		// the no-data view and the add button.
		assertEquals("select_failure", failed.getStringExtra("source"));
		LogisticInfoActivity1 detail = start(LogisticInfoActivity1.class, failed);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.nodata1).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_addWaybill).getVisibility());

		CarrierActivity older = start(CarrierActivity.class, new Intent().putExtra("intent_key_expressCode", "SF1001234567"));
		tapCarrier(older, "顺丰速运");
		waitFor(() -> shadowOf(older).peekNextStartedActivity() != null);
		Intent olderFound = next(older, LogisticInfoActivity.class);
		assertEquals("SF1001234567", ((Waybill) olderFound.getSerializableExtra("Waybill")).getExpressCode());
		assertTrue(olderFound.getBooleanExtra("import_waybill", false));

		CarrierActivity olderUnknown = start(CarrierActivity.class, new Intent().putExtra("intent_key_expressCode", "SF9999999999"));
		// Toasts from earlier screens are cleared so awaitToast sees this screen's toast.
		ShadowToast.reset();
		tapCarrier(olderUnknown, "顺丰速运");
		assertEquals("未查到物流信息", awaitToast());
		// The older carrier screen only shows a toast for an unknown number, and starts nothing.
		assertNull(shadowOf(olderUnknown).getNextStartedActivity());
	}

	@Test
	public void findingTheSentOrderOpensItsDetail() throws Exception {
		SendSuccessActivity activity = start(SendSuccessActivity.class, new Intent().putExtra("waybill", new Gson().fromJson(held(1), Waybill.class)));
		click(activity.findViewById(R.id.findBtn));
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Waybill found = (Waybill) next(activity, SendDetailActivity.class).getSerializableExtra("waybill");
		assertEquals("1100456789012", found.getExpressCode());
		// Finding the sent order opens the send detail with the backend's copy of the waybill and
		// closes the success screen.
		assertTrue(activity.isFinishing());
	}

	/** The send detail as the send success screen opens it. */
	private SendDetailActivity sendDetail(int index) {
		return start(SendDetailActivity.class, new Intent().putExtra("waybill", new Gson().fromJson(held(index), Waybill.class)));
	}

	@Test
	public void theSendDetailShowsTraceAndReviewsRefreshesAndOpensRemarkReviewsDetailAndShare() throws Exception {
		logIn(7);
		// The added evaluation is expected to be counted in the review label of waybill 2 and
		// passed to the review screen as JSON.
		backend.data.getAsJsonArray("evaluations").add(new Gson().fromJson("{\"evaluationId\":1,\"carrierId\":3,\"evaluation\":\"快\"}", JsonObject.class));
		SendDetailActivity activity = sendDetail(2);
		assertEquals("北京朝阳区派件中", ((TextView) ((ViewGroup) activity.findViewById(R.id.lv_logistics)).getChildAt(0)
				.findViewById(R.id.tv_state_context)).getText().toString());
		waitFor(() -> text(activity, R.id.tv_evaluation_count).equals("评价(1)"));
		click(activity.findViewById(R.id.rl_evaluation));
		assertTrue(nextForResult(activity, EvaluationActivity.class).getStringExtra("EVALUATION_JSON").contains("快"));

		held(2).addProperty("waybillStateDesc", "[{\"time\":\"2016-11-04 15:00:00\",\"context\":\"已签收\"}]");
		((PtrClassicFrameLayout) activity.findViewById(R.id.ptr_logisticInfo_layout)).pull();
		// The refresh sets isNeedRefresh on the result. The test waits for that before reading the
		// redrawn trace.
		waitFor(() -> shadowOf(activity).getResultIntent() != null && shadowOf(activity).getResultIntent().getBooleanExtra("isNeedRefresh", false));
		assertEquals("已签收", ((TextView) ((ViewGroup) activity.findViewById(R.id.lv_logistics)).getChildAt(0)
				.findViewById(R.id.tv_state_context)).getText().toString());

		click(activity.findViewById(R.id.rl_remark));
		nextForResult(activity, RemarkActivity.class);
		click(activity.findViewById(R.id.rl_detail));
		next(activity, OrderDetailActivity.class);
		click(activity.findViewById(R.id.topbar_right));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.share_qq_ll));
		assertEquals(activity.getString(R.string.share_completed), awaitToast());
	}

	@Test
	public void anOrderWithoutNumberGetsItByTheDialogOrTheScannerAndIsCancelled() throws Exception {
		logIn(8);
		held(1).remove("expressCode");
		SendDetailActivity activity = sendDetail(1);
		click(activity.findViewById(R.id.btn_send_detail_okey));
		// Without a number, the first trace row asks for one, and clicking the row opens the input
		// dialog.
		View ask = ((ViewGroup) activity.findViewById(R.id.lv_logistics)).getChildAt(0);
		assertEquals("请输入快递单号", ((TextView) ask.findViewById(R.id.tv_state_context)).getText().toString());
		click(ask);
		Dialog input = ShadowDialog.getLatestDialog();
		click(input.findViewById(R.id.btn_dialog_submit));
		// An empty number is refused before any request.
		assertEquals("亲~单号不能为空哦...", awaitToast());
		click(input.findViewById(R.id.iv_searchExpress_scan));
		// The scanned number fills the dialog's input, so submitting sends it.
		shadowOf(activity).receiveResult(nextForResult(activity, CaptureActivity.class), Activity.RESULT_OK, new Intent().putExtra("result", "1100987654321"));
		click(input.findViewById(R.id.btn_dialog_submit));
		assertEquals("补录单号成功!", awaitToast());
		assertEquals("1100987654321", held(1).get("expressCode").getAsString());

		click(activity.findViewById(R.id.rl_cancelWaybill));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_submit));
		assertEquals("撤单成功", awaitToast());
		assertEquals(9, held(1).get("waybillState").getAsInt());
	}

	@Test
	public void theShopImportShowsTheShopsOrdersAndTellsTheHomeToReload() throws Exception {
		// No extras are needed. The screen loads ORDER_URL directly.
		ImportTaobaoActivity activity = Robolectric.buildActivity(ImportTaobaoActivity.class).setup().get();
		assertEquals(ImportTaobaoActivity.ORDER_URL, shadowOf((WebView) activity.findViewById(R.id.wv_import)).getLastLoadedUrl());
		click(activity.findViewById(R.id.ll_topbarBackLayout));
		assertTrue(activity.isFinishing());
		// Code 101 is the result the home reloads its list on.
		assertEquals(101, shadowOf(activity).getResultCode());
	}

	@Test
	public void anAddedExpressNumberIsSavedOnTheWaybillAndAnEmptyOneIsRefused() throws Exception {
		Waybill waybill = new Gson().fromJson(held(1), Waybill.class);
		AdditionalExpressCode activity = start(AdditionalExpressCode.class, new Intent().putExtra("Waybill", waybill));
		EditText input = activity.findViewById(R.id.et_additional_expresscode);
		input.setText("");
		click(activity.findViewById(R.id.btn_additional_expresscode));
		// An empty number keeps the screen open.
		assertEquals("亲~单号不能为空哦...", awaitToast());
		assertFalse(activity.isFinishing());

		input.setText("EM2233445566");
		click(activity.findViewById(R.id.btn_additional_expresscode));
		assertEquals("补录单号成功!", awaitToast());
		assertEquals("EM2233445566", held(1).get("expressCode").getAsString());
		// A saved number closes the screen.
		assertTrue(activity.isFinishing());
	}
}
