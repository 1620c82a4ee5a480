/*
 * Holds one course and the tutoring models offered for it, filled from JSON. parseFromJson
 * replaces the model list only when the object has a "models" array; otherwise the earlier list
 * stays.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class Course {
    int courseId;
    String courseName;
    boolean selected;

    List tutorModels = new ArrayList();

    public void parseFromJson(JsonObject course) {
        courseId = (int)course.getNum("courseId");
        courseName = course.getString("courseName");
        JsonArray models = course.getJsonArray("models");
        if (models != null) {
            JsonObject[] objs = new JsonObject[models.size()];
            // Each element is copied out as a JsonObject and becomes a TutorModel, kept in the
            // array's order.
            models.copyInto(objs);
            tutorModels.clear();
            for(JsonObject obj : objs) {
                TutorModel model = new TutorModel();
                model.fillFromJson(obj);
                tutorModels.add(model);
            }
        }
    }
}
