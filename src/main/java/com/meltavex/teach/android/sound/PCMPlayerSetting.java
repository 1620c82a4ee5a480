/*
 * PlayerThread reads this each time it creates an AudioTrack.
 */
package com.meltavex.teach.android.sound;

import android.media.AudioManager;

/**
 * The stream voice messages play on: AudioManager.STREAM_MUSIC (speaker) by default,
 * STREAM_VOICE_CALL (earpiece) when the phone is held to the ear.
 */
public class PCMPlayerSetting {
	/**
	 * volatile so a change made on the UI thread is seen by the player thread; it applies from the
	 * next file played, not to the one playing.
	 */
	private static volatile int streamType = AudioManager.STREAM_MUSIC;

	public static void setStreamType(int type) {
		streamType = type;
	}

	public static int getStreamType() {
		return streamType;
	}
}
