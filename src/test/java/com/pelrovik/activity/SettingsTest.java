package com.pelrovik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.common.utils.AppConstants;
import com.common.utils.CommonUtils;
import com.common.utils.UserUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelrovik.model.User;
import com.pelrovik.service.GTPushService;
import com.pelrovik.utils.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** Account, settings and information screens. */
public class SettingsTest extends BackendTestCase {
	/**
	 * Key of the backend user record; the tests read that record back by this number, so it must
	 * match the saved user's phone.
	 */
	private static final String PHONE = "13800002222";

	/** A registered user, logged in on the device: the backend and the saved user agree. */
	private User logIn(String password) {
		JsonObject record = new JsonObject();
		record.addProperty("userId", 7L);
		record.addProperty("telphone", PHONE);
		record.addProperty("password", password);
		record.addProperty("identificationCode", "code7");
		backend.users.put(PHONE, record);
		User user = new User();
		user.setUserId(7L);
		user.setTelphone(PHONE);
		user.setPassword(password);
		user.setIdentificationCode("code7");
		UserUtils.saveUser(RuntimeEnvironment.getApplication(), user);
		return user;
	}

	/** WebView.postUrl is not kept by Robolectric: this shadow keeps the URL and the body. */
	@Implements(WebView.class)
	public static class PostShadowWebView extends ShadowWebView {
		/**
		 * Static so the test can read the last post from the class without reaching the shadow
		 * instance. Only postUrl sets these fields.
		 */
		static String postedUrl;
		static byte[] postedData;

		@Implementation
		protected void postUrl(String url, byte[] data) {
			postedUrl = url;
			postedData = data;
		}
	}

	/**
	 * The shadow applies to this test only. The other tests use the stock WebView shadow.
	 */
	@Test
	@Config(shadows = PostShadowWebView.class)
	public void noticesPagesAboutAndRecommendShowWhatTheyAreGiven() {
		// With "rule" set, group 1 opens expanded, and its title is checked below.
		NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, new Intent().putExtra("rule", true)).setup().get();
		ExpandableListView list = notice.findViewById(R.id.elv_notice);
		assertTrue(list.isGroupExpanded(1));
		assertEquals("禁寄物品", ((TextView) list.getExpandableListAdapter().getGroupView(1, true, null, list)).getText().toString());

		WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", "https://www.courier.example/a.html")).setup().get();
		assertEquals("https://www.courier.example/a.html", shadowOf((WebView) web.findViewById(R.id.wv_web_main)).getLastLoadedUrl());

		FeedbackDetailActivity detail = Robolectric.buildActivity(FeedbackDetailActivity.class,
				new Intent().putExtra(AppConstants.PrefKey.Question_Detail.name(), "https://api.parcel.example/help/1.html")).setup().get();
		assertEquals("https://api.parcel.example/help/1.html", shadowOf((WebView) detail.findViewById(R.id.webview_quesdetail)).getLastLoadedUrl());

		Robolectric.buildActivity(GTMsgDetailActivity.class,
				new Intent().putExtra("url", "https://www.courier.example/event").putExtra("result", "uid=7")).setup();
		assertEquals("https://www.courier.example/event", PostShadowWebView.postedUrl);
		// The body is decoded with the default charset, which is enough because "uid=7" is ASCII.
		assertEquals("uid=7", new String(PostShadowWebView.postedData));

		Robolectric.buildActivity(AboutActivity.class).setup();

		RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		click(recommend.findViewById(R.id.comment_btn));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.share_wx_ll));
		assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.pelrovik.activity", Platform.lastShared.url);
		assertEquals("分享成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPictureFromTheGalleryIsCompressedUploadedAndShownAsTheAvatar() throws Exception {
		logIn("secret1");
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.jpg");
		// The gallery picture is 1600 by 1200. The upload is expected to come back 800 wide, half
		// the width.
		ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "jpg", picture);
		AccoutInfoActivity activity = Robolectric.buildActivity(AccoutInfoActivity.class).setup().get();
		click(activity.findViewById(R.id.rl_accountinfo_update_head));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_update_head_dialog_photo));
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		assertEquals("头像上传成功", awaitToast());

		byte[] served;
		// The backend keeps the avatar under the user id from logIn, 7.
		try (InputStream in = new URL(backend.address() + "/waybills/7.jpg").openStream()) {
			served = in.readAllBytes();
		}
		assertEquals(800, ImageIO.read(new ByteArrayInputStream(served)).getWidth());
		// A fresh screen loads the avatar asynchronously, so the test waits for a bitmap before
		// checking its width.
		AccoutInfoActivity again = Robolectric.buildActivity(AccoutInfoActivity.class).setup().get();
		ImageView head = again.findViewById(R.id.civ_my_head);
		waitFor(() -> head.getDrawable() instanceof BitmapDrawable);
		assertEquals(800, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());

		// a photo taken while the screen was recreated behind the camera is still uploaded; its file is set
		// as the 拍照 tap sets it (Robolectric has no media scanner for the camera's intent)
		ActivityController<AccoutInfoActivity> shot = Robolectric.buildActivity(AccoutInfoActivity.class).setup();
		File photo = new File(AppConstants.photoDir, "shot.jpg");
		photo.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		Field photoFile = AccoutInfoActivity.class.getDeclaredField("photoFile");
		photoFile.setAccessible(true);
		// The file is set before recreate, so the result below depends on photoFile surviving the
		// recreation.
		photoFile.set(shot.get(), photo);
		shot.recreate();
		// Clears the earlier success toast, so awaitToast cannot return it for this upload.
		ShadowToast.reset();
		// No result data is passed because the camera writes to photoFile. Request code 0 is what
		// this screen's handler receives here.
		shot.get().onActivityResult(0, Activity.RESULT_OK, null);
		assertEquals("头像上传成功", awaitToast());
	}

	@Test
	public void theNewNicknameIsSavedAndATooLongOneIsRefused() throws Exception {
		logIn("secret1");
		UpdateNicknameActivity activity = Robolectric.buildActivity(UpdateNicknameActivity.class,
				new Intent().putExtra("nickname", "老王")).setup().get();
		assertEquals("老王", activity.nicknameEdit.getText().toString());
		// Eleven characters, one over the limit of 10. The length check is local, so the toast is
		// read at once.
		activity.nicknameEdit.setText("一二三四五六七八九十一");
		click(activity.findViewById(R.id.btn_updatenickname_submit));
		assertEquals("亲~昵称的字数不可以超过10个哦...", ShadowToast.getTextOfLatestToast());

		activity.nicknameEdit.setText("快递小王");
		click(activity.findViewById(R.id.btn_updatenickname_submit));
		// Saving goes through the backend, so the test waits for the screen to finish before
		// reading the stored nickname.
		waitFor(activity::isFinishing);
		assertEquals("快递小王", UserUtils.getUser(activity).getNickName());
		assertEquals("快递小王", backend.users.get(PHONE).get("nickName").getAsString());
		assertTrue(CommonUtils.isLogin(activity));
	}

	@Test
	public void changingThePasswordNeedsTheOldOneAndTheNewOneLogsIn() throws Exception {
		logIn("secret1");
		AccoutInfoActivity info = Robolectric.buildActivity(AccoutInfoActivity.class).setup().get();
		click(info.findViewById(R.id.rl_accoutinfo_updatepwd));
		assertEquals(UpdatePwdActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

		UpdatePwdActivity activity = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
		activity.oldPwdEdit.setText("wrong12");
		activity.newPwdEdit.setText("newpass");
		click(activity.findViewById(R.id.btn_updatepwd_submit));
		// The old password is checked by the backend, so the refusal arrives asynchronously.
		assertEquals("原密码错误", awaitToast());

		activity.oldPwdEdit.setText("secret1");
		click(activity.findViewById(R.id.btn_updatepwd_submit));
		assertEquals("修改成功,请牢记新密码", awaitToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// A password change removes the saved user altogether, unlike logout below.
		assertEquals(null, UserUtils.getUser(activity));
		assertFalse(PelroVikApp.getInstance().isLoggedIn());

		// Logging in with the new password proves the backend record was changed, not only the
		// local copy.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.phoneEdit.setText(PHONE);
		login.passwordEdit.setText("newpass");
		click(login.findViewById(R.id.btn_login_submit));
		waitFor(login::isFinishing);
		assertTrue(CommonUtils.isLogin(login));
	}

	@Test
	public void personalInfoIsSentAndSavedAndABadEmailIsRefused() throws Exception {
		logIn("secret1");
		UpdateInfoActivity activity = Robolectric.buildActivity(UpdateInfoActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_updateinfoEmail)).setText("wang@");
		click(activity.findViewById(R.id.btn_updateinfoSubmit));
		assertEquals("邮箱格式有误！", ShadowToast.getTextOfLatestToast());

		((EditText) activity.findViewById(R.id.et_updateinfoEmail)).setText("wang@courier.example");
		((EditText) activity.findViewById(R.id.et_updateinfoNickName)).setText("小王");
		((EditText) activity.findViewById(R.id.et_updateinfoSign)).setText("使命必达");
		// Girl is sent as sex 2.
		activity.findViewById(R.id.rb_updateinfoGirl).performClick();
		click(activity.findViewById(R.id.tv_updateinfoDay));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based, so 4 means May and the backend stores 1990-05-01.
		picker.updateDate(1990, 4, 1);
		click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		click(activity.findViewById(R.id.btn_updateinfoSubmit));
		assertEquals("修改成功", awaitToast());
		assertTrue(activity.isFinishing());

		JsonObject record = backend.users.get(PHONE);
		assertEquals("1990-05-01", record.get("birthday").getAsString());
		assertEquals(2, record.get("sex").getAsInt());
		User saved = UserUtils.getUser(activity);
		assertEquals("小王", saved.getNickName());
		assertEquals("wang@courier.example", saved.getEmail());
		assertEquals("使命必达", saved.getSignature());
		assertTrue(CommonUtils.isLogin(activity));
	}

	@Test
	public void theOlderFeedbackFormIsKeptByTheBackendAndMayNotBeEmpty() throws Exception {
		logIn("secret1");
		FeedbookActivity activity = Robolectric.buildActivity(FeedbookActivity.class).setup().get();
		click(activity.findViewById(R.id.btn_feedbookSubmit));
		// An empty form is refused locally, before any request is made.
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) activity.findViewById(R.id.et_feedbookContent)).setText("查件页面希望能显示快递员电话");
		click(activity.findViewById(R.id.btn_feedbookSubmit));
		assertEquals("提交成功，感谢您的反馈", awaitToast());
		assertTrue(activity.isFinishing());
		JsonObject kept = backend.data.getAsJsonArray("suggestions").get(0).getAsJsonObject();
		assertEquals("查件页面希望能显示快递员电话", kept.get("content").getAsString());
		// The user id reaches the backend as the string "7".
		assertEquals("7", kept.get("userId").getAsString());
		assertEquals(PHONE, kept.get("telphone").getAsString());
	}

	@Test
	public void helpOpensTheQuestionsPageAndASuggestionMustHave15To150Characters() throws Exception {
		logIn("secret1");
		FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.lv_feedback2);
		// The questions are fetched, so the test waits until all 3 are in the list.
		waitFor(() -> list.getAdapter().getCount() == 3);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("如何查询快递？", ((TextView) first).getText().toString());
		first.performClick();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(FeedbackDetailActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("https://api.parcel.example/help/1.html", page.getStringExtra(AppConstants.PrefKey.Question_Detail.name()));

		// Three characters is under the minimum of 15. The 151 characters below are one over the
		// maximum of 150.
		activity.contentEdit.setText("太短了");
		click(activity.findViewById(R.id.btn_feedback2_submit));
		assertEquals("意见不得少于15字哦！", ShadowToast.getTextOfLatestToast());
		activity.contentEdit.setText(new String(new char[151]).replace('\0', '长'));
		click(activity.findViewById(R.id.btn_feedback2_submit));
		assertEquals("意见不得超过150字哦！", ShadowToast.getTextOfLatestToast());

		// Seventeen characters, inside the 15 to 150 range.
		activity.contentEdit.setText("希望可以按快递公司筛选我的快递列表");
		((EditText) activity.findViewById(R.id.edt_feedback2_qq)).setText("123456");
		click(activity.findViewById(R.id.btn_feedback2_submit));
		assertEquals("感谢您的反馈，我们会尽快处理", awaitToast());
		assertTrue(activity.isFinishing());
		JsonObject kept = backend.data.getAsJsonArray("suggestions").get(0).getAsJsonObject();
		assertEquals("希望可以按快递公司筛选我的快递列表", kept.get("content").getAsString());
		// The QQ entry is sent in the "email" field.
		assertEquals("123456", kept.get("email").getAsString());
		assertEquals("7", kept.get("userId").getAsString());
	}

	@Test
	public void settingsShowTheUpdateDialogForANewerVersionOrSayItIsTheLatest() throws Exception {
		logIn("secret1");
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		click(activity.findViewById(R.id.ll_settingUpdateVersLayout));
		// The check is asynchronous. The test waits until the update dialog, marked by
		// dialog_net_resure, is the latest dialog.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_net_resure) != null);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// A newer version on the backend sets isUpdate to true.
		assertTrue(UserManager.getBoolean(activity, "isUpdate", false));

		// Lowering the backend's version to 1 makes it no newer than the app, so the app is
		// reported as up to date.
		backend.data.getAsJsonObject("software").addProperty("versionNumber", 1);
		click(activity.findViewById(R.id.ll_settingUpdateVersLayout));
		assertEquals("已是最新版本", awaitToast());
		// The default here is true, so reading false proves the flag was written.
		assertFalse(UserManager.getBoolean(activity, "isUpdate", true));
	}

	@Test
	public void settingsChangeThePasswordWhenBothEntriesMatch() throws Exception {
		logIn("secret1");
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		click(activity.findViewById(R.id.ll_settingUpdatePwdLayout));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_firstChangePwd)).setText("newpass");
		((EditText) dialog.findViewById(R.id.et_firstChangeRePwd)).setText("newpas2");
		click(dialog.findViewById(R.id.btn_change));
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

		((EditText) dialog.findViewById(R.id.et_firstChangeRePwd)).setText("newpass");
		click(dialog.findViewById(R.id.btn_change));
		assertEquals("修改成功", awaitToast());
		assertTrue(activity.isFinishing());
		assertEquals("newpass", backend.users.get(PHONE).get("password").getAsString());
		assertEquals("newpass", UserUtils.getUser(activity).getPassword());
	}

	@Test
	public void settingsRowsOpenTheirScreensAndLogoutClearsThePassword() throws Exception {
		logIn("secret1");
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Rows and screens are paired by index, so both lists must stay the same length and order.
		int[] rows = { R.id.ll_myinfo, R.id.ll_settingNotify, R.id.ll_settingFeedbookLayout, R.id.ll_settingAboutLayout };
		List<Class<? extends Activity>> screens = Arrays.asList( UpdateInfoActivity.class, NotifyActivity.class, FeedbookActivity.class, AboutActivity.class);
		for (int i = 0; i < rows.length; i++) {
			click(activity.findViewById(rows[i]));
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens.get(i).getName(), next.getComponent().getClassName());
			// Each screen is started with the intent it was given, to show it opens from that row.
			Robolectric.buildActivity(screens.get(i), next).setup();
		}
		CheckBox autoPush = activity.findViewById(R.id.cb_settingAutoPush);
		// Auto push starts checked, so one click turns it off.
		assertTrue(autoPush.isChecked());
		click(autoPush);
		assertFalse(UserManager.getInstance(activity).isAutoPush());

		click(activity.findViewById(R.id.ll_settingLogoutLayout));
		// The logout broadcast is the first broadcast sent in this test.
		assertEquals("com.pelrovik.logout", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
		assertEquals(GTPushService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertFalse(CommonUtils.isLogin(activity));
		// Logout keeps the saved user and its phone, even though the login state is cleared.
		assertEquals(PHONE, UserUtils.getUser(activity).getTelphone());
	}
}
