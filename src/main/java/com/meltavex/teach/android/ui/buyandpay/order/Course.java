/*
 * Holds a course's id, name and list of tutoring models, filled from a JSON object by
 * fillFromJson.
 */
package com.meltavex.teach.android.ui.buyandpay.order;

import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class Course {

    int courseId;
    String courseName;
    boolean available;
    List<TutorModel> models = new ArrayList<TutorModel>();

    public void fillFromJson(JsonObject jsonObject) {
        courseId = (int) jsonObject.getNum("courseId");
        courseName = jsonObject.getString("courseName");
        JsonArray jsonArray = jsonObject.getJsonArray("models");
        // The model list is replaced only when a models array is present; otherwise entries from
        // an earlier fill are kept. Each element becomes a TutorModel filled from its own object.
        if (jsonArray != null) {
            JsonObject[] object = new JsonObject[jsonArray.size()];
            jsonArray.copyTo(object);
            models.clear();
            for (JsonObject model : object) {
                TutorModel tutorModel = new TutorModel();
                tutorModel.fillFromJson(model);
                models.add(tutorModel);
            }
        }
    }
}
