package com.pelrovik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BookActions;

import com.catcry.softview.ScoreItem;
import com.catcry.wheelview.WheelView;
import com.common.model.Carrier;
import com.common.utils.UserUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelrovik.db.AddressDao;
import com.pelrovik.db.RegionDbHelper;
import com.pelrovik.fragment.GetUserAddressFromFriendFragment;
import com.pelrovik.model.User;
import com.pelrovik.model.UserAddress;
import com.pelrovik.service.GTMainService;
import com.pelrovik.utils.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The older address book: cards, region wheel and streets, picking, courier book. */
public class BookTest extends BackendTestCase {
	/**
	 * Key of this user in backend.users and the phone saved locally; the two must agree for
	 * requests to match.
	 */
	private static final String PHONE = "13800001111";

	/** A user the backend knows, saved as logged in. */
	private JsonObject login() {
		JsonObject user = new JsonObject();
		user.addProperty("userId", 7L);
		user.addProperty("telphone", PHONE);
		user.addProperty("identificationCode", "");
		backend.users.put(PHONE, user);
		// Registers the user with the backend and saves it locally under the same id 7, so both
		// sides see one user.
		saveUser(7L, PHONE);
		return user;
	}

	/** The user the app holds as logged in. */
	private static void saveUser(long userId, String phone) {
		User saved = new User();
		saved.setUserId(userId);
		saved.setTelphone(phone);
		saved.setPassword("secret1");
		UserUtils.saveUser(RuntimeEnvironment.getApplication(), saved);
	}

