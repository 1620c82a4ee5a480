/*
 * Serializable course record. parse fills courseId, narrowed to int, and courseName from JSON,
 * while type keeps its default of 0 because parse never sets it.
 */
package com.meltavex.teach.android.fragment.personal;

import com.meltavex.teach.android.json.JsonObject;

import java.io.Serializable;

public class Course implements Serializable {

    public int courseId;

    public String courseName;

    public int type = 0;


    /**
     * 解析课程数据
     * 
     * @param obj 课程的Json数据
     */
    public void parse(JsonObject obj) {
        courseId = (int) obj.getNum("courseId");
        courseName = obj.getString("courseName");
    }

}
