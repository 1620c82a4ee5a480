/*
 * A lazily created singleton over the system AudioManager; its only action sets the audio mode
 * back to MODE_NORMAL.
 */
package com.meltavex.teach.android.sound;

import android.content.Context;
import android.media.AudioManager;

/**
 * Puts the audio mode back to normal when voice playback stops.
 */
public class RenrenAudioManager {
	private static RenrenAudioManager instance;
	private final AudioManager audioManager;

	private RenrenAudioManager(Context context) {
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public static synchronized RenrenAudioManager getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context, so the singleton does not hold on to an activity
			// passed in.
			instance = new RenrenAudioManager(context.getApplicationContext());
		}
		return instance;
	}

	public void onPlayStop() {
		if (audioManager != null) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}
	}
}
