/*
 * Serializable course package read from JSON; fillFromJson does not set quantity, which keeps its
 * default of 0.
 */
package com.meltavex.teach.android.ui.buyandpay.order;

import com.meltavex.teach.android.utils.json.JsonObject;

import java.io.Serializable;

public class CoursePackage implements Serializable{

    int packageId;
    String packageName;
    int quantity;
    float discountRate;
    int timeLong;

    public void fillFromJson(JsonObject jsonObject){
        packageId = (int) jsonObject.getNum("packageId");
        packageName = jsonObject.getString("packageName");
        timeLong = (int) jsonObject.getNum("timeLong");
        // The discount arrives as a percentage and is stored as a fraction, so 85 becomes 0.85.
        discountRate = jsonObject.getNum("discount") / 100.0F;
    }
}
