package com.pelrovik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;
import cn.jpush.android.api.JPushInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.broadcast.JPushMsgBroadcast;
import com.common.model.PushModel;
import com.common.model.Waybill;
import com.common.service.BootPushService;
import com.common.utils.AppConstants;
import com.common.utils.UserUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.DbUtils;
import com.pelrovik.model.User;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** The home screen (MainActivity4), its message box and the splash's hand-over. */
public class HomeTest extends BackendTestCase {

	/** User 7 logged in; the backend holds two waybills of theirs: a signed one received, a sent one on the way. */
	private void login() {
		// User 7 exists both in the backend (by phone) and as the saved login.
		JsonObject user = new JsonObject();
		user.addProperty("userId", 7L);
		user.addProperty("telphone", "13800001111");
		backend.users.put("13800001111", user);
		User saved = new User();
		saved.setUserId(7L);
		saved.setTelphone("13800001111");
		saved.setPassword("secret1");
		UserUtils.saveUser(RuntimeEnvironment.getApplication(), saved);
		// Waybill 601 is received by user 7 and signed (state 6). Waybill 602 is sent by user 7
		// and on its way (state 1). The larger orderTime puts 601 first in the list.
		JsonArray waybills = JsonParser.parseString("[{waybillId: 601, waybillCode: W601, expressCode: SF1000000601, carrierCode: shunfeng, "
				+ "carrierName: 顺丰速运, carrierTelephone: '13911112222', senderId: 9, receiverId: 7, waybillState: 6, orderTime: 2000}, "
				+ "{waybillId: 602, waybillCode: W602, expressCode: YT1000000602, carrierCode: yuantong, carrierName: 圆通速递, "
				+ "senderId: 7, receiverId: 8, waybillState: 1, orderTime: 1000}]").getAsJsonArray();
		backend.data.add("waybills", waybills);
	}

	@After
	public void framesAgain() {
		// ShadowChoreographer's pause is static, so a test that paused frames would otherwise
		// leave them paused for the following tests.
		ShadowChoreographer.setPaused(false);
	}

	/** The home screen once its recent waybills have come. */
	private MainActivity4 home() throws Exception {
		MainActivity4 home = Robolectric.buildActivity(MainActivity4.class).setup().get();
		// notSign_txt is filled only when the recent waybills have arrived.
		waitFor(() -> ((TextView) home.findViewById(R.id.notSign_txt)).length() > 0);
		return home;
	}

	/** Like waitFor, with the clock moving (for the animated rows). */
	private static void settle(BooleanSupplier condition) throws InterruptedException {
		// This is at most 200 rounds of 20 ms real time plus 50 ms of looper time, about 4 s real
		// and 10 s on the clock, before the final assert.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue(condition.getAsBoolean());
	}

	private static RecyclerView list(MainActivity4 home) {
		return (RecyclerView) home.findViewById(R.id.list);
	}

