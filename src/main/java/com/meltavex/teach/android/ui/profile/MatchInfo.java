/*
 * Converts a match request's price type, phone number and chosen courses to and from a JsonObject,
 * keeping only each course's id and name. writeTo and readFrom use the same keys, so reading
 * writeTo's output restores these fields.
 */
package com.meltavex.teach.android.ui.profile;

import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

public class MatchInfo implements Serializable {

    ArrayList<Course> courses = new ArrayList<Course>();
    String phoneNum;
    /**
     * -1 is the price type until one is set or read.
     */
    int priceType = -1;

    public void writeTo(JsonObject jo) {
        if (jo == null) return;
        jo.put("mPriceType", priceType);
        jo.put("mPhoneNum", phoneNum);
        JsonArray ja = new JsonArray();
        for (Course course : (ArrayList<Course>)courses) {
            JsonObject courseJo = new JsonObject();
            courseJo.put("courseId", course.id);
            courseJo.put("courseName", course.name);
            ja.add(courseJo);
        }

        jo.putArray("mCourses", ja);
    }

    /**
     * Parsed courses are added to the existing list rather than replacing it. A null object leaves
     * every field unchanged.
     */
    public void readFrom(JsonObject jo) {
        if (jo == null) return;
        priceType = (int)jo.getNum("mPriceType");
        phoneNum = jo.getString("mPhoneNum");
        JsonArray ja = jo.getJsonArray("mCourses");
        if (ja != null && ja.size() > 0) {
            for (int i=0; i<ja.size(); i++) {
                JsonObject courseJo = (JsonObject)ja.get(i);
                Course course = new Course();
                course.id = (int)courseJo.getNum("courseId");
                course.name = courseJo.getString("courseName");
                courses.add(course);
            }
        }
    }
}
