/*
 * Parses one course type from JSON. It reads the id, name and URL fields, then turns the "courses"
 * array into Course objects, each filled by Course.parse. This is the middle level under
 * CourseClassificationInfo.
 */
package com.meltavex.teach.android.fragment.personal;

import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class CourseType {

    public long courseTypeId;

    public String courseTypeName;

    public String courseTypeUrl;

    public List courses;

    /**
     * 解析课程列表
     */
    private List parseCourses(JsonArray coursesJson) {
        List courses = new ArrayList();
        // A missing "courses" array gives an empty list, so courses is never null after parse.
        if (null != coursesJson) {

            JsonObject[] coursesObjs = new JsonObject[coursesJson.size()];
            coursesJson.toArray(coursesObjs);

            // Keeps the array order. For example, an array of three course objects yields three
            // Course entries in the same order.
            for (JsonObject courseObj : coursesObjs) {
                Course course = new Course();

                course.parse(courseObj);
                courses.add(course);
            }

        }

        return courses;
    }

    /**
     * 解析课程类型数据
     * 
     * @param obj 课程类型的Json数据
     */
    public void parse(JsonObject obj) {
        courseTypeId = obj.getNum("courseTypeId");
        courseTypeName = obj.getString("courseTypeName");
        courseTypeUrl = obj.getString("courseTypeUrl");
        courses = parseCourses(obj.getJsonArray("courses"));
    }

}
