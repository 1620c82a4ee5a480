/*
 * Holds one video's fields as read from a server JSON object; being Serializable lets a list of
 * them travel in a fragment's arguments, as teacher_videos does.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import com.meltavex.teach.android.utils.json.JsonObject;

import java.io.Serializable;

public class VideoItem implements Serializable {
    public long videoId;
    public String videoType;
    public String videoName;
    public String pictureUrl;
    public String videoUrl;
    public String letvUnique;
    public int letvStatus;
    public String letvImage;

    public static VideoItem fromJson(JsonObject object) {
        VideoItem result = new VideoItem();
        result.videoId = object.getNum("teacherVideoId");
        result.videoType = object.getString("videoType");
        result.videoName = object.getString("videoName");
        result.pictureUrl = object.getString("pictureUrl");
        result.videoUrl = object.getString("videoUrl");
        result.letvUnique = object.getString("letvVideoUnique");
        // The JSON number is narrowed to int by a plain cast; the fragment keeps only items whose
        // status is 10.
        result.letvStatus = (int) object.getNum("letvStatus");
        result.letvImage = object.getString("letvImage");
        return result;
    }
}
