/*
 * Polls a condition on the test thread, idling the Robolectric main looper before each check so
 * posted UI work runs, and fails the test after 15 seconds.
 */
package com.seldelio.ussdx;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Runs the main looper until a condition holds, for work done on other threads. */
public final class Wait {

	private Wait() {
	}

	public static void until(String what, Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			Boolean done;
			try {
				done = condition.call();
			} catch (RuntimeException e) {
				done = false;
			}
			if (Boolean.TRUE.equals(done)) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(10);
		}
	}
}
