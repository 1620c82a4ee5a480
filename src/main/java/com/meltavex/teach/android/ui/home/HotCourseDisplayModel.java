/*
 * Holds the fields shown in one hot-course row and builds them from two JSON shapes.
 * fromHotCourseJson reads a hot-course entry whose isOrg field becomes the type code.
 * fromGroupClassJson reads an organization's group class, fixes type at 3, takes orgId from the
 * caller and marks the model as organizational. Both return null for null input.
 */
package com.meltavex.teach.android.ui.home;

import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;

import java.io.Serializable;

/**
 * 热门课程实体类
 */
public class HotCourseDisplayModel implements Serializable{

    public String courseName;//课程名称
    public String location;//位置
    public String headUrl;//课程图片
    public long teacherId;//老师ID
    public String typeDesc;
    public String teacherName;//老师名称
    public long groupClassId;//课程ID 
    /**
     * Drives both rendering and navigation in HotCourseAdapter, which handles the values 0 to 3.
     */
    public int  type;//0(老师):1对1  1:(老师):班课  2(机构):1对1 3(机构):班课
    public long orgId;//机构ID
    public int totalTime;//课时
    public double totalMoney;//课程价格
    /**
     * Only fromGroupClassJson sets this true, and the adapter then hides the organization icon.
     */
    public boolean isOrganization = false;//判断是否是机构老师
    /**
     * Picks the badge and lesson text when type is 2 or 3.
     */
    public int courseType; 
    
    public static HotCourseDisplayModel fromHotCourseJson(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        HotCourseDisplayModel model = new HotCourseDisplayModel();
        model.groupClassId = jsonObject.getLong("hotCourseId");
        // The isOrg number is cast to int and used directly as the type code.
        model.type = (int) jsonObject.getLong("isOrg");
        model.courseName = jsonObject.getString("courseName");
        model.teacherName = jsonObject.getString("teacherName");
        model.totalMoney =  jsonObject.getDouble("totalMoney");
        model.totalTime = (int)jsonObject.getLong("totalTime");
        model.location = jsonObject.getString("location");
        model.headUrl = jsonObject.getString("headUrl");
        model.typeDesc = jsonObject.getString("courseTypeDesc");
        model.courseType = (int)jsonObject.getLong("courseType");
        model.orgId = jsonObject.getLong("orgId");
        model.teacherId = jsonObject.getLong("teacherId");
        return model;
    }

    /**
     * Reads courseForthName and classTypeDesc for the name and description, and classType for
     * courseType.
     */
    public static HotCourseDisplayModel fromGroupClassJson(JsonObject jsonObject ,long orgId) {
        if (jsonObject == null) {
            return null;
        }
        HotCourseDisplayModel model = new HotCourseDisplayModel();
        model.groupClassId = jsonObject.getLong("groupClassId");
        // Fixed at 3 so the adapter uses the organization path and opens the organization detail
        // screen with the given orgId.
        model.type = 3;
        model.courseType = (int)jsonObject.getLong("classType");
        model.courseName = jsonObject.getString("courseForthName");
        model.teacherName = jsonObject.getString("teacherName");
        model.totalMoney =  jsonObject.getDouble("totalMoney");
        model.totalTime = (int) jsonObject.getLong("totalTime");
        model.headUrl = jsonObject.getString("headUrl");
        model.typeDesc = jsonObject.getString("classTypeDesc");
        model.orgId = orgId;
        model.teacherId = jsonObject.getLong("teacherId");
        // Only the first school's address becomes the location; with no schools, location stays
        // null and the adapter hides it.
        JsonArray array = jsonObject.getJsonArray("organizationSchools");
        if(array != null && array.size() > 0){
            JsonObject[] jsonObjectsArray = new JsonObject[array.size()];
            array.copyTo(jsonObjectsArray);
            model.location = jsonObjectsArray[0].getString("schoolAreaAddress");
        }
        model.isOrganization = true;
        return model;
    }
}
