/*
 * A serializable teacher profile model, filled from one JSON response by updateFromJson. Each call
 * overwrites the scalar fields and clears and refills the lists it parses, so refreshing the same
 * instance replaces its data. location, distance, longitude and latitude change only when their
 * key is present, so otherwise they keep their earlier or default values. Nested CourseInfo,
 * AuthInfo and OrganizationInfo objects each parse one sub-object through their own fillFromJson
 * and keep a reference to the owning profile.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import android.text.TextUtils;

import com.meltavex.teach.android.ui.groupclass.GroupClass;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 个人详细信息
 */

public class TeacherBaseInfo implements Serializable{

    // 个人信息
    public String name = "";
    public String headUrl = "";
    public String mainUrl = "";
    /**
     * Stays -1 until updateFromJson stores the response's gender value.
     */
    public int gender = -1;
    public String introduction = "";
    public String signature = "";
    public String educationDesc = "";      // 学历描述
    public int schoolAge = 0;               // 教龄
    public int teachingTimes = 0;           // 教学次数
    public String organization = "";
    public String schoolName = "";
    public String identityDesc = "";    // 身份描述
    /**
     * Copied from the response key isVerifySchool, truncated to int.
     */
    public int verifySchool;        //是否是校内老师

    /** 标签 **/
    public ArrayList<String> teachCourses = new ArrayList<String>();
    /**
     * Raw list that holds the String pieces of the comma-separated teachModes value.
     */
    public ArrayList teachModes = new ArrayList();
    public String teachPlans = "";      // 教学方案

    /** location */
    public ArrayList teachScopeAddresses = new ArrayList();
    public ArrayList teachScopeIds = new ArrayList();

    public boolean meAddTeacher = false;

    /** 老师评论数 */
    public int teacherComments = 0;

    public ArrayList<AuthInfo> authInfos = new ArrayList<AuthInfo>();
    /**
     * Holds only the VideoItem entries that pass the filter in parseVideos.
     */
    public ArrayList teacherVideos = new ArrayList();
    /**
     * Holds one TeacherPhotoItem per element of teacherPhotos.
     */
    public ArrayList teacherPhotos = new ArrayList();

    /**
     * Holds description Strings, not objects, and only for types whose status is 1.
     */
    public ArrayList teachTypes = new ArrayList();         // 教学类型

    public ArrayList gloryItems = new ArrayList();

    public boolean isAuthenticated = false;     //认证方式中有 5 时为 true

    public String masterHomeUrl = "";
    public int authTag = 0;
    public String coverUrl = "";

    /** distance */
    public double distance = -1;
    public String location = "";
    /**
     * Both coordinates start at 360, outside any real longitude or latitude range, and stay there
     * when the response omits the key.
     */
    public double longitude = 360;
    public double latitude = 360;

    /** Group Class */
    public GroupClass groupClass = null;
    public int groupClassHasMore = 0;

    /** One To One Class */
    public List oneToOneClasses = new ArrayList();

    /** Organization Info */
    public OrganizationInfo organizationInfo = null;

    /**
     * Does nothing unless the value is a JsonArray. It copies the elements into a JsonObject array
     * and appends to teacherVideos without clearing it, so the caller must clear first. For
     * example, a video with letvStatus 10 but an empty letvUnique is dropped, and so is one with a
     * non-empty letvUnique but another status.
     */
    private void parseVideos(JsonValue jsonValue) {
        if( jsonValue != null && jsonValue instanceof JsonArray  ){
            JsonArray jsonArr = (JsonArray)jsonValue;
            JsonObject[] objects = new JsonObject[jsonArr.size()];
            jsonArr.copyTo(objects);
            for (JsonObject obj : objects ) {
                VideoItem item = VideoItem.fromJson(obj);
                if (!TextUtils.isEmpty(item.letvUnique) && item.letvStatus == 10 ) {
                    teacherVideos.add(item);
                }
            }
        }
    }


