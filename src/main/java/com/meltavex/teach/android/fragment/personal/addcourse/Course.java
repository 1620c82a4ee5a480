/*
 * Holds one course read from JSON: its id, its name, a list of TutorModel entries and a checked
 * flag for selection. parseFromJson overwrites the id and name. When a models array is present, it
 * replaces the list with freshly parsed TutorModel objects.
 */
package com.meltavex.teach.android.fragment.personal.addcourse;

import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class Course {
    int courseId;
    String courseName;
    List models = new ArrayList<>();
    boolean checked;

    public void parseFromJson(JsonObject object) {
        courseId = (int) object.getNum("courseId");
        courseName = object.getString("courseName");

        // Without a models array, the previous list is kept as it was rather than cleared.
        JsonArray modelArray = object.getJsonArray("models");
        if (modelArray != null) {
            JsonObject[] modelObjs = new JsonObject[modelArray.size()];
            modelArray.toArray(modelObjs);
            models.clear();
            for (JsonObject modelObj : modelObjs) {
                TutorModel model = new TutorModel();
                model.parseFrom(modelObj);
                models.add(model);
            }
        }
    }
}
