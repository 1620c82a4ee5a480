/*
 * Serializable record of one course teaching mode, filled by AppointmentItem.parseCourseDetail.
 */
package com.meltavex.teach.android.fragment.courses;

import java.io.Serializable;

/**
 * 课程的授课方式
 */
public class CourseTeachingMethod implements Serializable {
    public int modelId;
    public String modelName;
    public  int price;
    public String address;
}
