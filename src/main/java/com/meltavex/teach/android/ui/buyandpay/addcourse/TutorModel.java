/*
 * Holds one tutoring model read from JSON: its id, name, price and the course packages that belong
 * to it.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;

import java.util.ArrayList;

public class TutorModel {
    int modelId;
    String modelName;
    int price;
    boolean selected = false;
    ArrayList<CoursePackage> coursePackages = new ArrayList<CoursePackage>();

    /**
     * Reads the scalar fields, then rebuilds coursePackages from the teachingPackage array; if
     * that array is absent, the earlier packages are kept.
     */
    public void fillFromJson(JsonObject jsonObject) {
        modelId = (int) jsonObject.getNum("modelId");
        modelName = jsonObject.getString("modelName");
        price = (int) jsonObject.getNum("price");

        JsonArray coursePackageLists = jsonObject.getJsonArray("teachingPackage");

        JsonObject[] objects;
        if (coursePackageLists != null) {
            objects = new JsonObject[coursePackageLists.size()];
            coursePackageLists.copyTo(objects);
            coursePackages.clear();
            for(JsonObject coursePackageObject: objects) {
                CoursePackage coursePackage = new CoursePackage();
                coursePackage.parseFromJson(coursePackageObject);
                // Every package gets the model's price, replacing any price parseFromJson may have
                // set.
                coursePackage.price = price;
                coursePackages.add(coursePackage);
            }
        }

    }
}
