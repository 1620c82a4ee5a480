/*
 * Holds one video's fields, filled from a JSON object by fromJson; being Serializable lets a list
 * of them travel in a fragment's argument Bundle.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import com.meltavex.teach.android.json.JsonObject;

import java.io.Serializable;

public class VideoItem implements Serializable {
	public long videoId;
	public String videoType;
	public String videoName;
	public String pictureUrl;
	public String videoUrl;
	public String letvVideoUnique;
	public int letvStatus;
	public String letvImage;

	public static VideoItem fromJson(JsonObject jsonObject) {
		VideoItem item = new VideoItem();
		// The id always comes from "teacherVideoId", even for agency lists, since both are parsed
		// here.
		item.videoId = jsonObject.getLong("teacherVideoId");
		item.videoType = jsonObject.getString("videoType");
		item.videoName = jsonObject.getString("videoName");
		item.pictureUrl = jsonObject.getString("pictureUrl");
		item.videoUrl = jsonObject.getString("videoUrl");
		item.letvVideoUnique = jsonObject.getString("letvVideoUnique");
		// The value is read as a long and narrowed to int, so anything outside the int range
		// wraps.
		item.letvStatus = (int) jsonObject.getLong("letvStatus");
		item.letvImage = jsonObject.getString("letvImage");
		return item;
	}
}
