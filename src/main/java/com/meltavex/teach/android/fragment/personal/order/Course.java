/*
 * Holds one course parsed from JSON: its ID, its name, and a list of TutorModel objects built from
 * the "models" array.
 */
package com.meltavex.teach.android.fragment.personal.order;

import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

// 课程
public class Course {

    int courseId;
    String courseName;
    boolean enabled;

    List tutorModels = new ArrayList<TutorModel>();

    public void parseJson(JsonObject object) {

        courseId = (int) object.getNum("courseId");
        courseName = object.getString("courseName");

        // When "models" is absent the earlier tutor list is kept; when it is present the list is
        // cleared and rebuilt in array order.
        JsonArray jArray = object.getJsonArray("models");
        if (jArray != null) {
            JsonObject serverJson[] = new JsonObject[jArray.size()];
            jArray.toArray(serverJson);
            tutorModels.clear();
            for (JsonObject json : serverJson) {
                TutorModel model = new TutorModel();
                model.parseFromJson(json);
                tutorModels.add(model);
            }
        }

    }
}
