package com.pelrovik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import com.pelrovik.db.AddressDao;
import com.pelrovik.db.RegionDbHelper;
import com.pelrovik.fragment.ExpressFragment;
import com.pelrovik.model.User;
import com.catcry.xlistview.XListView;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import com.pelrovik.service.GTMainService;
import com.pelrovik.utils.UserManager;
import com.catcry.fancycoverflow.FancyCoverFlow;
import com.pelrovik.model.UserAddress;
import com.catcry.wheelview.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** Sending a parcel: both send wizards and the collection agent. */
public class SendTest extends BackendTestCase {

	/** The sender (user 7) logged in; the receiver (user 8) is known to the backend. */
	private void login() {
		// Both phones must be known to the backend so the waybill gets sender 7 and receiver 8.
		for (String[] u : new String[][] { { "7", "13800001111" }, { "8", "13900002222" } }) {
			JsonObject user = new JsonObject();
			user.addProperty("userId", Long.valueOf(u[0]));
			user.addProperty("telphone", u[1]);
			user.addProperty("identificationCode", "");
			backend.users.put(u[1], user);
		}
		// Only the sender can log in, so only the sender gets a password.
		backend.users.get("13800001111").addProperty("password", "secret1");
		User saved = new User();
		saved.setUserId(7L);
		saved.setTelphone("13800001111");
		saved.setPassword("secret1");
		UserUtils.saveUser(RuntimeEnvironment.getApplication(), saved);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Picks province, city and district in the region dialogs by position. */
	private static void pickRegion(Activity activity, int id, int... positions) {
		// Each pick opens the next list dialog, so positions go province, city, district in turn.
		click(activity.findViewById(id));
		for (int position : positions) {
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Waybills created by the app are appended, so the newest is last. The array must not be
	 * empty.
	 */
	private JsonObject lastWaybill() {
		JsonArray waybills = backend.data.getAsJsonArray("waybills");
		return waybills.get(waybills.size() - 1).getAsJsonObject();
	}

	@Test
	public void olderWizardEstimatesChoosesConfirmsAndCountsDown() throws Exception {
		login();
		ActivityController<SendExpressActivity> wizard = Robolectric.buildActivity(SendExpressActivity.class).setup();
		SendExpressActivity a = wizard.get();
		type(a, R.id.et_info_senderName, "张三");
		type(a, R.id.et_info_senderPhone, "13800001111");
		pickRegion(a, R.id.tv_info_senderRegion, 0, 0, 2);
		type(a, R.id.et_info_receiverName, "李四");
		type(a, R.id.et_info_receiverPhone, "13900002222");
		pickRegion(a, R.id.tv_info_receiverRegion, 1, 0, 2);
		type(a, R.id.et_info_weight, "2");
		// Back on the first page asks before abandoning. Dismissing the dialog keeps the entered
		// form.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(a.getString(R.string.whether_to_give_up_this_operation),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		click(a.findViewById(R.id.btn_info_next));
		// Advances the looper clock so delayed work posted by the next button can run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		ListView carriers = (ListView) a.findViewById(R.id.lv_sendExpress_carrier);
		waitFor(() -> carriers.getAdapter() != null);
		click(a.findViewById(R.id.btn_sendExpress_selectExpress));
		assertEquals("请选择快递公司", awaitToast());
		// The agent's province comes from the sender region picked at position 0.
		assertEquals("北京市", a.getHessianAgent().getProvinceName());

		click(carriers.getAdapter().getView(0, null, carriers));
		click(a.findViewById(R.id.btn_sendExpress_selectExpress));
		assertEquals("韵达快递 2kg", text(a, R.id.tv_confirm_carrier));
		// Back on the confirm page returns to the carrier page instead of leaving.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(1, a.viewPager.getCurrentItem());
		click(a.findViewById(R.id.btn_sendExpress_selectExpress));

		click(a.findViewById(R.id.btn_confirm_submit));
		// After a successful order the wizard jumps to page 3. State 0 marks the new waybill.
		waitFor(() -> a.viewPager.getCurrentItem() == 3);
		JsonObject waybill = lastWaybill();
		assertEquals(waybill.get("waybillCode").getAsString(), text(a, R.id.tv_pickup_code));
		assertEquals("7 8 0 yunda 李四", waybill.get("senderId") + " " + waybill.get("receiverId") + " "
				+ waybill.get("waybillState") + " " + waybill.get("carrierCode").getAsString() + " " + waybill.get("receiverName").getAsString());
		// One second of clock lets the pick-up countdown tick at least once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(text(a, R.id.tv_pickup_countdown).startsWith("快递员将在"));

		click(a.findViewById(R.id.topbar_left));
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
		wizard.destroy();
		// After destroy no refresh receiver may stay registered.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("NOTIFY_REFRESH")).isEmpty());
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

	@Test
	public void newerWizardTimesOutReloadsCarriersOfTheSenderAndOrders() throws Exception {
		login();
		SendExpressActivity1 a = Robolectric.buildActivity(SendExpressActivity1.class).setup().get();
		type(a, R.id.et_carrier_name, "张三");
		type(a, R.id.et_carrier_phone, "13800001111");
		pickRegion(a, R.id.tv_carrier_region, 0, 0, 2);
		type(a, R.id.et_carrier_address, "建国路88号");
		// Kept so the real backend can be restored after the failing request.
		String address = backend.address();
		// Nothing answers on port 1, so the carrier request fails.
		System.setProperty("pelrovik.backend", "http://127.0.0.1:1");
		click(a.findViewById(R.id.btn_carrier_select));
		// Eleven seconds of clock must be enough for the screen to give up and show its timeout
		// layout.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertEquals(View.VISIBLE, a.timeoutLayout.getVisibility());

		// The backend is restored before the reload, so the retry must succeed.
		System.setProperty("pelrovik.backend", address);
		click(a.menuView.findViewById(R.id.reload_txt));
		waitFor(() -> a.carrierAdapter.getCount() > 0);
		// Two carriers in the data do not serve the sender's Beijing district, so two fewer rows.
		assertEquals(backend.data.getAsJsonArray("carriers").size() - 2, a.carrierAdapter.getCount()); // 申通、韵达不收北京的件
		click(a.carrierAdapter.getView(0, null, null));
		assertEquals(1, a.viewPager.getCurrentItem());
		assertEquals("顺丰速运 上门取件，当日达", text(a, R.id.tv_appointment_carrier) + " " + text(a, R.id.tv_appointment_remark));

		type(a, R.id.et_appointment_receiverName, "李四");
		type(a, R.id.et_appointment_receiverPhone, "13900002222");
		type(a, R.id.et_appointment_receiverAddress, "上海市浦东新区世纪大道100号");
		type(a, R.id.et_appointment_time, "2026-12-12 10:00");
		click(a.findViewById(R.id.btn_appointment_submit));
		waitFor(() -> a.viewPager.getCurrentItem() == 2);
		JsonObject waybill = lastWaybill();
		assertEquals(waybill.get("waybillCode").getAsString(), text(a, R.id.tv_summary_code));
		assertEquals("7 8 shunfeng 朝阳区 2026-12-12 10:00", waybill.get("senderId") + " " + waybill.get("receiverId") + " "
				+ waybill.get("carrierCode").getAsString() + " " + waybill.get("senderDistrictName").getAsString() + " "
				+ waybill.get("appointmentTime").getAsString());
		// Keys other than back must not be consumed.
		assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	@Test
	public void quickSendFromTheDefaultCardToTheNearestCarrier() throws Exception {
		login();
		UserAddress card = new UserAddress();
		card.setAddressId(60L);
		card.setAddressName("张三");
		card.setTelphone("13800001111");
		card.setProvinceName("北京市");
		card.setProvinceId("11");
		card.setCityName("北京市");
		card.setCityId("1101");
		card.setDistrictName("朝阳区");
		card.setDistrictId("110105");
		card.setAddressContent("建国路88号");
		card.setIsDefault(1);
		// The default card, isDefault 1, must prefill the quick-send form.
		AddressDao.getInstance(RuntimeEnvironment.getApplication()).insertAddress(card);
		ShortCutSendActivity a = Robolectric.buildActivity(ShortCutSendActivity.class).setup().get();
		assertEquals("北京市北京市朝阳区", text(a, R.id.et_send_address));
		ListView carriers = (ListView) a.findViewById(R.id.lv_express);
		waitFor(() -> carriers.getAdapter() != null);
		// Every carrier in the data is offered here, with no region filtering.
		assertEquals(backend.data.getAsJsonArray("carriers").size(), carriers.getAdapter().getCount());

		click(a.findViewById(R.id.iv_topbarRight1));
		assertEquals(CarrierbookSendActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		click(a.findViewById(R.id.tv_bottom));
		assertEquals(SendExpressActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		click(a.findViewById(R.id.iv_address));
		assertEquals(AddressBookForSelectActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		card.setAddressName("王五");
		// The returned card has no phone, so committing must be refused.
		card.setTelphone("");
		shadowOf(a).receiveResult(new Intent(a, AddressBookForSelectActivity.class), Activity.RESULT_OK, new Intent().putExtra("address", card));
		assertEquals("王五", text(a, R.id.et_send_name));
		click(a.findViewById(R.id.btn_commit));
		assertEquals("请填写发件人电话号码", awaitToast());

		type(a, R.id.et_send_phone, "13800001111");
		new RegionDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("INSERT INTO GT_REGION VALUES ('71', '台湾省', '71', 1)"); // 没有城市的省
		// Moving the province wheel to 4 and then 1 must confirm Shanghai's first city and
		// district.
		click(a.findViewById(R.id.et_send_address));
		Dialog regions = ShadowDialog.getLatestDialog();
		((WheelView) regions.findViewById(R.id.wv_sheng)).setCurrentItem(4);
		((WheelView) regions.findViewById(R.id.wv_sheng)).setCurrentItem(1);
		click(regions.findViewById(R.id.btn_city_confrim));
		assertEquals("上海市上海市黄浦区", text(a, R.id.et_send_address));
		// Row 2 is the carrier the wizard must receive, here yuantong.
		click(carriers.getAdapter().getView(2, null, carriers));
		click(a.findViewById(R.id.tv_bottom));
		SendExpressActivity wizard = Robolectric.buildActivity(SendExpressActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("王五 13800001111 上海市上海市黄浦区 建国路88号", text(wizard, R.id.et_info_senderName) + " "
				+ text(wizard, R.id.et_info_senderPhone) + " " + text(wizard, R.id.tv_info_senderRegion) + " " + text(wizard, R.id.et_info_senderAddress));
		type(wizard, R.id.et_info_receiverName, "李四");
		pickRegion(wizard, R.id.tv_info_receiverRegion, 1, 0, 2);
		click(wizard.findViewById(R.id.btn_info_next));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		waitFor(() -> ((ListView) wizard.findViewById(R.id.lv_sendExpress_carrier)).getAdapter() != null);
		click(wizard.findViewById(R.id.btn_sendExpress_selectExpress));
		assertEquals("圆通速递 1kg", text(wizard, R.id.tv_confirm_carrier));
		// Ordering happens from the quick-send screen, with the sender, region and carrier chosen
		// there.
		click(a.findViewById(R.id.btn_commit));
		assertEquals("下单成功", awaitToast());
		JsonObject waybill = lastWaybill();
		assertEquals("7 王五 黄浦区 yuantong 0", waybill.get("senderId") + " " + waybill.get("senderName").getAsString() + " "
				+ waybill.get("senderDistrictName").getAsString() + " " + waybill.get("carrierCode").getAsString() + " " + waybill.get("waybillState"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void olderHomeOpensItsScreensAfterTheLoginChangesPasswordAndBackground() throws Exception {
		MainActivity out = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(out.findViewById(R.id.ib_myExpress));
		Intent toLogin = shadowOf(out).getNextStartedActivity();
		// Tells the login screen to open the waybill list once logged in.
		assertEquals(2, toLogin.getIntExtra("jumpMyexpress", 0));
		login();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		type(login, R.id.edt_login_pwd, "secret1");
		click(login.findViewById(R.id.btn_login_submit));
		waitFor(login::isFinishing);
		assertEquals(MyExpressActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

		// This flag must make the home screen start and bind its service and ask for a first
		// password change.
		UserManager.putBoolean(RuntimeEnvironment.getApplication(), "regStatus", true);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = controller.get();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
				.anyMatch(i -> i.getComponent().getClassName().equals(GTMainService.class.getName())));
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
		Dialog pwd = ShadowDialog.getLatestDialog();
		((EditText) pwd.findViewById(R.id.et_firstChangePwd)).setText("secret2");
		((EditText) pwd.findViewById(R.id.et_firstChangeRePwd)).setText("secret2");
		click(pwd.findViewById(R.id.btn_firstChange));
		waitFor(() -> !pwd.isShowing());
		assertEquals("secret2", backend.users.get("13800001111").get("password").getAsString());

		// Parallel arrays: button i must open screens[i], so keep both the same length.
		int[] buttons = { R.id.ib_searchExpress, R.id.ib_wantSend, R.id.ib_myExpress, R.id.iv_topbarRight1, R.id.iv_topbarRight2 };
		Class<?>[] screens = { QueryExpressActivity.class, ShortCutSendActivity.class, MyExpressActivity.class,
				AddressBookMainActivity.class, UserInfoActivity1.class };
		for (int i = 0; i < buttons.length; i++) {
			click(a.findViewById(buttons[i]));
			assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}

		// Focus triggers writing the blurred background image.
		controller.windowFocusChanged(true);
		File blurred = new File(a.getFilesDir() + "blurred_image.png");
		waitFor(blurred::exists);
		click(a.findViewById(R.id.ib_chooseBg));
		FancyCoverFlow gallery = (FancyCoverFlow) ShadowDialog.getLatestDialog().findViewById(R.id.gl_chooseGallery);
		gallery.performItemClick(null, 1, 1);
		waitFor(() -> !a.isSwitchingBg);
		// The read's default is 3, so 1 proves the choice was stored.
		assertEquals(1, UserManager.getInt(a, "choosebg_position", 3));
		assertTrue(new File(a.getFilesDir() + "/cut.png").exists() && blurred.exists());

		// A single back press only warns; it must not leave.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("再按一次退出程序", awaitToast());
	}

	/** The waybill rows of a list (its "more" footer left out). */
	private static int rows(XListView list) {
		// getCount includes the footer, so it is subtracted.
		return list.getCount() - list.getFooterViewsCount();
	}

	/** Hosts the waybill lists fragment in the given mode. */
	private static ExpressFragment host(int mode) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ExpressFragment fragment = new ExpressFragment();
		Bundle args = new Bundle();
		args.putInt("mode", mode);
		fragment.setArguments(args);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// Runs the commit now so getView() is available to the caller.
		host.getSupportFragmentManager().executePendingTransactions();
		return fragment;
	}

	@Test
	public void waybillListsPageRefreshNarrowAndActOnARow() throws Exception {
		login();
		JsonArray waybills = backend.data.getAsJsonArray("waybills");
		// Eleven copies of waybill 0 with codes W701 to W7011. Even copies go to 王五, so five match
		// the later name filter.
		for (int i = 1; i <= 11; i++) {
			JsonObject w = waybills.get(0).getAsJsonObject().deepCopy();
			w.addProperty("waybillId", 600 + i);
			w.addProperty("waybillCode", "W70" + i);
			w.addProperty("receiverName", i % 2 == 0 ? "王五" : "李四");
			waybills.add(w);
		}
		ExpressFragment sent = host(1);
		XListView list = (XListView) sent.getView().findViewById(R.id.xl_putexpressList);
		waitFor(() -> list.getAdapter() != null && rows(list) == 10);
		host(2); // another list alive at once keeps its own page
		click(list.getMoreView());
		waitFor(() -> rows(list) == 12);
		list.pull();
		// A refresh keeps the page reached and all 12 rows.
		waitFor(() -> sent.page == 2);
		assertEquals(12, rows(list));

		sent.search();
		Intent form = shadowOf(sent.getActivity()).getNextStartedActivityForResult().intent;
		MyExpressSearchActivity search = Robolectric.buildActivity(MyExpressSearchActivity.class, form).setup().get();
		// 99999999999 is above Integer.MAX_VALUE (2147483647), so it must be refused as not a
		// number.
		type(search, R.id.et_search_state, "99999999999");
		click(search.findViewById(R.id.btn_search_submit));
		assertEquals("运单状态应为数字", awaitToast());
		type(search, R.id.et_search_state, "");
		type(search, R.id.et_search_receiveName, "王五");
		click(search.findViewById(R.id.btn_search_submit));
		// The search result is fed back by hand, as the fragment would receive it.
		sent.onActivityResult(ExpressFragment.REQUESTCODE_SECELET, Activity.RESULT_OK, shadowOf(search).getResultIntent());
		waitFor(() -> rows(list) == 5);

		// The first filtered row is W702, the first even copy.
		View row = list.getAdapter().getView(0, null, list);
		click(row.findViewById(R.id.tv_item_evaluate));
		assertEquals("W702", shadowOf(sent.getActivity()).getNextStartedActivity().getStringExtra("waybillId"));
		click(row.findViewById(R.id.tv_item_edit));
		assertEquals("W702", ((com.common.model.Waybill) shadowOf(sent.getActivity()).getNextStartedActivity().getSerializableExtra("waybill")).getWaybillCode());
		click(row.findViewById(R.id.tv_item_delete));
		waitFor(() -> rows(list) == 4);
		// W702 sits at size minus 10, since W7011 is last at size minus 1. The delete marks it
		// with 2 instead of removing it.
		assertEquals(2, waybills.get(waybills.size() - 10).getAsJsonObject().get("isSenderDelete").getAsInt());
		click(sent.getView().findViewById(R.id.iv_tosend));
		assertEquals(ShortCutSendActivity.class.getName(), shadowOf(sent.getActivity()).getNextStartedActivity().getComponent().getClassName());

		// Eleven queries by user 7 fill one page of ten plus one row.
		for (int i = 1; i <= 11; i++) {
			JsonObject query = new JsonObject();
			query.addProperty("userId", "7");
			query.addProperty("waybillCode", "W70" + i);
			query.addProperty("expressCode", "1100456789012");
			backend.data.getAsJsonArray("selectHistory").add(query);
		}
		XListView history = (XListView) host(3).getView().findViewById(R.id.xl_putexpressList);
		waitFor(() -> rows(history) == 10);
		assertEquals(View.VISIBLE, history.getVisibility());
		click(history.getMoreView());
		waitFor(() -> rows(history) == 11);
		XListView toReview = (XListView) host(4).getView().findViewById(R.id.xl_putexpressList);
		waitFor(() -> rows(toReview) == 10);
	}
}
