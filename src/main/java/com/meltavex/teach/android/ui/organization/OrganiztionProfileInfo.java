/*
 * Models an organization's profile data, parsed from one JSON object by fromJson into counts,
 * image URLs and lists of courses, honours, photos and videos. The constructor creates every list
 * empty, so fromJson only appends, and a missing array leaves an empty list rather than null.
 * Because the class is Serializable, a whole instance can be serialized, provided the list
 * elements can be too.
 */
package com.meltavex.teach.android.ui.organization;

import com.meltavex.teach.android.ui.teacherdetail.GloryItem;
import com.meltavex.teach.android.ui.teacherdetail.TeacherPhotoItem;
import com.meltavex.teach.android.ui.teacherdetail.VideoItem;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

public class OrganiztionProfileInfo implements Serializable {

    /**
     * Stays -1 until fromJson assigns it from organizationId.
     */
    public long organizationId = -1L;
    public String organizationName = "";
    public String headUrl = "";
    public String mainUrl = "";
    public String coverUrl = "";
    public String introduction = "";
    public String detailIntroduction = "";
    public int applauseRate = 0;
    public int teacherCount = 0;
    public int teachingCourseCount = 0;
    public int schoolAreaCount = 0;
    public int photosCount = 0;
    public int videosCount = 0;
    /**
     * Raw list that fromJson fills with GloryItem objects read from the reputation array.
     */
    public ArrayList glories;
    public ArrayList<String> teacherCourses;
    /**
     * Raw list that fromJson fills with TeacherPhotoItem objects.
     */
    public ArrayList photos;
    /**
     * Raw list that fromJson fills with VideoItem objects from the videos array.
     */
    public ArrayList videos;
    public ArrayList<VideoItem> topVideos;

    public OrganiztionProfileInfo() {
        glories = new ArrayList();
        teacherCourses = new ArrayList<String>();
        photos = new ArrayList();
        videos = new ArrayList();
        topVideos = new ArrayList<VideoItem>();
    }

    /**
     * Expects a non-null source; a null one throws NullPointerException at the first getNum.
     * Elements of reputation, photos, videos and topVideo must be JSON objects or the casts throw.
     */
    public static OrganiztionProfileInfo fromJson(JsonObject source) {
        OrganiztionProfileInfo info = new OrganiztionProfileInfo();
        info.organizationId = source.getNum("organizationId");
        info.organizationName = source.getString("organizationName");
        info.introduction = source.getString("introduction");
        info.detailIntroduction = source.getString("detailIntroduction");
        // Counts are narrowed to int, so values outside int range wrap, while a rate such as 95
        // stays 95.
        info.applauseRate = (int) source.getNum("applauseRate");
        info.teacherCount = (int) source.getNum("teacherCount");
        info.teachingCourseCount = (int) source.getNum("teachingCourseCount");
        info.schoolAreaCount = (int) source.getNum("schoolAreaCount");
        info.photosCount = (int) source.getNum("photosCount");
        info.videosCount = (int) source.getNum("videosCount");

        // headUrl is a nested object carrying both headUrl and mainUrl; when it is absent, both
        // fields keep their empty-string defaults.
        JsonObject headObject = source.getJsonObject("headUrl");
        if (headObject != null) {
            info.headUrl = headObject.getString("headUrl");
            info.mainUrl = headObject.getString("mainUrl");
        }

        JsonObject coverObject = source.getJsonObject("coverUrl");
        if (coverObject != null) {
            // Only the xlargeUrl size is kept from the cover object.
            info.coverUrl = coverObject.getString("xlargeUrl");
        }

        JsonArray sources = source.getJsonArray("teacherCourses");
        if (sources != null) {
            for (int i = 0; i < sources.size(); ++i) {
                // Each course entry is stored in its toString form, whatever its JSON type.
                String tci = sources.get(i).toString();
                info.teacherCourses.add(tci);
            }
        }

        JsonArray glorys = source.getJsonArray("reputation");
        if (glorys != null) {
            for (int i = 0; i < glorys.size(); ++i) {
                JsonObject glory = (JsonObject) glorys.get(i);
                GloryItem item = new GloryItem();
                item.readFromJson(glory);
                info.glories.add(item);
            }
        }
        JsonArray photos = source.getJsonArray("photos");
        if (photos != null) {
            for (int i = 0; i < photos.size(); ++i) {
                JsonObject photo = (JsonObject) photos.get(i);
                TeacherPhotoItem item = new TeacherPhotoItem();
                item.fillFromJson(photo);
                info.photos.add(item);
            }
        }

        JsonArray videoArray = source.getJsonArray("videos");
        if (videoArray != null) {
            for (int i = 0; i < videoArray.size(); ++i) {
                VideoItem item = VideoItem.fromJson((JsonObject) videoArray.get(i));
                info.videos.add(item);
            }
        }
        // The JSON key is topVideo, singular, while the field is topVideos.
        JsonArray topVideos = source.getJsonArray("topVideo");
        if (topVideos != null) {
            for (int i = 0; i < topVideos.size(); ++i) {
                VideoItem item = VideoItem.fromJson((JsonObject) topVideos.get(i));
                info.topVideos.add(item);
            }
        }
        return info;
    }
}
