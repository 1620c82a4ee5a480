/*
 * A serializable record of one photo's id and its URLs at several sizes, filled from one element
 * of the photoInfos array; the photo grid displays largeUrl.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import com.meltavex.teach.android.utils.json.JsonObject;

import java.io.Serializable;

/** 老师详情的照片Item */
public class TeacherPhotoItem implements Serializable {
  
  public long photoId;

  public String tinyUrl;
  
  public String headUrl;
  
  public String largeUrl;
  
  public String mainUrl;
  
  public String xlargeUrl;
  
  /**
   * Overwrites every field from the key of the same name in the given object.
   */
  public void fillFromJson(JsonObject data) {
    photoId = data.getLong("photoId");
    tinyUrl = data.getString("tinyUrl");
    headUrl = data.getString("headUrl");
    largeUrl = data.getString("largeUrl");
    mainUrl = data.getString("mainUrl");
    xlargeUrl = data.getString("xlargeUrl");
  }
}