	/**
	 * Every card belongs to user 7, is type 1 and default; its three region names joined give
	 * "浙江省杭州市西湖区", which several tests expect.
	 */
	private static UserAddress card(long id, String name) {
		UserAddress address = new UserAddress();
		address.setAddressId(id);
		address.setUserId(7L);
		address.setAddressType(1);
		address.setAddressName(name);
		address.setPhone("13800002222");
		address.setProvinceName("浙江省");
		address.setProvinceId("33");
		address.setCityName("杭州市");
		address.setCityId("3301");
		address.setDistrictName("西湖区");
		address.setDistrictId("330106");
		address.setAddressContent("文三路1号");
		address.setIsDefault(1);
		return address;
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static List<UserAddress> local() {
		return AddressDao.getInstance(RuntimeEnvironment.getApplication()).queryAddresses("");
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() runs create, start and resume, so views exist and are laid out before the test
		// touches them.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void aCardIsAddedWithRegionAndStreetAndAWrongMobileIsRefused() throws Exception {
		JsonObject user = login();
		EditPeopletActivity edit = open(EditPeopletActivity.class, new Intent().putExtra("addressType", 1)
				.putExtra("mode", 1).putExtra("isAdd", true));
		type(edit, R.id.et_name, "张三");
		type(edit, R.id.et_tel, "12345");
		// Written before the dialog opens so the wheel loads this row too.
		new RegionDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("INSERT INTO GT_REGION VALUES ('71', '台湾省', '71', 1)"); // 没有城市的省
		click(edit.findViewById(R.id.tv_city));
		Dialog cities = ShadowDialog.getLatestDialog();
		((WheelView) cities.findViewById(R.id.wv_sheng)).setCurrentItem(4);
		((WheelView) cities.findViewById(R.id.wv_sheng)).setCurrentItem(2);
		((WheelView) cities.findViewById(R.id.wv_qu)).setCurrentItem(1);
		// Confirming writes the three chosen names, joined with no separator, into tv_city.
		click(cities.findViewById(R.id.btn_city_confrim));
		assertEquals("浙江省杭州市西湖区", text(edit, R.id.tv_city));

		click(edit.findViewById(R.id.ll_chooseStreetLayout));
		Dialog streets = ShadowDialog.getLatestDialog();
		WheelView streetWheel = (WheelView) streets.findViewById(R.id.wv_jiedao);
		// The streets come from the backend after the dialog opens; the wheel has no adapter until
		// then.
		waitFor(() -> streetWheel.getAdapter() != null);
		streetWheel.setCurrentItem(2);
		click(streets.findViewById(R.id.btn_city_confrim));
		// The chosen street's name is put into the detail field, which the test then extends.
		assertEquals("文新街道", text(edit, R.id.et_detailAddr));
		type(edit, R.id.et_detailAddr, "文新街道文三路1号");

		// The mobile "12345" is refused on the device: a toast shows and nothing reaches the
		// backend, so the user has no "addresses" yet.
		click(edit.findViewById(R.id.btn_confrim));
		assertEquals("手机号有问题哦，宝", awaitToast());
		assertFalse(user.has("addresses"));
		assertEquals("手机号码", ((EditText) edit.findViewById(R.id.et_tel)).getHint().toString());
		type(edit, R.id.et_tel, "13900003333");
		click(edit.findViewById(R.id.btn_confrim));
		// The screen finishes only once the backend has answered the save.
		waitFor(edit::isFinishing);

		JsonObject sent = user.getAsJsonArray("addresses").get(0).getAsJsonObject();
		assertEquals("张三", sent.get("addressName").getAsString());
		assertEquals("330106", sent.get("districtId").getAsString());
		assertEquals("文新街道文三路1号", sent.get("addressContent").getAsString());
		UserAddress result = (UserAddress) shadowOf(edit).getResultIntent().getSerializableExtra("address");
		// The returned card carries the id the backend gave it, not one made on the device.
		assertEquals(sent.get("addressId").getAsLong(), result.getAddressId().longValue());
		assertEquals(1, local().size());
		assertEquals(1, local().get(0).getIsDefault().intValue());
		// The new default card's phone is what the shortcut send screen fills in.
		assertEquals("13900003333", text(open(ShortCutSendActivity.class, new Intent()), R.id.et_send_phone));
	}

	@Test
	public void aCardFromTheBookIsEditedThenDeleted() throws Exception {
		JsonObject user = login();
		// The card is held by the backend and by the local table under the same id 50, so editing
		// and deleting find it on both sides.
		JsonArray held = new JsonArray();
		held.add(new Gson().toJsonTree(card(50, "王五")));
		user.add("addresses", held);
		AddressDao.getInstance(RuntimeEnvironment.getApplication()).insertAddress(card(50, "王五"));

		// editType 4 opens an existing card for editing, as the address book itself does.
		EditPeopletActivity edit = open(EditPeopletActivity.class, new Intent().putExtra("address", local().get(0)).putExtra("editType", 4));
		assertEquals("浙江省杭州市西湖区", text(edit, R.id.tv_city));
		type(edit, R.id.et_name, "王六");
		click(edit.findViewById(R.id.btn_confrim));
		waitFor(edit::isFinishing);
		// held is the array the backend keeps, so its changes show here directly.
		assertEquals("王六", held.get(0).getAsJsonObject().get("addressName").getAsString());
		assertEquals("王六", local().get(0).getAddressName());

		EditPeopletActivity delete = open(EditPeopletActivity.class, new Intent().putExtra("address", local().get(0)).putExtra("editType", 4));
		click(delete.findViewById(R.id.btn_del));
		// Deleting needs the confirmation dialog; without it nothing is sent.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confrim));
		waitFor(delete::isFinishing);
		assertEquals(0, held.size());
		assertEquals(0, local().size());
	}

	@Test
	public void theTitleBarButtonShowsItsWordBesideTheBackText() {
		login();
		AddressBookForSelectActivity select = open(AddressBookForSelectActivity.class, new Intent());
		View add = select.findViewById(R.id.iv_topbarRight1);
		assertEquals("添加", add.getContentDescription());
		// The add button must sit wholly to the right of the back layout, never over it.
		assertTrue(add.getLeft() >= select.findViewById(R.id.ll_topbarBackLayout).getRight());
	}

	@Test
	public void loggedOutPickingACardOpensLogin() {
		AddressBookForSelectActivity select = open(AddressBookForSelectActivity.class, new Intent());
		// With no saved user the picker starts the login screen.
		assertEquals(LoginActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theCardsArePickedAToZFilteredAndAddedByHandQrCardPictureOrContact() throws Exception {
		login();
		for (String name : new String[] { "王五", "李四", "Anna" }) {
			AddressDao.getInstance(RuntimeEnvironment.getApplication()).insertAddress(card(backend.newId(), name));
		}
		AddressBookForSelectActivity select = open(AddressBookForSelectActivity.class, new Intent());
		ListView list = select.findViewById(R.id.country_lvcountry);
		// Cards are sorted by first letter: Anna under A, 李四 under L, 王五 under W.
		assertEquals("李四", select.adapter.getItem(1).getAddress().getAddressName());
		assertEquals("L", select.adapter.getItem(1).getSortLetters());
		// The filter matches the pinyin "wang", leaving only 王五.
		type(select, R.id.filter_edit, "wang");
		assertEquals(1, select.adapter.getCount());
		shadowOf(list).performItemClick(0);
		assertEquals(1, shadowOf(select).getResultCode());
		assertEquals("王五", ((UserAddress) shadowOf(select).getResultIntent().getSerializableExtra("address")).getAddressName());

		AddressBookForSelectActivity add = open(AddressBookForSelectActivity.class, new Intent());
		click(add.findViewById(R.id.iv_topbarRight1));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_handwrite));
		Intent byHand = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(EditPeopletActivity.class.getName(), byHand.getComponent().getClassName());
		assertTrue(byHand.getBooleanExtra("isAdd", false));

		UserAddress card = card(1, "赵六");
		click(add.findViewById(R.id.iv_topbarRight1));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_scanner));
		Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// A scanned card arrives as JSON under "context" and opens the form with editType 2.
		shadowOf(add).receiveResult(scan, 1, new Intent().putExtra("context", new Gson().toJson(card)));
		Intent fromQr = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(2, fromQr.getIntExtra("editType", 0));
		assertEquals("赵六", ((UserAddress) fromQr.getSerializableExtra("address")).getAddressName());
		// A scanned text that is not a card is refused with a toast and opens nothing.
		shadowOf(add).receiveResult(scan, 1, new Intent().putExtra("context", "SF1001234567"));
		assertEquals("请使用本软件生成的二维码名片", awaitToast());

