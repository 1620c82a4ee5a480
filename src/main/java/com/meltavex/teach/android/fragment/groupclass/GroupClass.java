/*
 * Holds one group class as the server describes it and reads it from a JsonObject. fromJson copies
 * only the keys that are present, so absent keys keep the current values, which start as zeros,
 * empty strings and a new Period. The list reply handler builds one per array item and then
 * overrides the teacher fields, and the enrollment path puts the object into a Bundle as a
 * Serializable.
 */
package com.meltavex.teach.android.fragment.groupclass;

import android.text.TextUtils;

import com.meltavex.teach.android.json.JsonObject;

import java.io.Serializable;

@SuppressWarnings("serial")
public class GroupClass implements Serializable {
    /**
     * Ids, counts and times start at 0 and text at an empty string, so getters return those
     * defaults for any key fromJson never found.
     */
    private long groupClassId = 0;
    private int courseId = 0;
    private String courseName = "";
    private String courseForthName = "";
    private int totalTime = 0;
    /**
     * Held as an int; the enrollment path passes it to the deposit screen as the course cost.
     */
    private int totalMoney = 0;
    private long openTime = 0;
    /**
     * Starts as an empty Period, so getPeriod is non-null unless setPeriod is given null.
     */
    private Period period = new Period();
    private String location = "";
    private String classDesc = "";
    /**
     * maximum and minimum are copied as given; nothing here compares them with each other or with
     * enrollNum.
     */
    private int maximum = 0;
    private int minimum = 0;
    private long deadline = 0;
    private int status = 0;
    private String statusDesc = "";
    private int enrollNum = 0;
    private long teacherId = 0;
    private String teacherName = "";
    private String teacherHeadUrl = "";
    private long sysTime = 0;

    /**
     * The JsonObject last given to fromJson, stored as received, even when it is null.
     */
    private JsonObject rawJson = new JsonObject();

    /**
     * @param groupClassId the groupClassId to set
     */
    public void setGroupClassId(long groupClassId) {
        this.groupClassId = groupClassId;
    }

    /**
     * @param openTime the openTime to set
     */
    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    /**
     * @param deadline the deadline to set
     */
    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    /**
     * @param period the period to set
     */
    public void setPeriod(Period period) {
        this.period = period;
    }

    /**
     * @param sysTime the sysTime to set
     */
    public void setSysTime(long sysTime) {
        this.sysTime = sysTime;
    }

    /**
     * @param teacherId the teacherId to set
     */
    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    /**
     * @param courseId the courseId to set
     */
    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    /**
     * @param totalTime the totalTime to set
     */
    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * @param totalMoney the totalMoney to set
     */
    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * @param maximum the maximum to set
     */
    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    /**
     * @param minimum the minimum to set
     */
    public void setMinimum(int minimum) {
        this.minimum = minimum;
    }

    /**
     * @param enrollNum the enrollNum to set
     */
    public void setEnrollNum(int enrollNum) {
        this.enrollNum = enrollNum;
    }

    /**
     * @param courseName the courseName to set
     */
    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /**
     * @param courseForthName the courseForthName to set
     */
    public void setCourseForthName(String courseForthName) {
        this.courseForthName = courseForthName;
    }

    /**
     * @param classDesc the classDesc to set
     */
    public void setClassDesc(String classDesc) {
        this.classDesc = classDesc;
    }

    /**
     * @param statusDesc the statusDesc to set
     */
    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    /**
     * @param teacherName the teacherName to set
     */
    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    /**
     * @param teacherHeadUrl the teacherHeadUrl to set
     */
    public void setTeacherHeadUrl(String teacherHeadUrl) {
        this.teacherHeadUrl = teacherHeadUrl;
    }

