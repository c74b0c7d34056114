/*
 * Gives feedback for a found code. updatePrefs loads the beep once, playBeepSoundAndVibrate
 * rewinds and plays it and vibrates for 200 ms, and close releases the player so that updatePrefs
 * can load it again.
 */
package com.fm.zxing_scan.android;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import app.scan.SoundIds;

/** Beeps and vibrates for a scanned code. The app has no settings, so both are always on. */
final class BeepManager {

	private static final long VIBRATE_DURATION = 200L;

	private final Activity activity;
	private MediaPlayer mediaPlayer;

	BeepManager(Activity activity) {
		this.activity = activity;
	}

	/** Readies the beep; MediaPlayer.create may give null, and then it only vibrates. */
	synchronized void updatePrefs() {
		if (mediaPlayer == null) {
			// The volume keys then control the music stream.
			activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = MediaPlayer.create(activity, SoundIds.beep);
		}
	}

	synchronized void playBeepSoundAndVibrate() {
		if (mediaPlayer != null) {
			// Rewinding lets the same player beep again for every code.
			mediaPlayer.seekTo(0);
			mediaPlayer.start();
		}
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(VIBRATE_DURATION);
	}

	synchronized void close() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
