/*
 * Serializable holder for one teaching mode's id, name, price and address, filled by
 * AppointmentItem.parseCourseDetail.
 */
package com.meltavex.teach.android.ui.courses;

import java.io.Serializable;

public class CourseTeachingMethod implements Serializable {
    
    public int price;
    
    public String address;

    /**
     * 模式id
     */
    public int modelId;

    /**
     * 模式名字
     */
    public String modelName;
    
  
}
