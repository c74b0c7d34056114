/*
 * Posts a finish of the activity to the main looper five minutes ahead. onActivity and onResume
 * push that deadline back, and onPause and shutdown cancel it, so paused time never counts and a
 * resume starts a full five minutes again.
 */
package com.fm.zxing_scan.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Finishes the activity after five minutes without a scan, counting only while it is resumed. */
final class InactivityTimer {

	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finish;

	InactivityTimer(final Activity activity) {
		finish = new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		};
		onActivity();
	}

	/** Starts the count again. */
	void onActivity() {
		// Removing first keeps at most one finish pending, however often this is called.
		handler.removeCallbacks(finish);
		handler.postDelayed(finish, INACTIVITY_DELAY_MS);
	}

	void onPause() {
		handler.removeCallbacks(finish);
	}

	void onResume() {
		onActivity();
	}

	void shutdown() {
		handler.removeCallbacks(finish);
	}
}