	@Test
	public void theSplashHandsOverToTheHomeWithItsExtrasAfterTheUpdateCheck() throws Exception {
		backend.data.getAsJsonObject("software").addProperty("versionNumber", 1);
		Intent launch = new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class).putExtra("remind", 6);
		LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity4.class.getName(), next.getComponent().getClassName());
		// The splash passes its remind extra on to the home.
		assertEquals(6, next.getIntExtra("remind", 0));
		assertTrue(splash.isFinishing());
		MainActivity4 home = Robolectric.buildActivity(MainActivity4.class, next).setup().get();
		// No user is saved here, so the home shows the login card.
		assertEquals(View.VISIBLE, home.findViewById(R.id.no_login_cardview).getVisibility());
	}

	@Test
	public void recentWaybillsShowTheCountsAndTheListUntilNoMoreComeAndTheLoginCardWhenLoggedOut() throws Exception {
		ActivityController<MainActivity4> started = Robolectric.buildActivity(MainActivity4.class).setup();
		MainActivity4 loggedOut = started.get();
		assertEquals(View.VISIBLE, loggedOut.findViewById(R.id.no_login_cardview).getVisibility());
		click(loggedOut.findViewById(R.id.no_login_cardview));
		assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

		login();
		MainActivity4 home = home();
		assertEquals("1", ((TextView) home.findViewById(R.id.notSign_txt)).getText());
		assertEquals("1", ((TextView) home.findViewById(R.id.sigiFor_txt)).getText());
		assertEquals(2, list(home).getChildCount());
		assertEquals("SF1000000601", ((TextView) list(home).getChildAt(0).findViewById(R.id.tv_home_expressCode)).getText());

		BaseQuickAdapter adapter = home.expressAdapter;
		adapter.loadMore(); // page 2: "没有数据了"
		// noMoreData is a private static field, so it is read by reflection with a null receiver.
		java.lang.reflect.Field noMoreData = MainActivity4.class.getDeclaredField("noMoreData");
		noMoreData.setAccessible(true);
		settle(() -> { try { return noMoreData.getInt(null) == 1; } catch (IllegalAccessException e) { throw new AssertionError(e); } });
		assertEquals(2, list(home).getChildCount());
		ShadowToast.reset();
		// Once there is no more data, load-more only shows a toast and sends no request.
		adapter.loadMore();
		assertEquals("无更多数据", ShadowToast.getTextOfLatestToast());

		// The logged-out home is paused and resumed as on return from the login screen. It then
		// refreshes with the user saved by login().
		started.pause().resume(); // back from the login
		loggedOut.onRefreshBegin();
		waitFor(() -> ((TextView) loggedOut.findViewById(R.id.notSign_txt)).length() > 0);
		click(list(loggedOut).getChildAt(0).findViewById(R.id.tv_home_takeOut));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("恭喜您抽到10积分", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void aRowOpensTheDetailLongPressDeletesTakeOutCreditsThePointsAndSmsGoesToTheCourier() throws Exception {
		login();
		MainActivity4 home = home();
		View signed = list(home).getChildAt(0);
		click(signed);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(LogisticInfoActivity1.class.getName(), detail.getComponent().getClassName());
		assertEquals("select_success", detail.getStringExtra("source"));
		assertEquals("W601", ((Waybill) detail.getSerializableExtra("waybill")).getWaybillCode());

		click(signed.findViewById(R.id.iv_home_sms));
		Intent sms = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The SMS goes to the courier's carrierTelephone.
		assertEquals("smsto://13911112222", sms.getDataString());

		click(signed.findViewById(R.id.tv_home_takeOut));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("恭喜您抽到10积分", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(10, backend.users.get("13800001111").getAsJsonArray("scores").get(0).getAsJsonObject().get("score").getAsInt());
		click(signed.findViewById(R.id.tv_home_takeOut));
		// Points can be drawn only once per waybill. A second draw fails.
		assertEquals("抽取失败", awaitToast());

		View sent = list(home).getChildAt(1);
		// The row shakes after a long press until the delete. With frames paused, the animation
		// only advances as settle moves the clock.
		ShadowChoreographer.setPaused(true); // the row shakes until the delete: frames only as the clock moves
		sent.performLongClick();
		click(sent.findViewById(R.id.delete_img));
		ShadowToast.reset();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle(() -> list(home).getChildCount() == 1);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// The backend stores the delete as isSenderDelete "2" on the sent waybill.
		assertEquals("2", backend.data.getAsJsonArray("waybills").get(1).getAsJsonObject().get("isSenderDelete").getAsString());
	}

	@Test
	public void aNumberTypedOrScannedInTheSearchBoxOpensItsDetailAndAnEmptyOneIsNotFound() throws Exception {
		login();
		MainActivity4 home = home();
		click(home.findViewById(R.id.relative_search));
		Dialog search = ShadowDialog.getLatestDialog();
		EditText number = (EditText) search.findViewById(R.id.search_edt);
		number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// An empty number is queried and not found.
		assertEquals("没查到物流信息..", awaitToast());

		number.setText("SF1000000601");
		number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(LogisticInfoActivity1.class.getName(), detail.getComponent().getClassName());
		assertEquals("W601", ((Waybill) detail.getSerializableExtra("waybill")).getWaybillCode());

		click(home.findViewById(R.id.relative_search));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.saomiao_img));
		Intent scan = shadowOf(home).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// The scanned number is used even with result code 0.
		shadowOf(home).receiveResult(scan, 0, new Intent().putExtra("result", "YT1000000602"));
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals("W602", ((Waybill) shadowOf(home).getNextStartedActivity().getSerializableExtra("waybill")).getWaybillCode());

		// Only an all-digit clipboard text is offered, so the backend's number is changed to
		// digits to let the offered query find it.
		backend.data.getAsJsonArray("waybills").get(0).getAsJsonObject().addProperty("expressCode", "1000000601"); // only digits are offered
		((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Label", "1000000601"));
		MainActivity4 copied = Robolectric.buildActivity(MainActivity4.class).setup().get();
		// Other dialogs can be shown on start as well, so the offer is found by its message.
		AlertDialog offer = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
				&& "发现复制单号【1000000601】一枚，是否添加订单".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))).findFirst().get();
		click(offer.getButton(AlertDialog.BUTTON_POSITIVE));
		waitFor(() -> shadowOf(copied).peekNextStartedActivity() != null);
		assertEquals("W601", ((Waybill) shadowOf(copied).getNextStartedActivity().getSerializableExtra("waybill")).getWaybillCode());
	}

	@Test
	public void theBarAndButtonsOpenTheirScreensTheGuideShowsOnceAShareEarnsPointsAndTheChosenBackgroundShows() throws Exception {
		login();
		// A 4×4 PNG is written where the home looks for backgrounds, and picName selects it.
		File picture = new File(AppConstants.SAVE_GADGET_PATH, "bg1.png");
		picture.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		UserUtils.putValue(RuntimeEnvironment.getApplication(), "picName", "bg1.png");
		MainActivity4 home = home();
		assertTrue(home.findViewById(R.id.container_viewgroup).getBackground() instanceof BitmapDrawable);
		// buttons and screens are parallel arrays: the button at index i opens the screen at index
		// i.
		int[] buttons = { R.id.bottom_layout_search, R.id.bottom_layout_send, R.id.bottom_layout_myexpress, R.id.my_img, R.id.jd_import_txt, R.id.tb_import_txt };
		Class<?>[] screens = { SearchExpressActivity1.class, SendExpressActivity1.class, MyExpressActivity.class, MyActivity.class, ImportJDActivity.class, ImportTaobaoActivity.class };
		for (int i = 0; i < screens.length; i++) {
			click(home.findViewById(buttons[i]));
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}

		assertEquals(View.VISIBLE, home.findViewById(R.id.fl_main_layerLayout).getVisibility());
		click(home.findViewById(R.id.iv_main_layer));
		assertEquals(View.GONE, home.findViewById(R.id.fl_main_layerLayout).getVisibility());
		// A new home keeps the guide hidden once it has been closed.
		assertEquals(View.GONE, home().findViewById(R.id.fl_main_layerLayout).getVisibility());

		// The share callback with a null platform still credits points, recorded with source "分享".
		home.onComplete(null, 9, null);
		waitFor(() -> backend.users.get("13800001111").has("scores"));
		assertEquals("分享", backend.users.get("13800001111").getAsJsonArray("scores").get(0).getAsJsonObject().get("source").getAsString());
	}

	@Test
	public void aPushedMessageIsKeptAndNotifiedTheHomeShowsTheBadgeAndTheMessageBoxListsItAsRead() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "您的快递已到驿站");
		MainActivity4 home = Robolectric.buildActivity(MainActivity4.class).setup().get();
		// With no running push service listed, the broadcast still posts a notification.
		new JPushMsgBroadcast().onReceive(app, push); // the push service is not running: the home notifies
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(nm).size());
		assertEquals("您的快递已到驿站", shadowOf(shadowOf(nm).getNotification(0)).getContentText());

		Robolectric.buildService(BootPushService.class).create();
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, BootPushService.class);
		// BootPushService is listed as running before the second broadcast.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(running));
		new JPushMsgBroadcast().onReceive(app, push);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("您的快递已到驿站", shadowOf(shadowOf(nm).getNotification(0)).getContentText());

		home = Robolectric.buildActivity(MainActivity4.class).setup().get();
		assertEquals(View.VISIBLE, home.findViewById(R.id.new_img).getVisibility());
		click(home.findViewById(R.id.message_img));
		// Opening the message box clears the badge.
		assertEquals(View.GONE, home.findViewById(R.id.new_img).getVisibility());
		Intent box = shadowOf(home).getNextStartedActivity();
		ListView list = (ListView) Robolectric.buildActivity(MsgboxActivity.class, box).setup().get().findViewById(R.id.lv_msgbox);
		assertTrue(list.getAdapter().getItem(0).toString().endsWith("您的快递已到驿站"));
		// Opening the message box marks the stored message as read.
		assertTrue(DbUtils.create(app).findAll(PushModel.class).get(0).isRead());
	}
}
