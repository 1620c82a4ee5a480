/*
 * Serializable description of one course package, filled from JSON by parseFromJson. The discount
 * arrives as a whole percentage and is stored as a fraction, so 85 becomes 0.85.
 */
package com.meltavex.teach.android.fragment.personal.addcourse;

import com.meltavex.teach.android.json.JsonObject;

import java.io.Serializable;

public class CoursePackage implements Serializable {
    int packageId;
    String packageName;
    int timeLong;
    float discount;
    int amount;

    public void parseFromJson(JsonObject object) {
        packageId = (int) object.getNum("packageId");
        packageName = object.getString("packageName");
        timeLong = (int) object.getNum("timeLong");
        discount = object.getNum("discount") / 100f;
    }
}
