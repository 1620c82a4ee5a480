/*
 * Serializable holder for course and appointment-package data, filled from server JSON by four
 * parse methods that each read a different response shape. Each method sets only its own subset of
 * fields and leaves the rest untouched. parseUsedRecord and parseStatusRecord fill the same four
 * fields from differently named keys.
 */
package com.meltavex.teach.android.fragment.courses;

import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

public class AppointmentItem implements Serializable {
    public  int isNew;
    public  double totalMoney;
    public  int amount;
    public  int   totalTime;
    public  int discount;
    public  long ownerId;
    public  int   timeLong;
    public  String teacherName;
    public  int   status;
    public  String headUrl;
    public  long packageRecordId;
    public  long purchaseId;

    public String packageName;

    public long id;
    public int during;
    public long createTime;
    public String statusText;

    public  int packageId;
    public  int courseId;
    public  String courseName;
    public  int modelId;
    public  String modelName;
    public  String fullName;
    public   long startTime;

    //课程详情中的授课方式
    public ArrayList teachingMethods = new ArrayList();

    /**
     * 课程详情信息接口解析
     */
    public void parseCourseDetail(JsonObject jsonObject) {
        // Numeric values come from getNum and are narrowed to int by cast where the field is an
        // int.
        courseId = (int)jsonObject.getNum("courseId");
        fullName = jsonObject.getString("fullName");
        courseName = jsonObject.getString("courseName");
        JsonArray modelsArray = jsonObject.getJsonArray("models");
        // Each model becomes a CourseTeachingMethod appended to teachingMethods. The list is not
        // cleared first, and a missing "models" array adds nothing.
        if (modelsArray != null) {
            JsonObject[] modelItemsArray = new JsonObject[modelsArray.size()];
            modelsArray.toArray(modelItemsArray);
            for(JsonObject item: modelItemsArray){

                CourseTeachingMethod courseTeachingMethod = new CourseTeachingMethod();
                courseTeachingMethod.modelId = (int)item.getNum("modelId");
                courseTeachingMethod.modelName = item.getString("modelName");
                courseTeachingMethod.price = (int)item.getNum("price");
                courseTeachingMethod.address = item.getString("address");
                teachingMethods.add(courseTeachingMethod);
            }

        }

    }

    /**
     * 约课信息项接口解析
     */
    public void parseAppointmentDetail(JsonObject jsonObject) {
        courseId = (int)jsonObject.getNum("courseId");
        courseName = jsonObject.getString("courseName");
        modelId = (int)jsonObject.getNum("modelId");
        modelName = jsonObject.getString("modelName");
        headUrl = jsonObject.getString("headUrl");
        teacherName = jsonObject.getString("name");

        timeLong = (int)jsonObject.getNum("timeLong");
        status = (int)jsonObject.getNum("status");
        // totalMoney is the only value read with getDouble. The other numbers go through getNum.
        totalMoney = jsonObject.getDouble("totalMoney");
        packageName = jsonObject.getString("packageName");
        packageId = (int)jsonObject.getNum("packageId");
        ownerId = jsonObject.getNum("ownerId");
        totalTime = (int)jsonObject.getNum("totalTime");
        // The record's own "id" goes to packageRecordId, and purchaseId is read from the
        // "perchaseId" key.
        packageRecordId = jsonObject.getNum("id");
        discount = (int)jsonObject.getNum("discount");
        amount = (int)jsonObject.getNum("amount");
        purchaseId = jsonObject.getNum("perchaseId");
        isNew = (int)jsonObject.getNum("isNew");

    }


    /**
     * Fills id, during, createTime and statusText from a usage record's keys.
     */
    public void parseUsedRecord(JsonObject jsonObject) {
        id = jsonObject.getNum("appointmentId");
        during = (int)jsonObject.getNum("packageUsedTime");
        createTime = jsonObject.getNum("createTime");
        statusText = jsonObject.getString("usedStatus");

    }

    /**
     * Fills the same four fields as parseUsedRecord, taken from "appointId", "during",
     * "createTime" and "statusDesc" instead.
     */
    public void parseStatusRecord(JsonObject jsonObject) {
        id = jsonObject.getNum("appointId");
        during = (int)jsonObject.getNum("during");
        createTime = jsonObject.getNum("createTime");
        statusText = jsonObject.getString("statusDesc");
    }

}