		File picture = File.createTempFile("card", ".png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// The picture is the app's own QR rendering of the card; read back from the album it
			// opens the form with editType 1.
			AppUtils.createQrCode(card).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		click(add.findViewById(R.id.iv_topbarRight1));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_xiangce));
		Intent album = shadowOf(add).getNextStartedActivityForResult().intent;
		shadowOf(add).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Intent fromPicture = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(1, fromPicture.getIntExtra("editType", 0));
		assertEquals("赵六", ((UserAddress) fromPicture.getSerializableExtra("address")).getAddressName());

		click(add.findViewById(R.id.iv_topbarRight1));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_importFromUserBook));
		Intent contacts = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(ContactsActivity.class.getName(), contacts.getComponent().getClassName());
		PelroVikApp app = (PelroVikApp) RuntimeEnvironment.getApplication();
		// The list is replaced only after the app's own load has set it, so that load cannot
		// overwrite it.
		waitFor(() -> app.getAddresses() != null);
		app.addresses = new ArrayList<UserAddress>(Arrays.asList(card));
		ContactsActivity phoneBook = open(ContactsActivity.class, contacts);
		shadowOf((ListView) phoneBook.findViewById(R.id.lv_addressBook)).performItemClick(0);
		// The contacts screen's result is fed to the picker as the system would return it; it
		// opens the form with editType 3.
		shadowOf(add).receiveResult(contacts, shadowOf(phoneBook).getResultCode(), shadowOf(phoneBook).getResultIntent());
		Intent fromContact = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(3, fromContact.getIntExtra("editType", 0));

		// When the form returns OK, the picker hands the card on as its own result and finishes.
		shadowOf(add).receiveResult(fromContact, Activity.RESULT_OK, new Intent().putExtra("address", card));
		assertEquals("赵六", ((UserAddress) shadowOf(add).getResultIntent().getSerializableExtra("address")).getAddressName());
		assertTrue(add.isFinishing());
	}

	@Test
	public void theCourierBookReturnsTheTappedCarrierToTheCard() throws Exception {
		login();
		EditPeopletActivity edit = open(EditPeopletActivity.class, new Intent().putExtra("isAdd", true));
		click(edit.findViewById(R.id.tv_carrier));
		Intent book = shadowOf(edit).getNextStartedActivityForResult().intent;
		CarrierbookSendActivity carriers = open(CarrierbookSendActivity.class, book);
		ListView list = carriers.findViewById(R.id.lv_menutop);
		// Waits until the list holds every carrier in the backend data.
		waitFor(() -> list.getAdapter().getCount() == backend.data.getAsJsonArray("carriers").size());
		// The click goes to the row view itself; row 1 is EMS.
		list.getAdapter().getView(1, null, list).performClick();
		assertTrue(carriers.isFinishing());
		Carrier chosen = (Carrier) shadowOf(carriers).getResultIntent().getSerializableExtra("carrier");
		assertEquals("EMS", chosen.getCarrierName());

		shadowOf(edit).receiveResult(book, shadowOf(carriers).getResultCode(), shadowOf(carriers).getResultIntent());
		assertEquals("EMS", text(edit, R.id.tv_carrier));
		// The carrier's code is kept on the card being edited, beside the name shown.
		assertEquals("ems", edit.address.getCarrierCode());
	}

	private static Fragment shown(AddressBookMainActivity book) {
		return book.getSupportFragmentManager().findFragmentById(R.id.ll_myFragmentContainer);
	}

	@Test
	public void theAddressBookListsTheCardsOfTheChosenKindAndOpensOneForEditing() throws Exception {
		login();
		UserAddress friends = card(61, "李四");
		// Type 2 makes this a friend's card; the first tab lists both kinds, "mine" only type 1.
		friends.setAddressType(2);
		AddressDao.getInstance(RuntimeEnvironment.getApplication()).insertAddress(friends);
		AddressDao.getInstance(RuntimeEnvironment.getApplication()).insertAddress(card(62, "王五"));
		AddressBookMainActivity book = open(AddressBookMainActivity.class, new Intent());
		ListView list = book.findViewById(R.id.lv_addressBook);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("李四", ((ScoreItem) list.getAdapter().getItem(0)).getAddress().getAddressName());

		click(book.findViewById(R.id.tv_flag_mine));
		assertEquals("我的地址", text(book, R.id.tv_flag_current));
		ListView mine = book.findViewById(R.id.lv_addressBook);
		assertEquals(1, mine.getAdapter().getCount());
		shadowOf(mine).performItemClick(0);
		Intent edit = shadowOf(book).getNextStartedActivity();
		assertEquals(EditPeopletActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(4, edit.getIntExtra("editType", 0));
		assertEquals("王五", ((UserAddress) edit.getSerializableExtra("address")).getAddressName());

		click(book.findViewById(R.id.iv_topbarRight1));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_handwrite));
		assertTrue(shadowOf(book).getNextStartedActivity().getBooleanExtra("isAdd", false));

		click(book.findViewById(R.id.tv_flag_friend));
		// The friends' tab swaps in its fragment and hides the add button.
		assertTrue(shown(book) instanceof GetUserAddressFromFriendFragment);
		assertEquals(View.GONE, book.findViewById(R.id.iv_topbarRight1).getVisibility());
	}

	/** The friends' tab of a fresh address book, its list once loaded. */
	private ListView friendsTab() throws Exception {
		AddressBookMainActivity book = open(AddressBookMainActivity.class, new Intent());
		click(book.findViewById(R.id.tv_flag_friend));
		ListView list = book.findViewById(R.id.friend_lv);
		// The tab shows a progress dialog while loading; the list is ready once that dialog exists
		// and is dismissed.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
		return list;
	}

	private static View row(ListView list, int position) {
		// A row built fresh from the adapter, so it reflects the current data.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void aFriendIsFoundAskedForAnAddressAndAgreeingSendsTheCard() throws Exception {
		JsonObject me = login();
		JsonObject other = new JsonObject();
		other.addProperty("userId", 8L);
		other.addProperty("telphone", "13900002222");
		other.addProperty("identificationCode", "");
		backend.users.put("13900002222", other);
		Robolectric.buildService(GTMainService.class).create();

		ListView list = friendsTab();
		AddressBookMainActivity book = (AddressBookMainActivity) list.getContext();
		((EditText) book.findViewById(R.id.search_friend_et)).setText("13900002222");
		click(book.findViewById(R.id.search_friend_iv));
		waitFor(() -> list.getAdapter().getCount() == 1);
		backend.users.remove("13900002222"); // gone before the request: the server says so
		click(row(list, 0).findViewById(R.id.btn_friend_action));
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_msg)).setText("我是张三");
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
		assertEquals("没有找到朋友", awaitToast());
		backend.users.put("13900002222", other);
		// After the new search the row must hold a new item; clicking before that would act on the
		// stale one.
		Object gone = list.getAdapter().getItem(0);
		click(book.findViewById(R.id.search_friend_iv));
		waitFor(() -> list.getAdapter().getItem(0) != gone);
		click(row(list, 0).findViewById(R.id.btn_friend_action));
		Dialog ask = ShadowDialog.getLatestDialog();
		((EditText) ask.findViewById(R.id.et_msg)).setText("我是张三");
		click(ask.findViewById(R.id.btn_confirm));
		// Sending a request stores it on the receiver with the message and state 1.
		waitFor(() -> BookActions.friends(other).size() == 1);
		JsonObject request = BookActions.friends(other).get(0).getAsJsonObject();
		assertEquals("我是张三", request.get("reqMsg").getAsString());
		assertEquals(1, request.get("state").getAsInt());

		// Now acting as user 8 against the same backend, to answer the request.
		saveUser(8L, "13900002222");
		ListView received = friendsTab();
		waitFor(() -> received.getAdapter().getCount() == 1);
		AddressBookMainActivity theirs = (AddressBookMainActivity) received.getContext();
		click(row(received, 0).findViewById(R.id.btn_friend_action));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
		Intent pick = shadowOf(theirs).getNextStartedActivityForResult().intent;
		assertEquals(AddressBookMainActivity.GET_FROM_FRIEND, pick.getIntExtra("type", 0));
		// The chosen card goes to the fragment directly; agreeing sets state 2 and stores the card
		// as JSON.
		shown(theirs).onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("address", card(70, "赵六")));
		waitFor(() -> request.get("state").getAsInt() == 2);
		assertTrue(request.get("respAddressJson").getAsString().contains("赵六"));

		// Back as user 7, the answered request shows the sent card's name and region first.
		saveUser(7L, PHONE);
		ListView mine = friendsTab();
		waitFor(() -> mine.getAdapter().getCount() == 1);
		assertTrue(((TextView) row(mine, 0).findViewById(R.id.tv_friend_state)).getText().toString().startsWith("赵六 浙江省杭州市西湖区"));
		assertEquals(1, BookActions.friends(me).size());
	}

	@Test
	public void aRequestIsRefusedAndAnotherDeleted() throws Exception {
		JsonObject me = login();
		// Two requests from the same sender to user 7, told apart only by friendId.
		for (long friendId : new long[] { 80, 81 }) {
			JsonObject request = new JsonObject();
			request.addProperty("friendId", friendId);
			request.addProperty("reqId", 9L);
			request.addProperty("respId", 7L);
			request.addProperty("reqName", "钱七");
			request.addProperty("reqPhone", "13700003333");
			request.addProperty("state", 1);
			BookActions.friends(me).add(request);
		}
		ListView list = friendsTab();
		waitFor(() -> list.getAdapter().getCount() == 2);
		click(row(list, 0).findViewById(R.id.btn_friend_refuse));
		// Refusing sets the request's state to 3.
		waitFor(() -> BookActions.friends(me).get(0).getAsJsonObject().get("state").getAsInt() == 3);
		click(row(list, 1).findViewById(R.id.btn_friend_delete));
		// Deleting needs the confirmation and removes the request from the backend list.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confrim));
		waitFor(() -> BookActions.friends(me).size() == 1);
		waitFor(() -> list.getAdapter().getCount() == 1);
	}

	@Test
	public void theQrCardIsSavedAndScanningTheImageGivesTheCardBack() throws Exception {
		ErWeiMaActivity qr = open(ErWeiMaActivity.class, new Intent().putExtra("address", card(90, "孙八")));
		assertEquals("孙八", text(qr, R.id.erweima_name_tv));
		assertEquals("浙江省杭州市西湖区", text(qr, R.id.erweima_add_tv));
		click(qr.findViewById(R.id.erweima_save_icon_iv));
		// The card is saved under namecard/ on external storage, named after the card.
		File saved = new File(Environment.getExternalStorageDirectory(), "namecard/孙八.png");
		assertEquals("名片已保存到" + saved.getPath(), awaitToast());

		// Robolectric's media player needs media info for any source; this lets the scan beep be
		// prepared.
		ShadowMediaPlayer.setMediaInfoProvider(beep -> new ShadowMediaPlayer.MediaInfo());
		// The scanner reads its frames from the image file named by this property.
		System.setProperty("pelrovik.camera", saved.getPath());
		CaptureActivity scanner = open(CaptureActivity.class, new Intent().putExtra("type", 0));
		SurfaceView preview = scanner.findViewById(R.id.preview_view);
		// The fake surface never calls its callbacks, so surfaceCreated is called by hand to start
		// the preview.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(preview.getHolder());
		waitFor(() -> {
			// Moving the clock on lets the scanner's scheduled work run between frames.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return scanner.isFinishing();
		});
		// Cleared so later tests do not read this image.
		System.clearProperty("pelrovik.camera");
		UserAddress card = AppUtils.parseAddress(shadowOf(scanner).getResultIntent().getStringExtra("context"), 1);
		assertEquals("孙八", card.getAddressName());
		assertEquals("330106", card.getDistrictId());
	}

	@Test
	public void theServiceBringsTheChangedCardsIntoTheLocalTableAndConfirmsThem() throws Exception {
		JsonObject user = login();
		AddressDao dao = AddressDao.getInstance(RuntimeEnvironment.getApplication());
		dao.insertAddress(card(101, "旧名字"));
		dao.insertAddress(card(102, "要删的"));
		JsonArray held = new JsonArray();
		String[] names = { "新名片", "新名字", "已同步" };
		// sync 1 is a new card, 2 a changed card, 4 one already in step; the 4 entry is not
		// written locally.
		int[] syncs = { 1, 2, 4 };
		for (int i = 0; i < 3; i++) {
			JsonObject a = new Gson().toJsonTree(card(100 + i, names[i])).getAsJsonObject();
			a.addProperty("sync", syncs[i]);
			held.add(a);
		}
		user.add("addresses", held);
		JsonObject gone = new JsonObject();
		gone.addProperty("addressId", 102);
		// sync 3 asks for the local card 102 to be deleted.
		gone.addProperty("sync", 3);
		JsonArray removed = new JsonArray();
		removed.add(gone);
		user.add("removedAddresses", removed);

		Robolectric.buildService(GTMainService.class).create();
		// The service confirms by setting sync to 4 on what it applied and emptying the removed
		// list.
		waitFor(() -> removed.size() == 0 && held.get(0).getAsJsonObject().get("sync").getAsInt() == 4
				&& held.get(1).getAsJsonObject().get("sync").getAsInt() == 4);
		assertEquals("新名片", dao.findAddress("100").getAddressName());
		assertEquals("新名字", dao.findAddress("101").getAddressName());
		// findAddress returns an empty card, not null, when nothing has that id.
		assertEquals(null, dao.findAddress("102").getAddressName());
		// Left are 100, newly inserted, and 101, renamed; 102 is deleted.
		assertEquals(2, local().size());
	}
}
