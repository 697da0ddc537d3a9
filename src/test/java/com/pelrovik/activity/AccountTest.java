package com.pelrovik.activity;

import android.widget.TextView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.common.service.BootPushService;
import com.common.utils.CommonUtils;
import com.common.utils.UserUtils;
import com.google.gson.JsonObject;
import com.pelrovik.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, forgotten password, and the envelope's error results. */
public class AccountTest extends BackendTestCase {
	/**
	 * The backend's users map is keyed by this phone number.
	 */
	private static final String PHONE = "13800001111";

	private void addUser(String password) {
		JsonObject user = new JsonObject();
		user.addProperty("userId", 7L);
		user.addProperty("telphone", PHONE);
		user.addProperty("password", password);
		user.addProperty("identificationCode", "");
		backend.users.put(PHONE, user);
	}

	private LoginActivity login(String password) throws Exception {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.phoneEdit.setText(PHONE);
		activity.passwordEdit.setText(password);
		click(activity.findViewById(R.id.btn_login_submit));
		return activity;
	}

	@Test
	public void loginSavesTheUserAndAWrongPasswordShowsTheServerMessage() throws Exception {
		addUser("secret1");
		// The wrong password comes first: the toast carries the server's message, the screen stays
		// open and nothing is saved as logged in.
		LoginActivity wrong = login("nope99");
		assertEquals("密码错误", awaitToast());
		assertFalse(wrong.isFinishing());
		assertFalse(CommonUtils.isLogin(wrong));

		LoginActivity activity = login("secret1");
		waitFor(activity::isFinishing);
		User user = UserUtils.getUser(activity);
		assertEquals(Long.valueOf(7), user.getUserId());
		// Compared with the backend record rather than a literal, so the check follows whatever
		// the backend stores.
		assertEquals(backend.users.get(PHONE).get("identificationCode").getAsString(), user.getIdentificationCode());
		assertTrue(CommonUtils.isLogin(activity));
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(PHONE, ((TextView) settings.findViewById(R.id.tv_settingCurrentAccount)).getText().toString());
	}

	@Test
	public void registerNeedsTheCaptchaTheServerSent() throws Exception {
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		activity.phoneEdit.setText(PHONE);
		click(activity.findViewById(R.id.tv_register_sendyanzhen));
		assertEquals("发送成功", awaitToast());
		// Captchas are keyed "phone/type". This test uses type 1; the forgotten-password test uses
		// type 2.
		String captcha = backend.captchas.get(PHONE + "/1");

		// Picks a code that surely differs from the one sent, so the first submit must fail.
		activity.captchaEdit.setText("000000".equals(captcha) ? "111111" : "000000");
		activity.passwordEdit.setText("secret1");
		click(activity.findViewById(R.id.btn_register_submit));
		assertEquals("验证码错误", awaitToast());
		assertFalse(backend.users.containsKey(PHONE));

		activity.captchaEdit.setText(captcha);
		click(activity.findViewById(R.id.btn_register_submit));
		waitFor(activity::isFinishing);
		assertEquals("secret1", backend.users.get(PHONE).get("password").getAsString());
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// A successful registration also starts the push service.
		assertEquals(BootPushService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void registerChecksTheFieldsBeforeAnyRequest() {
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		activity.phoneEdit.setText("12345");
		activity.captchaEdit.setText("123456");
		activity.passwordEdit.setText("secret1");
		click(activity.findViewById(R.id.btn_register_submit));
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		activity.phoneEdit.setText(PHONE);
		activity.passwordEdit.setText("12345");
		click(activity.findViewById(R.id.btn_register_submit));
		assertEquals("密码的长度不能少于6位", ShadowToast.getTextOfLatestToast());
		// No captcha was ever requested, which shows that both checks run before any request.
		assertTrue(backend.captchas.isEmpty());
	}

	@Test
	public void forgottenPasswordSetsANewOneThatLogsIn() throws Exception {
		ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class,
				new Intent().putExtra("edt_login_phone", PHONE)).setup().get();
		assertEquals(PHONE, ((EditText) activity.findViewById(R.id.edt_forgetpwd_phone)).getText().toString());
		click(activity.findViewById(R.id.tv_forgetpwd_captcha));
		assertEquals("该手机号未注册", awaitToast());
		// after a failed send the button's 重新发送验证码 asks the server again
		addUser("oldpass");
		click(activity.findViewById(R.id.tv_forgetpwd_captcha));
		assertEquals("发送成功", awaitToast());
		activity.captchaEdit.setText(backend.captchas.get(PHONE + "/2"));
		activity.pwdEdit.setText("newpass");
		click(activity.findViewById(R.id.btn_forgetpwd_submit));
		assertEquals("修改成功", awaitToast());
		assertTrue(activity.isFinishing());

		// After the reset the old password is refused.
		login("oldpass");
		assertEquals("密码错误", awaitToast());
		LoginActivity ok = login("newpass");
		waitFor(ok::isFinishing);
	}

	@Test
	public void resultMinusOneClearsThePasswordAndOpensLoginAndResultOneShowsTheMessage() throws Exception {
		addUser("secret1");
		LoginActivity activity = login("secret1");
		waitFor(activity::isFinishing);

		// Result 1 shows the server message and yields null.
		assertNull(activity.paserJsonToMsMessage("{\"result\":1,\"message\":\"参数错误\",\"data\":null}"));
		assertEquals("参数错误", ShadowToast.getTextOfLatestToast());

		// Result -1 logs out and opens LoginActivity, but the stored user, with its phone, is
		// kept.
		assertNull(activity.paserJsonToMsMessage("{\"result\":-1,\"message\":\"\",\"data\":null}"));
		assertFalse(CommonUtils.isLogin(activity));
		assertEquals(PHONE, UserUtils.getUser(activity).getTelphone());
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
