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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.catcry.wheelview.WheelView;
import com.common.model.Carrier;
import com.common.utils.UserUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelrovik.db.AddressDao;
import com.pelrovik.model.User;
import com.pelrovik.model.UserAddress;
import com.pelrovik.utils.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The older address book: cards, region wheel and streets, picking, courier book. */
public class BookTest extends BackendTestCase {
	private static final String PHONE = "13800001111";

	/** A user the backend knows, saved as logged in. */
	private JsonObject login() {
		JsonObject user = new JsonObject();
		user.addProperty("userId", 7L);
		user.addProperty("telphone", PHONE);
		user.addProperty("identificationCode", "");
		backend.users.put(PHONE, user);
		User saved = new User();
		saved.setUserId(7L);
		saved.setTelphone(PHONE);
		saved.setPassword("secret1");
		UserUtils.saveUser(RuntimeEnvironment.getApplication(), saved);
		return user;
	}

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
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void aCardIsAddedWithRegionAndStreetAndAWrongMobileIsRefused() throws Exception {
		JsonObject user = login();
		EditPeopletActivity edit = open(EditPeopletActivity.class, new Intent().putExtra("addressType", 1)
				.putExtra("mode", 1).putExtra("isAdd", true));
		type(edit, R.id.et_name, "张三");
		type(edit, R.id.et_tel, "12345");
		click(edit.findViewById(R.id.tv_city));
		Dialog cities = ShadowDialog.getLatestDialog();
		((WheelView) cities.findViewById(R.id.wv_sheng)).setCurrentItem(2);
		((WheelView) cities.findViewById(R.id.wv_qu)).setCurrentItem(1);
		click(cities.findViewById(R.id.btn_city_confrim));
		assertEquals("浙江省杭州市西湖区", text(edit, R.id.tv_city));

		click(edit.findViewById(R.id.ll_chooseStreetLayout));
		Dialog streets = ShadowDialog.getLatestDialog();
		WheelView streetWheel = (WheelView) streets.findViewById(R.id.wv_jiedao);
		waitFor(() -> streetWheel.getAdapter() != null);
		streetWheel.setCurrentItem(2);
		click(streets.findViewById(R.id.btn_city_confrim));
		assertEquals("文新街道", text(edit, R.id.et_detailAddr));
		type(edit, R.id.et_detailAddr, "文新街道文三路1号");

		click(edit.findViewById(R.id.btn_confrim));
		assertEquals("手机号有问题哦，宝", awaitToast());
		assertFalse(user.has("addresses"));
		type(edit, R.id.et_tel, "13900003333");
		click(edit.findViewById(R.id.btn_confrim));
		waitFor(edit::isFinishing);

		JsonObject sent = user.getAsJsonArray("addresses").get(0).getAsJsonObject();
		assertEquals("张三", sent.get("addressName").getAsString());
		assertEquals("330106", sent.get("districtId").getAsString());
		assertEquals("文新街道文三路1号", sent.get("addressContent").getAsString());
		UserAddress result = (UserAddress) shadowOf(edit).getResultIntent().getSerializableExtra("address");
		assertEquals(sent.get("addressId").getAsLong(), result.getAddressId().longValue());
		assertEquals(1, local().size());
		assertEquals(1, local().get(0).getIsDefault().intValue());
	}

	@Test
	public void aCardFromTheBookIsEditedThenDeleted() throws Exception {
		JsonObject user = login();
		JsonArray held = new JsonArray();
		held.add(new Gson().toJsonTree(card(50, "王五")));
		user.add("addresses", held);
		AddressDao.getInstance(RuntimeEnvironment.getApplication()).insertAddress(card(50, "王五"));

		EditPeopletActivity edit = open(EditPeopletActivity.class, new Intent().putExtra("address", local().get(0)).putExtra("editType", 4));
		assertEquals("浙江省杭州市西湖区", text(edit, R.id.tv_city));
		type(edit, R.id.et_name, "王六");
		click(edit.findViewById(R.id.btn_confrim));
		waitFor(edit::isFinishing);
		assertEquals("王六", held.get(0).getAsJsonObject().get("addressName").getAsString());
		assertEquals("王六", local().get(0).getAddressName());

		EditPeopletActivity delete = open(EditPeopletActivity.class, new Intent().putExtra("address", local().get(0)).putExtra("editType", 4));
		click(delete.findViewById(R.id.btn_del));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confrim));
		waitFor(delete::isFinishing);
		assertEquals(0, held.size());
		assertEquals(0, local().size());
	}

	@Test
	public void loggedOutPickingACardOpensLogin() {
		AddressBookForSelectActivity select = open(AddressBookForSelectActivity.class, new Intent());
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
		assertEquals("李四", select.adapter.getItem(1).getAddress().getAddressName());
		assertEquals("L", select.adapter.getItem(1).getSortLetters());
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
		shadowOf(add).receiveResult(scan, 1, new Intent().putExtra("context", new Gson().toJson(card)));
		Intent fromQr = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(2, fromQr.getIntExtra("editType", 0));
		assertEquals("赵六", ((UserAddress) fromQr.getSerializableExtra("address")).getAddressName());
		shadowOf(add).receiveResult(scan, 1, new Intent().putExtra("context", "SF1001234567"));
		assertEquals("请使用本软件生成的二维码名片", awaitToast());

		File picture = File.createTempFile("card", ".png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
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
		shadowOf(add).receiveResult(contacts, Activity.RESULT_OK, new Intent().putExtra("address", card));
		Intent fromContact = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(3, fromContact.getIntExtra("editType", 0));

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
		waitFor(() -> list.getAdapter().getCount() == backend.data.getAsJsonArray("carriers").size());
		list.getAdapter().getView(1, null, list).performClick();
		assertTrue(carriers.isFinishing());
		Carrier chosen = (Carrier) shadowOf(carriers).getResultIntent().getSerializableExtra("carrier");
		assertEquals("EMS", chosen.getCarrierName());

		shadowOf(edit).receiveResult(book, shadowOf(carriers).getResultCode(), shadowOf(carriers).getResultIntent());
		assertEquals("EMS", text(edit, R.id.tv_carrier));
		assertEquals("ems", edit.address.getCarrierCode());
	}
}