    /**
     * Fields are read in a fixed sequence. Each getLong result is cast to int, which keeps only
     * the low 32 bits of larger values.
     */
    public void updateFromJson(JsonObject response) {
        // 个人信息
        name = response.getString("name");
        headUrl = response.getString("headUrl");
        mainUrl = response.getString("mainUrl");
        gender = (int)response.getLong("gender");
        //签名
        signature = response.getString("signature");
        //教龄
        schoolAge = (int)response.getLong("ofSchoolAge");
        schoolName = response.getString("schoolName");
        verifySchool = (int)response.getLong("isVerifySchool");
        //所属机构
        organization = response.getString("organization");
        //身份描述
        identityDesc = response.getString("tIdentityDesc");
        //教育背景
        educationDesc = response.getString("educationDesc");
        //教学次数
        teachingTimes = (int)response.getLong("teachingTimes");

        //教学科目
        teachCourses.clear();
        // String.split drops trailing empty strings: "math,,art," gives ["math", "", "art"]. An
        // empty string still gives one empty entry.
        String strCourses = response.getString("teachCourse");
        if (strCourses!=null) {
            String[] arrayCourses = strCourses.split(",");

            if (arrayCourses != null) {
                for (int i=0; i<arrayCourses.length; i++) {
                    teachCourses.add(arrayCourses[i]);
                }
            }
        }
        //教学方式
        teachModes.clear();
        String strTeachModes = response.getString("teachModes");
        if (strTeachModes!=null) {
            String[] arrayTeachModes = strTeachModes.split(",");

            if (arrayTeachModes != null) {
                for (int i=0; i<arrayTeachModes.length; i++) {
                    teachModes.add(arrayTeachModes[i]);
                }
            }
        }

        //教学计划
        teachPlans = response.getString("teachPlans");

        // 教学区域信息
        teachScopeAddresses.clear();
        JsonArray teach_scopes = response.getJsonArray("teachScopeAddress");
        if ( teach_scopes != null ) {
            for(int i=0;i<teach_scopes.size();i++) {
                // Each element is cast to JsonObject, so an array element of any other JSON type
                // throws ClassCastException and stops the update partway.
                JsonObject content = (JsonObject)teach_scopes.get(i);
                teachScopeAddresses.add(content.getString("districtDetailName"));
            }
        }

        // Only the exact value 1 counts as true; 0, 2 or -1 all give false.
        meAddTeacher = (int)response.getLong("meAddTeacher") == 1;
        teacherComments = (int)response.getLong("teacherComments");
        authInfos.clear();
        JsonArray authinfo_Array = response.getJsonArray("authInfos");
        // Reset before the loop so the flag reflects only this response's entries, not a previous
        // call.
        isAuthenticated = false;
        if (authinfo_Array != null) {
            //依次取出数组中的每个实体
            for (int i=0; i<authinfo_Array.size(); i++) {
                JsonObject content = (JsonObject)authinfo_Array.get(i);
                // Each AuthInfo is parsed first and then checked, so authMethod holds the response
                // value when compared to 5.
                AuthInfo mAuthInfos = new AuthInfo(this);

                mAuthInfos.fillFromJson(content);
                if (mAuthInfos.authMethod == 5 ) {
                    isAuthenticated = true;
                }

                authInfos.add(mAuthInfos);
            }
        }

        // Cleared here because parseVideos only appends.
        teacherVideos.clear();
        parseVideos(response.getJsonValue("teacherVideos"));

        // 照片
        teacherPhotos.clear();
        JsonArray photos_array = response.getJsonArray("teacherPhotos");
        if(photos_array!=null){
            //依次取出数组中的每个实体
            for(int i=0;i<photos_array.size();i++){
                JsonObject content = (JsonObject)photos_array.get(i);
                TeacherPhotoItem mPhoto = new TeacherPhotoItem();
                mPhoto.fillFromJson(content);
                teacherPhotos.add(mPhoto);
            }
        }

        // 教学类型
        teachTypes.clear();
        JsonArray types_array = response.getJsonArray("teachTypes");
        if (types_array != null) {
            for (int i=0; i<types_array.size(); i++) {
                JsonObject content = (JsonObject)types_array.get(i);
                // 只保留 status 为 1 的类型
                if (content.getLong("status") == 1 ) {
                    teachTypes.add(content.getString("description"));
                }
            }
        }

        // 个人主页
        masterHomeUrl = response.getString("masterHomeUrl");
        authTag = (int)response.getLong("authTag");
        // 封面
        coverUrl = response.getString("coverUrl");

        // These four keys are guarded by containsKey, unlike the earlier fields, so an absent key
        // leaves the prior value in place instead of overwriting it.
        if (response.containsKey("location")) {
            location = response.getString("location");
        }
        if (response.containsKey("distance")) {
            distance = response.getDouble("distance");
        }
        if (response.containsKey("longitude")) {
            longitude = response.getDouble("longitude");
        }
        if (response.containsKey("latitude")) {
            latitude = response.getDouble("latitude");
        }

        // Reset first so a group class from an earlier response does not survive when this one
        // lacks the key.
        groupClass = null;
        if (response.containsKey("groupClass")) {
            JsonObject groupClassJson = response.getJsonObject("groupClass");

            groupClass = new GroupClass();
            groupClass.fillFromJson(groupClassJson);
        }

        // Defaults back to 0 each call unless the key supplies a value.
        groupClassHasMore = 0;
        if (response.containsKey("groupClassHasMore")) {
            groupClassHasMore = (int)response.getLong("groupClassHasMore");
        }

        oneToOneClasses.clear();
        JsonArray oneToOneClassArr = response.getJsonArray("oneToOneClass");
        if (oneToOneClassArr != null) {
            for (int i=0; i<oneToOneClassArr.size(); i++) {
                JsonObject course = (JsonObject)oneToOneClassArr.get(i);
                // Each course keeps a reference to this profile as its owner.
                TeacherBaseInfo.CourseInfo courseInfo = new TeacherBaseInfo.CourseInfo(this);
                courseInfo.fillFromJson(course);
                oneToOneClasses.add(courseInfo);
            }
        }

        // Same reset-then-fill pattern as groupClass, so an absent org key leaves organizationInfo
        // null.
        organizationInfo = null;
        if (response.containsKey("org")) {
            JsonObject orgInfoJson = response.getJsonObject("org");

            organizationInfo = new OrganizationInfo(this);
            organizationInfo.fillFromJson(orgInfoJson);
        }

        //老师介绍
        introduction = response.getString("introduction");
    }


