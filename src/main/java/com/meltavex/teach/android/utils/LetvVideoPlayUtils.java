/*
 * Starts playback of the given video id and title through the imported PlayUtils SDK call, only
 * when Methods reports network available.
 */
package com.meltavex.teach.android.utils;

import android.content.Context;

import com.letv.android.sdk.utp.PlayUtils;

public class LetvVideoPlayUtils {

	public static void play(Context context, String vid, String title) {
		if (Methods.isNetworkAvailable(context, true)) {
			PlayUtils.playVideo(context, 
					"LETV_USER_KEY_PLACEHOLDER", 
					"LETV_SECRET_PLACEHOLDER", vid, title, null, true, 0, "", "");
		}
	}
}
