package com.pelrovik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import backend.PointsActions;

import com.catcry.softview.ScoreItem;
import com.catcry.xlistview.XListView;
import com.common.model.Waybill;
import com.common.utils.UserUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrovik.fragment.ActiveFragment;
import com.pelrovik.fragment.CountFragment;
import com.pelrovik.fragment.EvaluateFragment;
import com.pelrovik.model.EvaluationCarrier;
import com.pelrovik.model.Propaganda;
import com.pelrovik.model.SpeedRankingList;
import com.pelrovik.model.User;
import com.pelrovik.utils.Md5Utils;
import com.pelrovik.utils.StringEncryptor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.net.URLEncoder;
import java.util.Arrays;

/** The older user centre: profile tabs, head picture, ranking, events, points, lottery, reviews, skins. */
public class ProfileTest extends BackendTestCase {
	/**
	 * a different phone from the points tests so the two users never mix
	 */
	private static final String PHONE = "13800001111";

	/** A user the backend knows, saved as logged in. */
	private JsonObject login() {
		JsonObject user = new JsonObject();
		user.addProperty("userId", 7L);
		user.addProperty("telphone", PHONE);
		user.addProperty("password", "secret1");
		user.addProperty("identificationCode", "code7");
		user.addProperty("nickName", "小七");
		backend.users.put(PHONE, user);
		User saved = new User();
		saved.setUserId(7L);
		saved.setTelphone(PHONE);
		saved.setPassword("secret1");
		saved.setIdentificationCode("code7");
		saved.setNickName("小七");
		// the ticket is not yet taken; the lottery test waits for this to turn 1
		saved.setIsTakeTicked(0);
		UserUtils.saveUser(RuntimeEnvironment.getApplication(), saved);
		return user;
	}

	private UserInfoActivity1 profile() {
		login();
		return Robolectric.buildActivity(UserInfoActivity1.class).setup().get();
	}

	private static Fragment shown(UserInfoActivity1 a) {
		return a.getSupportFragmentManager().findFragmentById(R.id.fl_userinfoFramentContainer);
	}

	/** The rows an XListView shows (its footer left out). */
	private static int rows(XListView list) {
		// the footer counts as a row, so 10 ranking rows give a count of 11; without an adapter
		// nothing is shown
		return list.getAdapter() == null ? 0 : list.getCount() - 1;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static File picture(String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// a small 40 by 30 PNG that passes the size check and decodes as a picture
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Picks a file from the gallery: the head picker dialog, then the media store's answer. */
	private static void pickFromGallery(UserInfoActivity1 a, File file) {
		click(a.findViewById(R.id.ib_userinfoHead));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_updateHeadChoose));
		IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		// the activity turns the returned uri into a path through the media store's DATA column,
		// so a cursor answering that uri is registered
		Uri uri = Uri.parse("content://gallery/images/" + file.getName());
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		cursor.setResults(new Object[][] { { file.getAbsolutePath() } });
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(uri, cursor);
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
	}

