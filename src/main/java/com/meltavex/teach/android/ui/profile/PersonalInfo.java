/*
 * Holds a user's profile fields and converts them to and from a JsonObject under fixed keys. The
 * class is Serializable. readFrom copies fields from the object and derives birthYear, birthMonth
 * and birthDay from birthDate. writeTo writes the stored fields back but not those three, which
 * readFrom recomputes from birthDate.
 */
package com.meltavex.teach.android.ui.profile;

import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

public class PersonalInfo implements Serializable {
    public long userId;
    public String ticket;
    public String name;
    /**
     * -1 until set; readFrom replaces it with the value stored under "gender".
     */
    public int gender = -1;
    public String headUrl;
    public String tinyUrl;
        public String largeUrl;
    public String xlargeUrl;
    public String mainUrl;
    public String phoneNo;
    public String parentPhoneNo;
    public String teachAddress;
    public String dwellAddress;
    public String dwellAddressStr;
    /**
     * Milliseconds since the epoch, as passed to Calendar.setTimeInMillis. A value of 0 means no
     * birth date and leaves the three parts below unchanged.
     */
    public long birthDate;
    public int birthYear;
    public int birthMonth;
    public int birthDay;

    public int schoolId;
    public String schoolName;
    public int isComplete;

    public ArrayList<Course> favorCourses = new ArrayList<Course>();

    public PersonalInfo() {

    }

    public void readFrom(JsonObject jo) {
        userId = jo.getLong("userId");
        name = jo.getString("name");
        gender = (int) jo.getLong("gender");
        headUrl = jo.getString("headUrl");
        largeUrl = jo.getString("largeUrl");
        // The extra-large URL is read from the key "xlarge", and writeTo uses the same key, so a
        // round trip keeps it.
        xlargeUrl =jo.getString("xlarge");
        tinyUrl = jo.getString("tinyUrl");
        mainUrl = jo.getString("mainUrl");
        phoneNo = jo.getString("phoneNo");
        teachAddress = jo.getString("teachAddress");
        dwellAddressStr = jo.getString("dwellAddressStr");
        dwellAddress = jo.getString("dwellAddress");
        birthDate = jo.getLong("birthDate");
        // The parts use the device's default time zone. Calendar months start at 0, so 1 is added:
        // a birthDate on 5 March gives birthMonth 3 and birthDay 5.
        if(birthDate != 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(birthDate);
            birthYear = calendar.get(Calendar.YEAR);
            birthMonth = calendar.get(Calendar.MONTH) + 1 ;
            birthDay = calendar.get(Calendar.DATE);
        }

        schoolId = (int) jo.getLong("schoolId");
        schoolName = jo.getString("schoolName");
        parentPhoneNo = jo.getString("parentPhoneNo");
        JsonArray jsonArray = jo.getJsonArray("favorCourse");
        // An absent or empty favorCourse array keeps the existing favorCourses; only a non-empty
        // array replaces them.
        if (jsonArray != null && jsonArray.size() > 0) {
            favorCourses.clear();
            for (int i = 0; i < jsonArray.size(); i++) {
                // Each element is cast to JsonObject and read for courseId and courseName.
                JsonObject obj = (JsonObject) jsonArray.get(i);
                Course course = new Course();
                course.id = (int) obj.getLong("courseId");
                course.name = obj.getString("courseName");
                favorCourses.add(course);
            }
        }
        ticket = jo.getString("ticket");
        isComplete = (int) jo.getLong("isComplete");
    }

    public void writeTo(JsonObject jo) {
        jo.put("userId", userId);
        jo.put("name", name);
        jo.put("gender", gender);
        jo.put("headUrl", headUrl);
        jo.put("largeUrl", largeUrl);
        jo.put("xlarge", xlargeUrl);
        jo.put("tinyUrl", tinyUrl);
        jo.put("mainUrl", mainUrl);
        jo.put("phoneNo", phoneNo);
        jo.put("teachAddress", teachAddress);
        jo.put("dwellAddressStr", dwellAddressStr);
        jo.put("dwellAddress", dwellAddress);
        jo.put("birthDate", birthDate);
        jo.put("schoolId", schoolId);
        jo.put("schoolName", schoolName);
        jo.put("parentPhoneNo", parentPhoneNo);
        // Courses are always written. An empty list becomes an empty array, which readFrom then
        // ignores, keeping the courses it already had.
        JsonArray array = new JsonArray();
        for (Course course : favorCourses) {
            JsonObject obj = new JsonObject();
            obj.put("courseId", course.id);
            obj.put("courseName", course.name);
            array.add(obj);
        }
        jo.putArray("favorCourse", array);

        jo.put("ticket", ticket);
        jo.put("isComplete", isComplete);
    }
}
