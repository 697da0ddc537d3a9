package com.pelrovik.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the backend stand-in on a free loopback port, starts the app under Robolectric
 * from its launcher (PelroVikApp, then the launcher activity), lets the splash hand over and prints
 * the screen reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class Start {

	public static void main(String[] args) throws Exception {
		Backend backend = new Backend().start(0);
		System.out.println("[start] backend on " + backend.address());
		Result result = JUnitCore.runClasses(Start.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		backend.stop();
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void launch() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> first = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println("[start] application " + app.getClass().getName() + ", launcher " + first.getName());
		Activity activity = Robolectric.buildActivity(first, launcher).setup().get();
		// the splash waits for the update check: idle until its reply has come and been handled
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		Dialog update = ShadowDialog.getLatestDialog();
		if (shadowOf(activity).peekNextStartedActivity() == null && update != null && update.isShowing()) {
			// a newer version is offered: decline it, as a user in a hurry does
			System.out.println("[start]   update offered: " + texts(update.getWindow().getDecorView()) + " -> 取消");
			update.findViewById(com.pelrovik.activity.R.id.dialog_net_cancel).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next != null) {
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("[start] screen reached: " + activity.getClass().getName());
		System.out.println("[start]   texts: " + texts(activity.getWindow().getDecorView()));
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("[start]   dialog: " + texts(dialog.getWindow().getDecorView()));
		}
	}

	private static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return out;
	}
}
