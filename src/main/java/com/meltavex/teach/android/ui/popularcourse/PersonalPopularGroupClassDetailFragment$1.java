/*
 * Handles the group-class detail response by copying its data object into the detail fragment's
 * fields and then scheduling a view refresh. Each list field is cleared before it is refilled, so
 * a later response replaces the earlier data instead of adding to it. Parsing only writes fields
 * and touches no view; refreshViews runs later, through the posted $1$1 runnable.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.text.TextUtils;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.ui.teacherdetail.StudentCommentItem;
import com.meltavex.teach.android.ui.teacherdetail.TeacherBaseInfo;
import com.meltavex.teach.android.ui.teacherdetail.TeacherBaseInfo.AuthInfo;
import com.meltavex.teach.android.ui.teacherdetail.TeacherPhotoItem;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class PersonalPopularGroupClassDetailFragment$1 implements INetResponse {
    final PersonalPopularGroupClassDetailFragment fragment;

    PersonalPopularGroupClassDetailFragment$1(PersonalPopularGroupClassDetailFragment personalPopularGroupClassDetailFragment) {
        this.fragment = personalPopularGroupClassDetailFragment;
    }

    @Override
    public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        // The dialog is dismissed before any check, so it also closes on error responses and when
        // the fragment is no longer active.
        Methods.dismissDialog(this.fragment.getActivity(), this.fragment.loadingDialog);
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (ServiceError.checkResult(jsonObject)) {
                JsonObject data = jsonObject.getJsonObject("data");
                // Nothing is written when the data object is missing or the fragment is no longer
                // active, so the old fields and views stay as they were.
                if (data != null && Methods.isFragmentActive(this.fragment)) {
                    int i;
                    this.fragment.classPhotos.clear();
                    JsonArray array = data.getJsonArray("classPhotos");
                    TeacherPhotoItem teacherPhotoItem;
                    if (array != null) {
                        for (i = 0; i < array.size(); i++) {
                            // Each array element is cast to JsonObject, so every entry is expected
                            // to be an object.
                            JsonObject photoJson = (JsonObject) array.get(i);
                            teacherPhotoItem = new TeacherPhotoItem();
                            teacherPhotoItem.fillFromJson(photoJson);
                            this.fragment.classPhotos.add(teacherPhotoItem);
                        }
                    }
                    this.fragment.locations.clear();
                    String address = data.getString("location");
                    String latitude = data.getString("latitude");
                    String longitude = data.getString("longitude");
                    // A location is kept only when its address text is non-empty, and latitude and
                    // longitude are copied as read. The list therefore ends with zero or one
                    // entry.
                    if (!TextUtils.isEmpty(address)) {
                        Location location = new Location();
                        location.address = address;
                        location.latitude = latitude;
                        location.longitude = longitude;
                        this.fragment.locations.add(location);
                    }
                    // The totals come from the server, not from the list sizes. They default to 0
                    // when missing and are narrowed from long to int. refreshViews compares
                    // commentCount with comments.size() to decide whether to show the look-more
                    // row.
                    this.fragment.classPhotosCount = (int) data.optLong("classPhotosCount", 0L);
                    this.fragment.commentCount = (int) data.optLong("commentCount", 0L);
                    this.fragment.comments.clear();
                    array = data.getJsonArray("comments");
                    if (array != null) {
                        for (i = 0; i < array.size(); i++) {
                            JsonObject commentJson = (JsonObject) array.get(i);
                            StudentCommentItem commentItem = new StudentCommentItem();
                            commentItem.parseCommentJson(commentJson);
                            this.fragment.comments.add(commentItem);
                        }
                    }
                    this.fragment.groupClass.fillFromJson(data);
                    // The teacherId taken from the arguments is replaced by the id parsed into
                    // groupClass, and the owner, comment, chat and photo actions later use this
                    // value.
                    this.fragment.teacherId = this.fragment.groupClass.getTeacherId();
                    // A missing introduction becomes an empty string, which refreshViews treats as
                    // no introduction and hides that section.
                    if (data.containsKey("introduction")) {
                        this.fragment.teacherIntroduction = data.getString("introduction");
                    } else {
                        this.fragment.teacherIntroduction = "";
                    }
                    this.fragment.teachTypes.clear();
                    array = data.getJsonArray("teachTypes");
                    if (array != null) {
                        for (i = 0; i < array.size(); i++) {
                            JsonObject typeJson = (JsonObject) array.get(i);
                            // Only the description of each type whose status equals 1 is kept. For
                            // example, entries with status 1, 0, 1 yield two strings.
                            if (typeJson.getLong("status") == 1L) {
                                this.fragment.teachTypes.add(typeJson.getString("description"));
                            }
                        }
                    }
                    this.fragment.authInfos.clear();
                    // One TeacherBaseInfo is created per response and passed to every AuthInfo
                    // built below as its enclosing instance. It is not stored anywhere else.
                    TeacherBaseInfo teacherBaseInfo = new TeacherBaseInfo();
                    array = data.getJsonArray("authInfos");
                    if (array != null) {
                        for (int authIndex = 0; authIndex < array.size(); authIndex++) {
                            JsonObject authJson = (JsonObject) array.get(authIndex);
                            TeacherBaseInfo.AuthInfo authInfo = new TeacherBaseInfo.AuthInfo(teacherBaseInfo);
                            authInfo.fillFromJson(authJson);
                            this.fragment.authInfos.add(authInfo);
                        }
                    }
                    // The refresh is posted to the handler from AppInfo.getUiHandler() instead of
                    // being called directly, so all view updates run through that handler.
                    AppInfo.getUiHandler().post(new PersonalPopularGroupClassDetailFragment$1$1(this));
                }
            }
        }
    }
}
