/*
 * A course type parsed from JSON, made of an id, a name, a url and its courses. parse reads the
 * fields and builds the course list by calling Course.parse on each element of the "courses"
 * array, in array order.
 */
package com.meltavex.teach.android.ui.profile;

import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class CourseType {

    public long id; // 课程分类ID
    public String name; //课程类型名字
    public String url;
    public List<Course> courses;

    /**
     * Returns an empty list when the array is missing, so courses is never null after parse.
     */
    private List<Course> parseCourses(JsonArray jsonArray) {
        List<Course> list = new ArrayList<Course>();
        if (jsonArray != null) {
            JsonObject[] jsonArrays = new JsonObject[jsonArray.size()];
            jsonArray.copyTo(jsonArrays);
            for (JsonObject jobj : jsonArrays) {
                Course type = new Course();
                type.parse(jobj);
                list.add(type);
            }
        }
        return list;
    }

    public void parse(JsonObject obj) {
        id = obj.getLong("courseTypeId");
        name = obj.getString("courseTypeName");
        url = obj.getString("courseTypeUrl");
        // The order of this list is the order in which ChooseInterestSubjectAdapter's grid shows
        // the courses.
        courses = parseCourses(obj.getArray("courses"));
    }
}
