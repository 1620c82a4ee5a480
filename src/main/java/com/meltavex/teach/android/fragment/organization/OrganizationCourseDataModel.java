/*
 * Holds one organization course entry and builds it from JSON through fromJson. fromJson returns
 * null for a null input; otherwise it copies each named field into a new instance.
 */
package com.meltavex.teach.android.fragment.organization;

import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class OrganizationCourseDataModel {

    public long teacherId;

    /**
     * The empty-string defaults only last for instances not built by fromJson, which overwrites
     * every string field with whatever getString returns.
     */
    public String teacherName = "";

    public String courseName = "";

    public String location = "";

    /**
     * Filled with the string form of each element of the "teachMode" array; it stays empty when
     * that array is absent.
     */
    public List teachModes = new ArrayList();

    public long price;

    public long courseId;

    public long groupClassId;

    public int courseType;

    public String teacherHeadUrl = "";

    public int meAddTeacher;

    public static OrganizationCourseDataModel fromJson(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        OrganizationCourseDataModel model = new OrganizationCourseDataModel();
        model.teacherId = jsonObject.getNum("teacherId");
        model.teacherName = jsonObject.getString("teacherName");
        model.courseName = jsonObject.getString("courseName");
        model.location = jsonObject.getString("location");
        model.courseId = jsonObject.getNum("courseId");
        model.price = jsonObject.getNum("price");
        model.groupClassId = jsonObject.getNum("groupClassId");
        // The numeric value is narrowed to int here and for meAddTeacher, while the id and price
        // fields keep the full long.
        model.courseType = (int) jsonObject.getNum("courseType");
        model.teacherHeadUrl = jsonObject.getString("teacherHeadUrl");
        JsonArray modes = jsonObject.getJsonArray("teachMode");
        if (modes != null) {
            for (int i = 0; i < modes.size(); i++) {
                model.teachModes.add(modes.get(i).toString());
            }
        }
        model.meAddTeacher = (int) jsonObject.getNum("meAddTeacher");
        return model;
    }
}
