package com.pelrovik.activity;

import org.robolectric.shadows.ShadowAlertDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.PointsActions;

import cn.sharesdk.framework.Platform;

import com.common.model.Goods;
import com.common.utils.UserUtils;
import com.google.gson.JsonObject;
import com.pelrovik.model.User;
import com.pelrovik.model.UserScore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.Serializable;

/** Points: score and rules, the points mall, my exchanges, the exchange done, the wish list. */
public class PointsTest extends BackendTestCase {
	/**
	 * this phone is both the backend's key for the user and the saved user's phone; requests are
	 * matched by it
	 */
	private static final String PHONE = "13800002222";
	private JsonObject user;

	@Before
	public void logIn() {
		user = new JsonObject();
		user.addProperty("userId", 7L);
		user.addProperty("telphone", PHONE);
		user.addProperty("password", "secret1");
		user.addProperty("identificationCode", "");
		backend.users.put(PHONE, user);
		User saved = new User();
		saved.setUserId(7L);
		saved.setTelphone(PHONE);
		saved.setPassword("secret1");
		// the saved copy makes the screens treat the user as logged in; its id 7 and phone must
		// match the backend entry
		UserUtils.saveUser(RuntimeEnvironment.getApplication(), saved);
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/**
	 * each call takes the next started activity off the queue, so every start is read exactly once
	 * and in order
	 */
	private static String started(android.app.Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void scoreShowsTheRemainingPointsAndTheRecordsAndOpensTheRules() throws Exception {
		// 500 points in, then goods 1 costs 300: 500 - 300 leaves the 200 checked below, with the
		// exchange as the newest of two records
		PointsActions.addScore(backend, user, 500, "注册送积分");
		PointsActions.exchange(backend, user, "1");
		ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.pslv_score);
		waitFor(() -> list.getAdapter() != null);
		assertEquals("200", text(activity.findViewById(R.id.tv_score)));
		ListAdapter adapter = list.getAdapter();
		assertEquals(2, adapter.getCount());
		assertEquals("兑换指尖快递定制雨伞", ((UserScore) adapter.getItem(0)).getSource());
		assertEquals("-300", text(adapter.getView(0, null, list).findViewById(R.id.tv_score_num)));
		assertEquals(View.GONE, activity.findViewById(R.id.score_nodata).getVisibility());

		click(activity.findViewById(R.id.rl_score_rule));
		assertEquals(ScoreRuleActivity.class.getName(), started(activity));
		// the started activity is not launched by Robolectric, so the rules screen is built on its
		// own
		ScoreRuleActivity rule = Robolectric.buildActivity(ScoreRuleActivity.class).setup().get();
		assertTrue(rule.findViewById(R.id.swipeback) != null);
		click(activity.findViewById(R.id.topbar_left));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void scoreWithoutPointsShowsTheEmptyPageAndAnUnknownUserTheServerMessage() throws Exception {
		ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class).setup().get();
		waitFor(() -> activity.findViewById(R.id.score_nodata).getVisibility() == View.VISIBLE);
		assertEquals("0", text(activity.findViewById(R.id.tv_score)));
		assertEquals("多多使用后，才有积分哦！", text(activity.findViewById(R.id.tv_nodata_msg)));

		// with the user gone, the retry reaches a backend that no longer knows the phone and its
		// message is toasted
		backend.users.clear();
		click(activity.findViewById(R.id.btn_empty_data));
		assertEquals("用户不存在", awaitToast());
	}

	@Test
	public void pointsMallLoadsTheGoodsPageAndItsBridgeOpensTheScreens() throws Exception {
		PointsMallActivity activity = Robolectric.buildActivity(PointsMallActivity.class).setup().get();
		ShadowWebView web = shadowOf(activity.webView);
		// the address is built from the saved user's id 7 and phone
		assertEquals("https://api.parcel.example/goods/goods_list1.action?userId=7&&telphone=" + PHONE, web.getLastLoadedUrl());
		// the activity itself is the bridge; the jump methods called below are the ones the page
		// calls through it
		assertSame(activity, web.getJavascriptInterface("jsObj"));
		// a link to another site goes to the browser, not into the page that carries the bridge
		web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "https://other.example/a.html");
		assertEquals("https://other.example/a.html", shadowOf(activity).getNextStartedActivity().getDataString());
		// the foreign link did not load in the web view, which still shows a goods page
		assertTrue(web.getLastLoadedUrl().startsWith("https://api.parcel.example/goods/"));
		activity.jumpWantGoods();
		assertEquals(WantGoodsActivity.class.getName(), started(activity));
		activity.jumpMyintegral();
		assertEquals(ScoreActivity.class.getName(), started(activity));
		activity.jumpMyExchange();
		assertEquals(MyExchangeActivity.class.getName(), started(activity));

		// goods 3 costs 150, which the detail shows below
		activity.jumplntegral("3");
		assertEquals(GoodsDetailActivity.class.getName(), started(activity));
		GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class).setup().get();
		waitFor(() -> text(detail.findViewById(R.id.tv_goodsdetail_name)).length() > 0);
		assertEquals("快递纸箱套装", text(detail.findViewById(R.id.tv_goodsdetail_name)));
		assertEquals("150积分", text(detail.findViewById(R.id.tv_goodsdetail_integral)));

