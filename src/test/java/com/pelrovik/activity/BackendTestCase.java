package com.pelrovik.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Runs the app under Robolectric against the backend stand-in on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {
	protected Backend backend;

	@Before
	public void startBackend() throws Exception {
		// A fresh backend per test, so users or data changed by one test never reach the next.
		backend = new Backend().start(0);
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** Idles the main looper until the condition holds (the reply has come back). */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Ten seconds at most; a condition already true returns before any sleep.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(20);
			// Idling after the sleep runs the callbacks that background replies have posted to the
			// main thread.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Waits for a toast after the last click and returns its text. */
	protected static String awaitToast() throws InterruptedException {
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Clicks a view; the toasts shown before are forgotten. */
	protected static void click(View view) {
		// Reset first, so awaitToast cannot pick up a toast left by an earlier step.
		ShadowToast.reset();
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
