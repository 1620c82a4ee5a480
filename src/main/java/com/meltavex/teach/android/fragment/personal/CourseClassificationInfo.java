/*
 * Parses a course classification from JSON. parse reads the id and the name, then builds
 * courseTypes by turning each element of the "courseTypes" array into a CourseType. Each
 * CourseType in turn parses its own list of courses, so one call fills the whole three-level tree.
 */
package com.meltavex.teach.android.fragment.personal;

import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;

import java.util.ArrayList;

public class CourseClassificationInfo {

    public long classificationId;

    public String classification;

    public ArrayList courseTypes;

    /**
     * 解析课程类型列表
     */
    private ArrayList parseCourseTypes(JsonArray courseTypesJson) {
        ArrayList courseTypes = new ArrayList();
        // A missing array yields an empty list rather than null, so courseTypes is never null
        // after parse. Element order follows the JSON array.
        if (null != courseTypesJson) {

            JsonObject[] courseTypesObjs = new JsonObject[courseTypesJson.size()];
            courseTypesJson.toArray(courseTypesObjs);

            for (JsonObject courseTypeObj : courseTypesObjs) {
                CourseType courseType = new CourseType();

                courseType.parse(courseTypeObj);
                courseTypes.add(courseType);
            }

        }

        return courseTypes;
    }

    /**
     * 解析课程分类数据
     * 
     * @param obj 课程分类的Json数据
     */
    public void parse(JsonObject obj) {
        classificationId = obj.getNum("classificationId");
        classification = obj.getString("classification");
        courseTypes = parseCourseTypes(obj.getJsonArray("courseTypes"));
    }

}