    /**
     * One one-to-one course offered by the teacher; its fields hold empty and zero defaults until
     * fillFromJson runs.
     */
    public static class CourseInfo implements Serializable{
        final TeacherBaseInfo owner;

        public String courseName;
        public int courseCost;

        public CourseInfo(final TeacherBaseInfo owner) {
            super();
            this.owner = owner;
            courseName = "";
            courseCost = 0;
        }

        public void fillFromJson(final JsonObject response) {
            courseName = response.getString("courseName");
            // The cost is read from course_cost and truncated to int.
            courseCost = (int)response.getLong("course_cost");
        }

    }

    /**
     * One authentication entry. authMethod starts at -1 and, once filled, a value of 5 makes
     * updateFromJson set isAuthenticated on the owner.
     */
    public static class AuthInfo implements Serializable{
        final TeacherBaseInfo owner;

        public String authMethodName;
        public String methodUrl;
        public int authMethod;

        public AuthInfo(final TeacherBaseInfo owner) {
            super();
            this.owner = owner;
            authMethodName = "";
            methodUrl = "";
            authMethod = -1;
        }

        public void fillFromJson(final JsonObject response) {
            authMethodName = response.getString("authMethodName");
            methodUrl = response.getString("methodUrl");
            authMethod = (int)response.getLong("authMethod");
        }
    }

    /**
     * Organization details; after fillFromJson the two counts survive only inside the summary
     * text, not as separate fields.
     */
    public static class OrganizationInfo implements Serializable{
        final TeacherBaseInfo owner;

        public long organizationId;
        public String orgName;
        public String orgHeadUrl;
        public String summary;

        public OrganizationInfo(final TeacherBaseInfo owner) {
            super();
            this.owner = owner;
            organizationId = 0;
            orgName = "";
            orgHeadUrl = "";
            summary = "";
        }

        public void fillFromJson(final JsonObject response) {
            organizationId = response.getLong("organizationId");
            orgName = response.getString("orgName");
            orgHeadUrl = response.getString("orgHeadUrl");

            int orgCourseCount = (int)response.getLong("orgCourseCount");
            int orgTeacherCount = (int)response.getLong("orgTeacherCount");
            // With 12 teachers and 3 courses this yields "12名专业教师，3种专业课程"; missing counts appear
            // as whatever getLong returns.
            summary = "" + orgTeacherCount + "名专业教师，" + orgCourseCount + "种专业课程";
        }
    }
}