		// the user starts with no points here, so these 500 make the 150 exchange affordable
		PointsActions.addScore(backend, user, 500, "签到");
		click(detail.findViewById(R.id.btn_goodsdetail_exchange));
		Intent exchange = shadowOf(detail).getNextStartedActivity();
		assertEquals(ReceivingAddressActivity.class.getName(), exchange.getComponent().getClassName());
		// the address screen needs the detail's intent to know which goods it is for
		ReceivingAddressActivity address = Robolectric.buildActivity(ReceivingAddressActivity.class, exchange).setup().get();
		waitFor(() -> text(address.findViewById(R.id.tv_address_head)).equals("快递纸箱套装"));
		((EditText) address.findViewById(R.id.edt_address_name)).setText("王五");
		((EditText) address.findViewById(R.id.edt_address_phone)).setText("13800002222");
		((EditText) address.findViewById(R.id.edt_address_road)).setText("长安街1号");
		click(address.findViewById(R.id.ll_address_credit_district));
		// each pick opens the next list dialog; three first-item picks fill the whole district
		for (int i = 0; i < 3; i++) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		click(address.findViewById(R.id.btn_address_submit));
		waitFor(address::isFinishing);
		assertEquals(ExchangeSuccessActivity.class.getName(), started(address));
		assertEquals(3, PointsActions.records(user, "converts").get(0).getAsJsonObject().get("goodsId").getAsInt());
	}

	@Test
	public void aSharableBannerShowsTheMenuThatRefreshesAndShares() throws Exception {
		PointsMallActivity activity = Robolectric.buildActivity(PointsMallActivity.class).setup().get();
		View more = activity.getTopbar().getRightView();
		assertEquals(View.GONE, more.getVisibility());
		activity.jumpBannerDetail("https://api.parcel.example/topic/1.html", "t1", "双十一积分翻倍", "1", "");
		// the banner's effect on the top bar is posted to the main looper, so it shows only after
		// idling
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, more.getVisibility());
		click(more);
		assertTrue(activity.popupWindow.isShowing());
		click(activity.popupWindow.getContentView().findViewById(R.id.btn_main_popupItem1));
		// the first menu item reloads the page once and closes the popup
		assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
		assertFalse(activity.popupWindow.isShowing());

		click(more);
		click(activity.popupWindow.getContentView().findViewById(R.id.btn_main_popupItem2));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.share_qq_ll));
		assertEquals("分享成功", awaitToast());
		assertEquals("https://api.parcel.example/topic/1.html", Platform.lastShared.titleUrl);
		assertEquals("双十一积分翻倍", Platform.lastShared.text);

		// with web history, back goes back in the page instead of finishing, and the menu hides
		// again
		shadowOf(activity.webView).setCanGoBack(true);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, more.getVisibility());
	}

	@Test
	public void withoutNetworkTheGoodsOpenTheNoNetPageWhichRetries() throws Exception {
		PointsMallActivity activity = Robolectric.buildActivity(PointsMallActivity.class).setup().get();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// kept so the network can be given back further down
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		// a null active network is how the app sees no connection
		shadowOf(cm).setActiveNetworkInfo(null);
		activity.jumplntegral("2");
		assertEquals(GoodsNoNet.class.getName(), started(activity));
		GoodsNoNet noNet = Robolectric.buildActivity(GoodsNoNet.class).setup().get();
		click(noNet.findViewById(R.id.btn_goodsnonet_retry));
		assertEquals("网络不可用，请检查网络设置", awaitToast());
		shadowOf(cm).setActiveNetworkInfo(network);
		click(noNet.findViewById(R.id.btn_goodsnonet_retry));
		assertEquals(GoodsDetailActivity.class.getName(), started(noNet));
		// the goods id stays in a static through the no-net page; it is a Long, so 2 must be boxed
		// to compare
		assertEquals(Long.valueOf(2), Goods.getGoodsId());
	}

	@Test
	public void myExchangesListsTheExchangesAndAPullReloadsThem() throws Exception {
		// 2000 covers goods 2 at 1000 and later goods 3 at 150
		PointsActions.addScore(backend, user, 2000, "注册送积分");
		PointsActions.exchange(backend, user, "2");
		MyExchangeActivity activity = Robolectric.buildActivity(MyExchangeActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.lv_exchange);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("1000积分", text(list.getAdapter().getView(0, null, list).findViewById(R.id.tv_exchange_integral)));

		PointsActions.exchange(backend, user, "3");
		SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_container);
		swipe.pull();
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("快递纸箱套装", text(list.getAdapter().getView(1, null, list).findViewById(R.id.tv_exchange_name)));
		assertFalse(swipe.isRefreshing());
		// a pull that cannot reach the server stops spinning too
		System.setProperty("pelrovik.backend", "http://127.0.0.1:1");
		swipe.pull();
		waitFor(() -> !swipe.isRefreshing());
	}

	@Test
	public void noExchangesShowTheEmptyPageWithTheWayToTheMall() throws Exception {
		MyExchangeActivity activity = Robolectric.buildActivity(MyExchangeActivity.class).setup().get();
		// the empty page and its button appear only once the empty answer arrives
		waitFor(() -> activity.findViewById(R.id.goodsc_btn) != null);
		click(activity.findViewById(R.id.goodsc_btn));
		assertEquals(PointsMallActivity.class.getName(), started(activity));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exchangeDoneShowsTheGoodsSharesItAndOpensMyExchanges() throws Exception {
		Intent intent = new Intent().putExtra("goodsName", "指尖快递定制雨伞")
				.putExtra("goodsId", (Serializable) Long.valueOf(1)).putExtra("goodsIntegral", "300");
		ExchangeSuccessActivity activity = Robolectric.buildActivity(ExchangeSuccessActivity.class, intent).setup().get();
		assertEquals("指尖快递定制雨伞（300积分）", text(activity.findViewById(R.id.tv_exchangesuccess_goods)));
		click(activity.findViewById(R.id.share_btn));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.share_wx_ll));
		assertEquals("分享成功", awaitToast());
		// a share to this platform carries the goods page address with the goods id
		assertEquals("https://api.parcel.example/gtms/goods/fenxiangye.action?goodsId=1", Platform.lastShared.url);
		assertEquals("我在指尖快递商城300积分抽到一个指尖快递定制雨伞,帅呆了！", Platform.lastShared.text);

		click(activity.findViewById(R.id.btn_exchangesuccess_submit));
		assertEquals(MyExchangeActivity.class.getName(), started(activity));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aWishIsSentAndKeptByTheServer() throws Exception {
		WantGoodsActivity activity = Robolectric.buildActivity(WantGoodsActivity.class).setup().get();
		click(activity.findViewById(R.id.fingerprint_img));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.send_wish_layout).getVisibility());
		((EditText) activity.findViewById(R.id.want_edt)).setText("一台咖啡机");
		click(activity.findViewById(R.id.send_wish));
		// the confirm dialog opens only after the server answered, so the stored wish can be
		// checked here
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_creditOk) != null);
		assertEquals("一台咖啡机", PointsActions.records(user, "wishes").get(0).getAsJsonObject().get("content").getAsString());
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_creditOk));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anEmptyWishIsRefusedBeforeAnyRequest() {
		WantGoodsActivity activity = Robolectric.buildActivity(WantGoodsActivity.class).setup().get();
		click(activity.findViewById(R.id.send_wish));
		// no request is made, so the toast is already there without waiting
		assertEquals("输入你的愿望哦！", ShadowToast.getTextOfLatestToast());
		assertFalse(user.has("wishes"));
	}
}
