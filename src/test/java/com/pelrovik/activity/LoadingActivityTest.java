package com.pelrovik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.common.utils.AppConstants;
import com.common.utils.UserUtils;
import com.pelrovik.service.UpdateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** The update check at the splash. */
public class LoadingActivityTest extends BackendTestCase {

	@Test
	public void aNewerVersionShowsTheDialogAndConfirmDownloadsIt() throws Exception {
		// the update check runs off the main thread after setup, so the test polls for the dialog
		// instead of asserting at once
		LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		waitFor(() -> activity.updateDialog != null && activity.updateDialog.isShowing());
		// the backend serves a version newer than the installed one unless a test lowers it, as
		// the next test does with 1
		assertEquals(2.0, PelroVikApp.getInstance().getSoftware().getVersionNumber(), 0);
		assertEquals(true, UserUtils.getValue(activity, AppConstants.PrefKey.Is_Need_Update.name(), false));

		click(activity.updateDialog.findViewById(R.id.dialog_net_resure));
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
		// Robolectric only records the started service, so the test builds and starts it by hand;
		// without this the apk never appears
		Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
		File apk = new File(activity.getFilesDir(), "pelrovik.apk");
		waitFor(apk::exists);
		assertFalse(activity.updateDialog.isShowing());
	}

	@Test
	public void noNewerVersionGoesOnWithoutTheDialog() throws Exception {
		backend.data.getAsJsonObject("software").addProperty("versionNumber", 1);
		LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		waitFor(() -> PelroVikApp.getInstance().getSoftware() != null);
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(false, UserUtils.getValue(activity, AppConstants.PrefKey.Is_Need_Update.name(), true));
	}

	@Test
	public void theSplashShowsTheLogo() {
		LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		View logo = ((ViewGroup) activity.findViewById(R.id.delayed_rl)).getChildAt(0);
		assertTrue(logo.getWidth() > 0 && logo.getHeight() > 0);
	}

	@Test
	public void aFailedCheckIsRetriedAfterASecond() throws Exception {
		// nothing listens on port 1 of the loopback, so the connection is refused at once and the
		// check fails fast
		System.setProperty("pelrovik.backend", "http://127.0.0.1:1");
		LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		assertEquals("网络连接失败，请重试", awaitToast());
		// the retry is posted with a one second delay, so the count stays 0 until the main looper
		// is idled for that second
		assertEquals(0, activity.retryCount);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, activity.retryCount);
	}
}
