/*
 * Describes one course package and reads its fields from JSON; it is Serializable, so it can be
 * put into a Bundle or Intent.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import com.meltavex.teach.android.utils.json.JsonObject;

import java.io.Serializable;

public class CoursePackage implements Serializable {
    // 课程包ID
    int packageId;

    // 课程包名称
    String packageName;

    // 包括多少课时
        int timeLong;

    // 是否活动课程
       int actCourse;

    // 折扣
      float discount;

    // 费用
    int price;

    public void parseFromJson(JsonObject coursePackage) {
        packageId = (int)coursePackage.getNum("packageId");
        packageName = coursePackage.getString("packageName");

        timeLong = (int)coursePackage.getNum("timeLong");
        // The JSON value is divided by 100, so 85 becomes 0.85.
        discount = coursePackage.getNum("discount") / 100f;
        // Read from the "isActCourse" key, whose name differs from the field's.
        actCourse = (int)coursePackage.getNum("isActCourse");
    }
}
