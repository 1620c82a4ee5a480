/*
 * Serializable course package whose ID, name, lesson count and discount are filled from JSON;
 * status is not set by parseJson.
 */
package com.meltavex.teach.android.fragment.personal.order;

import com.meltavex.teach.android.json.JsonObject;

import java.io.Serializable;

public class CoursePackage implements Serializable {

    int packageId; // 课程包ID
    String packageName; // 课程包名称
    int timeLong; // 课时

    int status;
    float discount; // 折扣

    public void parseJson(JsonObject object) {
        packageId = (int) object.getNum("packageId");
        packageName = object.getString("packageName");
        timeLong = (int) object.getNum("timeLong");
        // The server value is divided by 100, so 85 becomes 0.85.
        discount = (float) object.getNum("discount") / 100;
    }
}
