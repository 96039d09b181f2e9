/*
 * Polls a condition on the test thread while running the paused main looper, so that posts made by
 * background requests get run. until keeps the looper clock still, while clocked moves it on with
 * real time so that delayed posts fire too. Both throw an AssertionError once the time limit
 * passes.
 */
package com.zendalia.stategy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Waits for background requests, running the paused main looper meanwhile. */
public final class Await {
	private Await() {
	}

	/** Waits at most 10 s, the main looper run without moving its clock. */
	public static void until(Callable<Boolean> done) throws Exception {
		until(10000, done, () -> {
			// idle runs only the tasks already due, so delayed posts keep waiting; the 20 ms sleep
			// gives background threads time to work.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		});
	}

	/** Waits at most millis, the main looper's clock going on with real time (delayed posts run). */
	public static void clocked(long millis, Callable<Boolean> done) throws Exception {
		until(millis, done, Await::tick);
	}

	/** 20 ms of real time, then the main looper run with its clock 20 ms on. */
	public static void tick() throws InterruptedException {
		Thread.sleep(20);
		// Moving the looper clock by the same 20 ms just slept keeps delayed posts roughly in step
		// with the wall clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	private interface Step {
		void run() throws InterruptedException;
	}

	private static void until(long millis, Callable<Boolean> done, Step step) throws Exception {
		long end = System.currentTimeMillis() + millis;
		// A condition that is already true returns with no step. The deadline is tested only after
		// a false result, so the last step is always followed by one more check.
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			step.run();
		}
	}
}
