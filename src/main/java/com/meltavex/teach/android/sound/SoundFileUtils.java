/*
 * Holds the audio recording folder path taken from AppMethods.getStoragePath and a checked
 * exception type with no extra data.
 */
package com.meltavex.teach.android.sound;

import com.meltavex.mobile.android.utils.AppMethods;

public class SoundFileUtils {

	/**
	 * 获取存放录制语音文件的文件夹
	 */
	private static final String audioRecordDir = AppMethods.getStoragePath("audio_record");

	/**
	 * SDcard不可用异常
	 */
	public static class SdcardNotAvailableException extends Exception {
	}
}
