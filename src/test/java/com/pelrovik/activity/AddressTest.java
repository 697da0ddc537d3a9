package com.pelrovik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import backend.PointsActions;
import cn.sharesdk.framework.Platform;

import com.common.model.Goods;
import com.common.utils.UserUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lidroid.xutils.DbUtils;
import com.pelrovik.model.User;
import com.pelrovik.model.UserAddress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Address book, contacts picker, mall delivery address and the personal centre. */
public class AddressTest extends BackendTestCase {
	private static final String PHONE = "13800001111";

	/** A user the backend knows, saved as logged in. */
	private JsonObject login() {
		JsonObject user = new JsonObject();
		user.addProperty("userId", 7L);
		user.addProperty("telphone", PHONE);
		user.addProperty("password", "secret1");
		user.addProperty("identificationCode", "");
		user.addProperty("sex", 1);
		backend.users.put(PHONE, user);
		User saved = new User();
		saved.setUserId(7L);
		saved.setTelphone(PHONE);
		saved.setPassword("secret1");
		saved.setSex(1);
		// Saved locally as well, so the app starts logged in as the same user the backend holds.
		UserUtils.saveUser(RuntimeEnvironment.getApplication(), saved);
		return user;
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Picks province, city and district in the region dialogs by position. */
	private static void pickRegion(Activity activity, int... positions) {
		click(activity.findViewById(R.id.tv_region));
		for (int position : positions) {
			// Each click opens the next dialog, so positions are province, city, district in
			// order.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
		}
	}

	private static List<UserAddress> localAddresses() throws Exception {
		return DbUtils.create(RuntimeEnvironment.getApplication()).findAll(UserAddress.class);
	}

	private static UserAddress address(long id, String name) {
		UserAddress address = new UserAddress();
		address.setAddressId(id);
		address.setUserId(7L);
		address.setAddressName(name);
		address.setTelphone("13800002222");
		address.setProvinceName("浙江省");
		address.setProvinceId("33");
		address.setCityName("杭州市");
		address.setCityId("3301");
		address.setDistrictName("西湖区");
		address.setDistrictId("330106");
		address.setAddressContent("文三路1号");
		address.setIsDefault(2);
		return address;
	}

	/** The rows of the address list: a letter for a letter row, else the name. */
	private static List<String> rows(AddressBookListActivity list) {
		List<String> rows = new ArrayList<String>();
		// Letter rows have no addressId and carry their letter in firstSpelling.
		for (UserAddress a : list.addressList) rows.add(a.getAddressId() == null ? a.getFirstSpelling() : a.getAddressName());
		return rows;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theListReplacesTheLocalTableAToZAndSearchesDeletesEditsAndSelects() throws Exception {
		JsonObject user = login();
		JsonArray held = new JsonArray();
		for (String name : new String[] { "王五", "李四", "Anna" }) held.add(backend.gson.toJsonTree(address(backend.newId(), name)));
		user.add("addresses", held);
		// A local row the backend does not hold. After loading only the three backend addresses
		// remain, so the list replaces the table rather than merging into it.
		DbUtils.create(RuntimeEnvironment.getApplication()).save(address(1, "旧联系人"));

		AddressBookListActivity list = Robolectric.buildActivity(AddressBookListActivity.class).setup().get();
		// Each first letter gets a header row: 0 A, 1 Anna, 2 L, 3 李四, 4 W, 5 王五.
		List<String> all = Arrays.asList("A", "Anna", "L", "李四", "W", "王五");
		waitFor(() -> list.addressList != null && rows(list).equals(all));
		assertEquals(3, localAddresses().size());
		assertEquals(Arrays.asList("A", "L", "W"), list.sideBarLetters);
		float h = list.sideBar.getHeight();
		// With three letters each takes a third of the bar, so 5/6 of the height falls on W, whose
		// header is row 4.
		list.sideBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, h * 5 / 6, 0));
		assertEquals(4, list.listView.getSelectedItemPosition());

		// "li" matches the spelling of 李四, and its letter header is kept with it.
		list.searchEditText.setText("li");
		assertEquals(Arrays.asList("L", "李四"), rows(list));
		list.searchEditText.setText("");
		// 李四 (row 3) is taken from the backend, so its delete is refused and the list and local
		// table stay as they were.
		JsonElement lisi = held.remove(1);
		click(list.adapter.getView(3, null, list.listView).findViewById(R.id.btn_address_delete));
		assertEquals("地址不存在", awaitToast());
		assertEquals(all, rows(list));
		assertEquals(3, localAddresses().size());
		// Put back, the delete succeeds and removes both the row and its now empty L header.
		held.add(lisi);
		click(list.adapter.getView(3, null, list.listView).findViewById(R.id.btn_address_delete));
		waitFor(() -> rows(list).equals(Arrays.asList("A", "Anna", "W", "王五")));
		assertEquals(2, held.size());
		assertEquals(2, localAddresses().size());

		click(list.adapter.getView(1, null, list.listView).findViewById(R.id.btn_address_edit));
		Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(AddressBookAddActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(1, edit.getIntExtra("editType", 0));
		assertEquals("Anna", ((UserAddress) edit.getSerializableExtra("userAddress")).getAddressName());

		PelroVikApp.launchCount = 1;// 从个人中心打开：点选地址不去商城
		shadowOf(list).clearNextStartedActivities();
		// After the delete, row 3 is 王五.
		click(list.adapter.getView(3, null, list.listView).findViewById(R.id.ll_address_content));
		assertNull(shadowOf(list).getNextStartedActivity());
		PelroVikApp.launchCount = 2;// 从商城收货地址打开
		click(list.adapter.getView(3, null, list.listView).findViewById(R.id.ll_address_content));
		Intent select = shadowOf(list).getNextStartedActivity();
		assertEquals(ReceivingAddressActivity.class.getName(), select.getComponent().getClassName());
		assertEquals("王五", ((UserAddress) select.getSerializableExtra("userAddress")).getAddressName());
		assertTrue(list.isFinishing());
	}

	@Test
	public void theMallAddressTakesTheChosenAddressAndTheExchangeTakesThePoints() throws Exception {
		JsonObject user = login();
		// 500 points against the 300 the goods costs.
		PointsActions.addScore(backend, user, 500, "签到");
		Goods.setGoodsId(1L);
		ReceivingAddressActivity activity = Robolectric.buildActivity(ReceivingAddressActivity.class,
				new Intent().putExtra("userAddress", address(11, "王五"))).setup().get();
		waitFor(() -> text(activity, R.id.tv_address_head).equals("指尖快递定制雨伞"));
		waitFor(() -> ((ImageView) activity.findViewById(R.id.iv_address_head)).getDrawable() instanceof BitmapDrawable);
		assertEquals("300", text(activity, R.id.tv_address_credit));
		assertEquals("王五", text(activity, R.id.edt_address_name));
		assertEquals("浙江省杭州市西湖区", text(activity, R.id.tv_address_district));

		click(activity.findViewById(R.id.btn_address_submit));
		waitFor(activity::isFinishing);
		Intent done = shadowOf(activity).getNextStartedActivity();
		assertEquals(ExchangeSuccessActivity.class.getName(), done.getComponent().getClassName());
		assertEquals("指尖快递定制雨伞", done.getStringExtra("goodsName"));
		JsonObject convert = PointsActions.records(user, "converts").get(0).getAsJsonObject();
		assertEquals("王五", convert.get("receiveName").getAsString());
		assertEquals("330106", convert.get("receiveDistrictId").getAsString());
		// Record 0 is the +500 check-in and record 1 is the -300 exchange.
		assertEquals(-300, PointsActions.records(user, "scores").get(1).getAsJsonObject().get("score").getAsInt());
	}

	@Test
	public void anExchangeBeyondThePointsIsRefusedWithTheServersMessage() throws Exception {
		JsonObject user = login();
		// 100 points is below the 300 needed.
		PointsActions.addScore(backend, user, 100, "签到");
		Goods.setGoodsId(1L);
		ReceivingAddressActivity activity = Robolectric.buildActivity(ReceivingAddressActivity.class).setup().get();
		waitFor(() -> text(activity, R.id.tv_address_head).equals("指尖快递定制雨伞"));
		type(activity, R.id.edt_address_name, "王五");
		type(activity, R.id.edt_address_phone, "13800002222");
		type(activity, R.id.edt_address_road, "长安街1号");
		click(activity.findViewById(R.id.ll_address_credit_district));
		// The first item in each dialog gives 北京市, 北京市, 东城区.
		for (int position : new int[] { 0, 0, 0 }) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
		assertEquals("北京市北京市东城区", text(activity, R.id.tv_address_district));
		click(activity.findViewById(R.id.btn_address_submit));
		assertEquals("积分不足", awaitToast());
		assertFalse(activity.isFinishing());
		// A refused exchange writes no record.
		assertEquals(0, PointsActions.records(user, "converts").size());
	}

	@Test
	public void addingAndEditingAnAddressReachTheBackendAndTheLocalTable() throws Exception {
		JsonObject user = login();
		AddressBookAddActivity add = Robolectric.buildActivity(AddressBookAddActivity.class,
				new Intent().putExtra("editType", 0)).setup().get();
		// Hidden when logged in. The logged-out test below expects it shown.
		assertEquals(View.GONE, add.findViewById(R.id.have_account_txt).getVisibility());
		type(add, R.id.et_addressBook, "张三");
		type(add, R.id.et_mobilephone, "13800002222");
		type(add, R.id.et_location, "文三路1号");
		// Positions 2, 0, 1 pick 浙江省, 杭州市, 西湖区 from the region lists.
		pickRegion(add, 2, 0, 1);
		assertEquals("浙江省杭州市西湖区", add.regionText.getText().toString());
		// Setting the default makes isDefault 1. address() uses 2 for a non-default address.
		click(add.findViewById(R.id.tv_add_setDefault));
		click(add.findViewById(R.id.btn_addressBookAdd_save));
		waitFor(add::isFinishing);

		JsonObject sent = user.getAsJsonArray("addresses").get(0).getAsJsonObject();
		assertEquals("张三", sent.get("addressName").getAsString());
		assertEquals("330106", sent.get("districtId").getAsString());
		assertEquals(1, sent.get("isDefault").getAsInt());
		UserAddress result = (UserAddress) shadowOf(add).getResultIntent().getSerializableExtra("UserAddress");
		// The result code is 100 after adding and 101 after editing.
		assertEquals(100, shadowOf(add).getResultCode());
		assertEquals(sent.get("addressId").getAsLong(), result.getAddressId().longValue());
		// The first letters of 张三 give "ZS". After the rename the full spelling is "LISI".
		assertEquals("ZS", localAddresses().get(0).getFirstSpelling());

		AddressBookAddActivity edit = Robolectric.buildActivity(AddressBookAddActivity.class,
				new Intent().putExtra("editType", 1).putExtra("userAddress", localAddresses().get(0))).setup().get();
		assertEquals("13800002222", ((TextView) edit.findViewById(R.id.et_mobilephone)).getText().toString());
		type(edit, R.id.et_addressBook, "李四");
		click(edit.findViewById(R.id.btn_addressBookAdd_save));
		waitFor(edit::isFinishing);
		assertEquals(101, shadowOf(edit).getResultCode());
		assertEquals("李四", user.getAsJsonArray("addresses").get(0).getAsJsonObject().get("addressName").getAsString());
		assertEquals("LISI", localAddresses().get(0).getAllSpelling());
		// An edit updates the local row instead of adding another.
		assertEquals(1, localAddresses().size());
	}

	@Test
	public void contactsAreSortedAndATapFillsTheAddForm() throws Exception {
		PelroVikApp app = (PelroVikApp) RuntimeEnvironment.getApplication();
		// Waiting for the start-up preload first means the run below, which sees the fake cursor,
		// is the last one.
		waitFor(() -> app.getAddresses() != null);
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList(Phone.DISPLAY_NAME, Phone.NUMBER));
		// Numbers with spaces, +86 and dashes. Picking 李四 fills 13900003333, so the prefix and
		// separators are removed.
		cursor.setResults(new Object[][] { { "王五", "137 0000 4444" }, { "李四", "+86 139-0000-3333" }, { "Anna", "13600005555" } });
		shadowOf(app.getContentResolver()).setCursor(Phone.CONTENT_URI, cursor);
		new AddressPreloadThread(app).run();

		login();
		AddressBookAddActivity add = Robolectric.buildActivity(AddressBookAddActivity.class).setup().get();
		click(add.findViewById(R.id.iv_contacts));
		Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
		ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, pick).setup().get();
		// Sorted by spelling rather than in cursor order.
		assertEquals(Arrays.asList("Anna", "李四", "王五"), Arrays.asList(contacts.adapter.getItem(0).getAddressName(),
				contacts.adapter.getItem(1).getAddressName(), contacts.adapter.getItem(2).getAddressName()));
		shadowOf(contacts.listView).performItemClick(1);
		assertTrue(contacts.isFinishing());

