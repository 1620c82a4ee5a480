/*
 * Reads a tutor model record from a JsonObject: id, name, price and a list of CoursePackage
 * entries parsed from the teachingPackage array. Every package gets the model's price as its
 * amount.
 */
package com.meltavex.teach.android.fragment.personal.addcourse;

import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;

import java.util.ArrayList;

public class TutorModel {
    int modelId;
    String modelName;
    int price;
    ArrayList coursePackages = new ArrayList();

    public void parseFrom(JsonObject jsonObject) {
        modelId = (int) jsonObject.getNum("modelId");
        modelName = jsonObject.getString("modelName");
        price = (int) jsonObject.getNum("price");
        JsonArray teachingPackage = jsonObject.getJsonArray("teachingPackage");
        // The package list is cleared only inside this check, so a missing teachingPackage array
        // keeps the packages from an earlier parse.
        if (teachingPackage != null) {
            JsonObject[] objects = new JsonObject[teachingPackage.size()];
            teachingPackage.toArray(objects);

            coursePackages.clear();
            for (JsonObject object : objects) {
                CoursePackage coursePackage = new CoursePackage();
                coursePackage.parseFromJson(object);
                // Overwrites whatever amount the package parsed for itself with the model's price.
                coursePackage.amount = price;

                coursePackages.add(coursePackage);
            }
        }
    }
}
