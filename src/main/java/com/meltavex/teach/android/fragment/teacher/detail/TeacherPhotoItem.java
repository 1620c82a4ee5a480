/*
 * Serializable value for one teacher photo: an id plus image URLs at several sizes. fromJson fills
 * them from the matching keys of a reply's photo object, and the grid displays headUrl.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import com.meltavex.teach.android.json.JsonObject;

import java.io.Serializable;

public class TeacherPhotoItem implements Serializable
{
	public long photoId;
	public String tinyUrl;
	public String headUrl;
	public String largeUrl;
	public String mainUrl;
	public String xlargeUrl;
	
	public void fromJson(JsonObject jsonObject)
	{
		this.photoId = jsonObject.getLong("photoId");
		this.tinyUrl = jsonObject.getString("tinyUrl");
		this.headUrl = jsonObject.getString("headUrl");
		this.largeUrl = jsonObject.getString("largeUrl");
		this.mainUrl = jsonObject.getString("mainUrl");
		this.xlargeUrl = jsonObject.getString("xlargeUrl");
	}
}