		shadowOf(add).receiveResult(pick, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
		assertEquals("李四", ((TextView) add.findViewById(R.id.et_addressBook)).getText().toString());
		assertEquals("13900003333", ((TextView) add.findViewById(R.id.et_mobilephone)).getText().toString());
	}

	@Test
	public void aBlankNameOrAWrongPhoneIsRefusedBeforeAnyRequest() throws Exception {
		JsonObject user = login();
		AddressBookAddActivity add = Robolectric.buildActivity(AddressBookAddActivity.class).setup().get();
		// A name of only spaces counts as empty.
		type(add, R.id.et_addressBook, "  ");
		type(add, R.id.et_mobilephone, "13800002222");
		type(add, R.id.et_location, "文三路1号");
		pickRegion(add, 0, 0, 0);
		click(add.findViewById(R.id.btn_addressBookAdd_save));
		assertEquals("请填写姓名", awaitToast());
		type(add, R.id.et_addressBook, "张三");
		type(add, R.id.et_mobilephone, "12345");
		click(add.findViewById(R.id.btn_addressBookAdd_save));
		assertEquals("请输入正确的手机号码", awaitToast());
		// Back does not close the form here.
		add.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		add.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(add.isFinishing());
		// No "addresses" key means no request reached the backend.
		assertFalse(user.has("addresses"));
	}

