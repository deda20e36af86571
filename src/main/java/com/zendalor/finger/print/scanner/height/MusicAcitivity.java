package com.zendalor.finger.print.scanner.height;

import android.content.Context;
import android.media.MediaPlayer;

/** Plays the app's raw sounds, one at a time. */
public class MusicAcitivity {

	static MediaPlayer player;

	public static void playAudio(Context context, int resId) {
		// The one player field is reused, so a sound still held is released first.
		stopAudio();
		player = MediaPlayer.create(context, resId);
		player.start();
	}

	public static boolean IsAudioPlaying() {
		return player != null && player.isPlaying();
	}

	public static void stopAudio() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}
}