    public String getLocation() {
        return location;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Stores the reference itself without copying; fromJson calls this first.
     */
    public void setRawJson(JsonObject rawJson) {
        this.rawJson = rawJson;
    }

    public void fromJson(JsonObject jo) {
        // Runs before the null check, so fromJson(null) clears rawJson while every other field
        // stays unchanged.
        setRawJson(jo);
        if (jo != null) {
            // Each key is read only when present; getNum returns a long, and the int fields keep
            // only its low 32 bits, so a value beyond int range wraps.
            if (jo.containsKey("courseId"))
                this.setCourseId((int) jo.getNum("courseId"));
            if (jo.containsKey("courseName"))
                this.setCourseName(jo.getString("courseName"));
            if (jo.containsKey("courseForthName"))
                this.setCourseForthName(jo.getString("courseForthName"));
            if (jo.containsKey("deadline"))
                this.setDeadline(jo.getNum("deadline"));
            // Both spellings are accepted; when both exist, enrollNum is used and enrollnum is
            // ignored.
            if (jo.containsKey("enrollNum"))
                this.setEnrollNum((int) jo.getNum("enrollNum"));
            else if (jo.containsKey("enrollnum"))
                this.setEnrollNum((int) jo.getNum("enrollnum"));
            if (jo.containsKey("groupClassId"))
                this.setGroupClassId(jo.getNum("groupClassId"));
            if (jo.containsKey("location"))
                this.setLocation(jo.getString("location"));
            if (jo.containsKey("maximum"))
                this.setMaximum((int) jo.getNum("maximum"));
            if (jo.containsKey("minimum"))
                this.setMinimum((int) jo.getNum("minimum"));
            if (jo.containsKey("openTime"))
                this.setOpenTime(jo.getNum("openTime"));
            if (jo.containsKey("status"))
                this.setStatus((int) jo.getNum("status"));
            if (jo.containsKey("statusDesc"))
                this.setStatusDesc(jo.getString("statusDesc"));
            if (jo.containsKey("totalMoney"))
                this.setTotalMoney((int) jo.getNum("totalMoney"));
            if (jo.containsKey("totalTime"))
                this.setTotalTime((int) jo.getNum("totalTime"));
            // period may come as a nested object or as a string holding JSON, which is parsed
            // here; an empty string or a null parse leaves the current Period in place.
            if (jo.containsKey("period")) {
                JsonObject periodJo = jo.getJsonObject("period");
                if (periodJo == null && !TextUtils.isEmpty(jo.getString("period"))) {
                    periodJo = JsonObject.parse(jo.getString("period"));
                }
                if (periodJo != null) {
                    // A fresh Period is filled and swapped in, so a Period returned earlier by
                    // getPeriod is not changed.
                    Period period = new Period();
                    period.parseJson(periodJo);
                    this.setPeriod(period);
                }
            }
            if (jo.containsKey("classDesc"))
                this.setClassDesc(jo.getString("classDesc"));
            if (jo.containsKey("sysTime"))
                this.setSysTime(jo.getNum("sysTime"));
            // The list reply handler overwrites the three teacher fields after this call with the
            // fragment's own values.
            if (jo.containsKey("teacherId"))
                this.setTeacherId(jo.getNum("teacherId"));
            if (jo.containsKey("teacherName"))
                this.setTeacherName(jo.getString("teacherName"));
            if (jo.containsKey("teacherHeadUrl"))
                this.setTeacherHeadUrl(jo.getString("teacherHeadUrl"));
        }
    }

    /**
     * @param location the location to set
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Sent with the teacher id when checking enrollment.
     */
    public long getGroupClassId() {
        return groupClassId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseForthName() {
        return courseForthName;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public long getOpenTime() {
        return openTime;
    }

    public Period getPeriod() {
        return period;
    }

    public String getClassDesc() {
        return classDesc;
    }

    public int getMaximum() {
        return maximum;
    }

    public int getMinimum() {
        return minimum;
    }

    public long getDeadline() {
        return deadline;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    /**
     * The time fields hold the numbers from the JSON as they are, with no unit conversion.
     */
    public long getSysTime() {
        return sysTime;
    }

    /**
     * Taken from enrollNum or enrollnum, whichever fromJson found first.
     */
    public int getEnrollNum() {
        return enrollNum;
    }

    /**
     * Also the chat id, as text, when the enrollment-ended dialog opens a teacher chat.
     */
    public long getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherHeadUrl() {
        return teacherHeadUrl;
    }
}
