/*
 * Holds a course classification parsed from JSON, made of an id, a name and the course types that
 * belong to it. parse reads the fields and builds courseTypes by calling CourseType.parse on each
 * element of the "courseTypes" array, in array order.
 */
package com.meltavex.teach.android.ui.profile;

import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;

import java.util.ArrayList;

public class CourseClassificationInfo {

    public long id;
    public String name;
    public ArrayList<CourseType> courseTypes;

    /**
     * Returns an empty list when the array is missing, so courseTypes is never null after parse.
     */
    private ArrayList<CourseType> parseCourseTypes(JsonArray jsonArray) {
        ArrayList<CourseType> list = new ArrayList<CourseType>();
        if (jsonArray != null) {
            JsonObject[] jsonArrays = new JsonObject[jsonArray.size()];
            // Copies the elements into an array sized to the JSON array, which the loop then walks
            // in order.
            jsonArray.copyTo(jsonArrays);
            for (JsonObject jobj : jsonArrays) {
                CourseType type = new CourseType();
                type.parse(jobj);
                list.add(type);
            }
        }
        return list;
    }

    public void parse(JsonObject obj) {
        id = obj.getLong("classificationId");
        name = obj.getString("classification");
        courseTypes = parseCourseTypes(obj.getArray("courseTypes"));
    }

}