	@Test
	public void theProfileShowsTheUserSwitchesTabsAndClosesOnLogout() throws Exception {
		UserInfoActivity1 a = profile();
		assertEquals("小七", text(a, R.id.tv_userinfoName));
		assertEquals(PHONE, text(a, R.id.tv_userinfoCurrentAccount));
		click(a.findViewById(R.id.ll_userinfoActivity));
		assertTrue(shown(a) instanceof ActiveFragment);
		waitFor(() -> rows(a.findViewById(R.id.xl_activeList)) == 1);

		// the platform hands a receiver the context that registered it; Robolectric hands its base context
		Intent logout = new Intent("com.pelrovik.logout");
		for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(logout)) {
			// the receiver is called directly so it gets the activity and can finish it
			receiver.onReceive(a, logout);
		}
		assertTrue(a.isFinishing());
	}

	@Test
	public void aNewHeadPictureIsCroppedShownAndUploadedAndATooLargeOneIsRefused() throws Exception {
		UserInfoActivity1 a = profile();
		File big = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.jpg");
		try (RandomAccessFile raf = new RandomAccessFile(big, "rw")) {
			// the length is set without writing data; the size alone is enough for the refusal
			raf.setLength(9L * 1024 * 1024);
		}
		pickFromGallery(a, big);
		assertEquals("选择的头像过大，请重新选择", awaitToast());
		// a refused picture starts no crop
		assertNull(shadowOf(a).getNextStartedActivityForResult());
		// a picture whose provider gives no path is passed over
		click(a.findViewById(R.id.ib_userinfoHead));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_updateHeadChoose));
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://gallery/images/gone.png")));
		assertNull(shadowOf(a).getNextStartedActivityForResult());

		pickFromGallery(a, picture("head.png"));
		IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(CropperMainActivity.class.getName(), crop.intent.getComponent().getClassName());
		CropperMainActivity cropper = Robolectric.buildActivity(CropperMainActivity.class, crop.intent).setup().get();
		click(cropper.findViewById(R.id.btn_cropperOk));
		assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
		// the cropped picture is stored under the files dir, named by the user id 7
		assertTrue(new File(a.getFilesDir(), "7").length() > 0);

		// the answer to the crop request is what starts the upload
		shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
		assertEquals("头像上传成功", awaitToast());
		// the backend serves the stored picture to the next profile screen
		UserInfoActivity1 again = Robolectric.buildActivity(UserInfoActivity1.class).setup().get();
		ImageView head = again.findViewById(R.id.iv_userinfoHead);
		waitFor(() -> head.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void theSpeedRankingComesInPagesOfTenFastestFirst() throws Exception {
		UserInfoActivity1 a = profile();
		XListView list = a.findViewById(R.id.xl_rankList);
		waitFor(() -> rows(list) == 10);
		// the first page is the ten fastest, led by 60.1
		assertEquals(60.1f, ((SpeedRankingList) list.getItemAtPosition(0)).getSpeed(), 0.01);
		// the backend holds eleven entries, so the next page adds just one
		click(list.getMoreView());
		waitFor(() -> rows(list) == 11);
		assertEquals("橙子", ((SpeedRankingList) list.getItemAtPosition(10)).getNickName());
		// a pull starts again from the first page of ten
		list.pull();
		waitFor(() -> rows(list) == 10);
		// with the backend down, the pull must still stop refreshing
		backend.stop();
		list.pull();
		waitFor(() -> !list.isRefreshing());
	}

	@Test
	public void theEventsListTheActiveOnesAndSayWhenThereAreNone() throws Exception {
		UserInfoActivity1 a = profile();
		click(a.findViewById(R.id.ll_userinfoActivity));
		XListView list = a.findViewById(R.id.xl_activeList);
		waitFor(() -> rows(list) == 1);
		assertEquals("寄快递送积分", ((Propaganda) list.getItemAtPosition(0)).getPropagandaName());

		// state 0 makes every event inactive, so the list comes back empty
		for (JsonElement e : backend.data.getAsJsonArray("propaganda")) e.getAsJsonObject().addProperty("state", 0);
		list.pull();
		assertEquals("暂时还没有活动", awaitToast());
		assertFalse(list.isRefreshing());
	}

	@Test
	public void thePointsShowWhatRemainsAndTheRecordsNewestFirst() throws Exception {
		UserInfoActivity1 a = profile();
		JsonObject user = backend.users.get(PHONE);
		// 100 then -30 leaves 70, and the later -30 record is listed first
		PointsActions.addScore(backend, user, 100, "寄件奖励");
		PointsActions.addScore(backend, user, -30, "兑换雨伞");
		click(a.findViewById(R.id.ll_userinfoScore));
		waitFor(() -> text(a, R.id.tv_scoreNum).equals("70"));
		XListView list = a.findViewById(R.id.xl_scoreList);
		assertEquals(2, rows(list));
		assertEquals("兑换雨伞", ((ScoreItem) list.getItemAtPosition(0)).getUserScore().getSource());
	}

	@Test
	@Config(shadows = SettingsTest.PostShadowWebView.class)
	public void theLotteryRefusesAnEmptyNameThenSavesTheUserPostsTheSignedFormAndTakesTheTicket() throws Exception {
		UserInfoActivity1 a = profile();
		click(a.findViewById(R.id.ll_userinfoTicket));
		click(a.findViewById(R.id.btn_lotterySubmit));
		// an empty name is refused before any request
		assertEquals("请填入姓名，宝", awaitToast());

		((EditText) a.findViewById(R.id.et_lotteryName)).setText("张三");
		((EditText) a.findViewById(R.id.et_lotteryIdcard)).setText("110101199001011234");
		click(a.findViewById(R.id.btn_lotterySubmit));
		waitFor(() -> UserUtils.getUser(a).getIsTakeTicked() == 1);
		JsonObject held = backend.users.get(PHONE);
		assertEquals("张三", held.get("userName").getAsString());
		assertEquals("110101199001011234", held.get("idnumber").getAsString());
		assertEquals(1, held.get("isTakeTicked").getAsInt());
		// saving the lottery details keeps the identification code already held
		assertEquals("code7", UserUtils.getUser(a).getIdentificationCode());

		assertEquals("https://emb.500.com/common/act/courier/index?", SettingsTest.PostShadowWebView.postedUrl);
		String body = new String(SettingsTest.PostShadowWebView.postedData);
		StringEncryptor encryptor = new StringEncryptor("YOUR_ENCRYPTION_KEY");
		// each field is encrypted, then stripped of newlines and '=' before it is posted and
		// signed
		String name = encryptor.encrypt("张三").replace("\n", "").replace("=", "");
		String phone = encryptor.encrypt(PHONE).replace("\n", "").replace("=", "");
		String idcard = encryptor.encrypt("110101199001011234").replace("\n", "").replace("=", "");
		// the timestamp is made at submit time, so it is read back from the posted body
		String timestamp = body.replaceAll(".*timestamp=(\\d+).*", "$1");
		// the sign is the lowercase MD5 of partner id, timestamp, the three encrypted fields, then
		// the user id 7 and the secret
		String sign = Md5Utils.md5(("YOUR_PARTNER_ID" + timestamp + name + phone + idcard + "7YOUR_SIGN_SECRET").getBytes()).toLowerCase();
		// field values are URL encoded in the body; the id card between mobile and userid is
		// covered by the sign
		assertTrue(body, body.startsWith("partner_id=YOUR_PARTNER_ID&timestamp=" + timestamp + "&realname=" + URLEncoder.encode(name) + "&mobile=" + URLEncoder.encode(phone)));
		assertTrue(body, body.endsWith("&userid=7&sign=" + sign));
	}

	@Test
	public void theCourierCommentsTotalEachCarriersReviews() throws Exception {
		UserInfoActivity1 a = profile();
		// two reviews of one carrier, 4 and 5: a count of 2 and an average of 4.5
		for (int score : new int[] { 4, 5 }) {
			JsonObject review = new JsonObject();
			review.addProperty("carrierId", 1);
			review.addProperty("score", score);
			backend.data.getAsJsonArray("evaluations").add(review);
		}
		// the fragment is put in by hand and the looper idled so it is attached before its list is
		// looked up
		a.getSupportFragmentManager().beginTransaction().replace(R.id.fl_userinfoFramentContainer, new EvaluateFragment()).commit();
		shadowOf(a.getMainLooper()).idle();
		XListView list = a.findViewById(R.id.xl_evaluationList);
		waitFor(() -> rows(list) == 1);
		EvaluationCarrier carrier = (EvaluationCarrier) list.getItemAtPosition(0);
		assertEquals("顺丰速运", carrier.getCarrierName());
		assertEquals(2L, (long) carrier.getTotalCount());
		assertEquals(4.5, carrier.getTotalGrade(), 0.001);
		// a review the server cannot total, then no server: the refresh ends either way
		JsonObject unreadable = new JsonObject();
		unreadable.addProperty("carrierId", 1);
		// a score that is not a number
		unreadable.addProperty("score", "五");
		backend.data.getAsJsonArray("evaluations").add(unreadable);
		list.pull();
		waitFor(() -> !list.isRefreshing());
		backend.stop();
		list.pull();
		waitFor(() -> !list.isRefreshing());

		CountFragment count = new CountFragment();
		a.getSupportFragmentManager().beginTransaction().replace(R.id.fl_userinfoFramentContainer, count).commit();
		shadowOf(a.getMainLooper()).idle();
		// the count page only has to inflate
		assertTrue(count.getView() != null);
	}

	@Test
	public void theSkinsShowInTheGridAndATapOpensTheDressUp() throws Exception {
		PersonalityActivity a = Robolectric.buildActivity(PersonalityActivity.class).setup().get();
		RecyclerView grid = a.findViewById(R.id.app_recyclerview);
		// the backend holds three skins, the third shown last
		waitFor(() -> grid.getChildCount() == 3);
		assertEquals("暗夜", ((TextView) grid.getChildAt(2).findViewById(R.id.tv_personality)).getText().toString());
		ImageView skin = grid.getChildAt(0).findViewById(R.id.iv_personality);
		waitFor(() -> skin.getDrawable() instanceof BitmapDrawable);
		click(grid.getChildAt(0));
		assertEquals(PersonalityDressUpActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aWaybillIsDressedInAPictureFromTheGalleryThenItsNotesOpen() throws Exception {
		JsonObject held = backend.data.getAsJsonArray("waybills").get(0).getAsJsonObject();
		held.addProperty("customExpressPicName", "");
		// built from the very object the backend holds, so the upload's change shows in it
		Waybill waybill = backend.gson.fromJson(held, Waybill.class);
		PersonalityDressUpActivity a = Robolectric.buildActivity(PersonalityDressUpActivity.class,
				new Intent().putExtra("waybill", waybill)).setup().get();
		click(a.findViewById(R.id.photo_gallery_btn));
		IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("skin.png"))));
		IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
		// the gallery pick goes on to the system crop action
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// a cancelled crop uploads nothing
		shadowOf(a).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
		// time for a stray upload to answer, then idling so any toast would show
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getTextOfLatestToast());
		// no crop app runs, so the test puts a picture where the crop was told to write
		File cut = new File(((Uri) crop.intent.getParcelableExtra("output")).getPath());
		cut.getParentFile().mkdirs();
		picture("cut.png").renameTo(cut);
		shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
		assertEquals("上传成功", awaitToast());
		// the uploaded name is "custom_", the waybill code, then ".png"
		assertEquals("custom_W201611010001.png", held.get("customExpressPicName").getAsString());

		click(a.findViewById(R.id.remark_btn));
		Intent notes = shadowOf(a).getNextStartedActivity();
		assertEquals(ExpressNotesActivity.class.getName(), notes.getComponent().getClassName());
		assertEquals("W201611010001", ((Waybill) notes.getSerializableExtra("waybill")).getWaybillCode());
	}
}
