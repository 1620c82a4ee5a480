/*
 * Carries an organization's profile, built in one pass by the static fromJson: its name, texts,
 * counts, image URLs, and lists of courses, honours, photos and videos. Plain fields are copied
 * directly and image URLs come from nested objects. Each list is filled item by item: GloryItem
 * and TeacherPhotoItem are populated in place, and VideoItem comes from its own static factory.
 * The raw ArrayList fields hold the element types named in their comments, and the class is
 * Serializable so an instance can be serialized whole.
 */
package com.meltavex.teach.android.fragment.organization;

import com.meltavex.teach.android.fragment.teacher.detail.GloryItem;
import com.meltavex.teach.android.fragment.teacher.detail.TeacherPhotoItem;
import com.meltavex.teach.android.fragment.teacher.detail.VideoItem;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 机构档案数据模型
 */
public class OrganiztionProfileInfo implements Serializable {
	//机构id
	public long organizationId = -1;
	
	//机构名称
	public String organizationName = "";
	
	//机构头像url
	public String headUrl = "";
	
	//机构头像url(大图)
    public String mainUrl = "";

	//机构封面url
	public String coverUrl = "";
    
    //机构介绍
    public String introduction = "";
	
	//机构详细介绍
	public String detailIntroduction = "";
	
	//点赞率
	public int applauseRate = 0;
	
	//统计:老师数
	public int teacherCount = 0;
	
	//统计:开课数
	public int teachingCourseCount = 0;
	
	//统计:学校校区数
	public int schoolAreaCount = 0;
	
	//统计:照片数
	public int photosCount = 0;
	
	//统计:视频数
	public int videosCount = 0;
	
	//荣誉。GloryItem对象列表
	public ArrayList gloryItems = new ArrayList();
	
	//教授课程。字符串列表
    public ArrayList teacherCourses = new ArrayList();
    
    // 照片列表,TeacherPhotoItem对象列表
    public ArrayList photos = new ArrayList();
    
    // 视频列表,VideoItem对象列表
    public ArrayList videos = new ArrayList();
    
    // 置顶视频列表,VideoItem对象列表
    public ArrayList topVideos = new ArrayList();
	
	/**
	 * Expects a non-null object. Every list starts empty and only grows, so a missing array key
	 * leaves that list empty, not null.
	 */
	public static OrganiztionProfileInfo fromJson(JsonObject jsonObj) {
		OrganiztionProfileInfo organiztionProfileInfo = new OrganiztionProfileInfo();
		organiztionProfileInfo.organizationId = jsonObj.getLong("organizationId");
		organiztionProfileInfo.organizationName = jsonObj.getString("organizationName");
		organiztionProfileInfo.introduction = jsonObj.getString("introduction");
		organiztionProfileInfo.detailIntroduction = jsonObj.getString("detailIntroduction");
		// Counts arrive as long and are narrowed with an int cast, so a value such as 2147483648
		// would wrap to -2147483648.
		organiztionProfileInfo.applauseRate = (int)jsonObj.getLong("applauseRate");
		organiztionProfileInfo.teacherCount = (int)jsonObj.getLong("teacherCount");
		organiztionProfileInfo.teachingCourseCount = (int)jsonObj.getLong("teachingCourseCount");
		organiztionProfileInfo.schoolAreaCount = (int)jsonObj.getLong("schoolAreaCount");
		
		organiztionProfileInfo.photosCount = (int)jsonObj.getLong("photosCount");
		organiztionProfileInfo.videosCount = (int)jsonObj.getLong("videosCount");
		
		//图片：头像
		JsonObject tmp = jsonObj.getJsonObject("headUrl");
		// Here headUrl is a nested object, not a string. Its headUrl and mainUrl keys supply the
		// small and large avatar, and both stay empty when the object is absent.
		if(tmp != null){
			organiztionProfileInfo.headUrl = tmp.getString("headUrl");
			organiztionProfileInfo.mainUrl = tmp.getString("mainUrl");
		}
		//图片：封面
		tmp = jsonObj.getJsonObject("coverUrl");
		if(tmp != null){
			// Only the xlargeUrl size of the cover object is kept.
			organiztionProfileInfo.coverUrl = tmp.getString("xlargeUrl");
		}
		
		//teacherCourses
		JsonArray jsonArray = jsonObj.getJsonArray("teacherCourses");
		if(jsonArray != null){
			for (int i = 0; i < jsonArray.size(); i++) {
				// Each course element becomes text through toString, whatever its JSON type.
				organiztionProfileInfo.teacherCourses.add(jsonArray.get(i).toString());
			}
		}
		
		// 获取荣誉
		jsonArray = jsonObj.getJsonArray("reputation");
		if(jsonArray != null){
			for (int i = 0; i < jsonArray.size(); i++) {
				// Elements are cast to JsonObject, so every reputation entry must be an object.
				JsonObject itemObject = (JsonObject) jsonArray.get(i);
				GloryItem item = new GloryItem();
				item.fromJson(itemObject);
				organiztionProfileInfo.gloryItems.add(item);
			}
		}
		
		// photos
		jsonArray = jsonObj.getJsonArray("photos");
		if (jsonArray != null) {
			for (int i=0; i<jsonArray.size(); i++) {
			    JsonObject itemObject = (JsonObject) jsonArray.get(i);
			    TeacherPhotoItem item = new TeacherPhotoItem();
			    item.fromJson(itemObject);
			    organiztionProfileInfo.photos.add(item);
			}
		}
		
		//教学视频videos
		jsonArray = jsonObj.getJsonArray("videos");
		if (jsonArray != null) {
		    for (int i=0; i<jsonArray.size(); i++) {
		    	// VideoItem is built through its static factory, unlike the honour and photo
		    	// items, which are filled in place.
		    	VideoItem item = VideoItem.fromJson((JsonObject) jsonArray.get(i));
		    	organiztionProfileInfo.videos.add(item);
		    }
		}
		
		//置顶视频
		jsonArray = jsonObj.getJsonArray("topVideo");
		// The key read is topVideo, and its items go into topVideos.
		if (jsonArray != null) {
			for (int i=0; i<jsonArray.size(); i++) {
				VideoItem item = VideoItem.fromJson((JsonObject) jsonArray.get(i));
				organiztionProfileInfo.topVideos.add(item);
			}
		}
		return organiztionProfileInfo;
	}

}