	@Test
	public void editingAnAddressTheBackendNoLongerHoldsShowsItsMessage() throws Exception {
		login();
		UserAddress gone = new UserAddress();
		// An id the backend does not hold.
		gone.setAddressId(99L);
		gone.setAddressName("张三");
		gone.setTelphone("13800002222");
		gone.setProvinceName("北京市");
		gone.setCityName("北京市");
		gone.setDistrictName("东城区");
		gone.setAddressContent("长安街1号");
		gone.setIsDefault(2);
		AddressBookAddActivity edit = Robolectric.buildActivity(AddressBookAddActivity.class,
				new Intent().putExtra("editType", 1).putExtra("userAddress", gone)).setup().get();
		click(edit.findViewById(R.id.btn_addressBookAdd_save));
		assertEquals("地址不存在", awaitToast());
		assertFalse(edit.isFinishing());
	}

	@Test
	public void loggedOutTheAddFormOffersLogin() {
		AddressBookAddActivity add = Robolectric.buildActivity(AddressBookAddActivity.class).setup().get();
		assertEquals(View.VISIBLE, add.findViewById(R.id.have_account_txt).getVisibility());
		click(add.findViewById(R.id.have_account_txt));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
		assertEquals(LoginActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void thePersonalCentreShowsThePointsOpensItsRowsAndShares() throws Exception {
		JsonObject user = login();
		PointsActions.addScore(backend, user, 500, "签到");
		// Cleared so the wait below sees the path this activity writes.
		MyActivity.shareImagePath = null;
		MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
		waitFor(() -> text(my, R.id.tv_my_score).equals("500"));
		assertEquals(PHONE, text(my, R.id.tv_my_telephone));
		// Sex 1 is shown as ♂.
		assertEquals("♂", text(my, R.id.tv_my_sex));
		// Rows and screens are paired by index.
		int[] rows = { R.id.civ_my_head, R.id.rl_my_score, R.id.rl_my_msg, R.id.rl_mydizhi_my, R.id.rl_myexchange,
				R.id.rl_my_feedback, R.id.rl_setting_my };
		Class<?>[] screens = { AccoutInfoActivity.class, ScoreActivity.class, PointsMallActivity.class,
				AddressBookListActivity.class, MyExchangeActivity.class, FeedBackActivity.class, SettingActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(my.findViewById(rows[i]));
			assertEquals(screens[i].getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
		}

		waitFor(() -> MyActivity.shareImagePath != null);
		click(my.findViewById(R.id.rl_my_share));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.share_qq_ll));
		assertEquals("分享成功", awaitToast());
		assertEquals(MyActivity.shareImagePath, Platform.lastShared.imagePath);
		assertTrue(new File(MyActivity.shareImagePath).exists());
	}

	@Test
	public void loggedOutThePersonalCentreSendsItsRowsToLoginButFeedback() {
		MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
		// When logged out the points label asks the user to log in.
		assertEquals("登陆领取", text(my, R.id.islogin_jf_txt));
		click(my.findViewById(R.id.rl_mydizhi_my));
		assertEquals(LoginActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
		// Feedback is the one row that opens without logging in.
		click(my.findViewById(R.id.rl_my_feedback));
		assertEquals(FeedBackActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
	}
}
