/*
 * Holds one group class parsed from a server JSON object, with plain getters and setters for its
 * fields. fillFromJson copies only the keys present in the object, so absent keys keep the field
 * defaults (zero or empty string) or values set earlier. Instances are Serializable so the list
 * fragment can put a whole one in a Bundle when opening the order screen.
 */
package com.meltavex.teach.android.ui.groupclass;

import android.text.TextUtils;

import com.meltavex.teach.android.utils.json.JsonObject;

import java.io.Serializable;

/**
 * Java serialization of an instance also writes period and rawJson, so their types must be
 * serializable as well.
 */
public class GroupClass implements Serializable {

	private long groupClassId = 0l; // 班课ID
	private int courseId = 0; // 课程ID
	private String courseName = ""; // 课程名字
	private String courseForthName = ""; // 课程四级名字
	private int totalTime = 0; // 课程时间
	/**
	 * Kept as an int, then passed to the order screen with putDouble as course_cost.
	 */
	private int totalMoney = 0; // 总金额
	private long openTime = 0; // 开班时间
	/**
	 * Starts as an empty Period, so getPeriod returns non-null unless setPeriod is given null.
	 */
	private Period period = new Period(); // 时间段
	private String location = ""; // 上课地点
	private String classDesc = ""; // 上课描述
	private int maximum = 0; // 最多人数
	private int minimum = 0; // 最少人数
	private long deadline = 0; // 报名时间的截止日期
	private int status = 0; // 开班的状态
	private String statusDesc = ""; // 开班状态的文字描述
	private int enrollnum = 0; // 报名人数
	/**
	 * fillFromJson sets these when the keys are present, but the list fragment overwrites all
	 * three afterwards with its own arguments.
	 */
	private long teacherId = 0;
	private String teacherName = "";
	private String teacherHeadUrl = "";
	/**
	 * deadline, openTime and sysTime are copied straight from getNum with no unit conversion.
	 */
	private long sysTime = 0; // 系统时间

	/**
	 * Replaced by whatever object fillFromJson receives, even null.
	 */
	private JsonObject rawJson = new JsonObject(); // 原始数据

	public long getTeacherId() {
		return teacherId;
	}

	public int getStatus() {
		return status;
	}

	public String getLocation() {
		return location;
	}
	
	public void setLocation(String location) {
		this.location = location;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}

	public void setTeacherId(long teacherId) {
		this.teacherId = teacherId;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public void setTeacherHeadUrl(String teacherHeadUrl) {
		this.teacherHeadUrl = teacherHeadUrl;
	}

	public long getGroupClassId() {
		return groupClassId;
	}

	public void setGroupClassId(long groupClassId) {
		this.groupClassId = groupClassId;
	}

	public int getCourseId() {
		return courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public int getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}

	public int getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(int totalMoney) {
		this.totalMoney = totalMoney;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCourseForthName() {
		return courseForthName;
	}

	public void setCourseForthName(String courseForthName) {
		this.courseForthName = courseForthName;
	}

	public long getOpenTime() {
		return openTime;
	}

	public void setOpenTime(long openTime) {
		this.openTime = openTime;
	}

	public Period getPeriod() {
		return period;
	}

	public void setPeriod(Period period) {
		this.period = period;
	}

	public String getClassDesc() {
		return classDesc;
	}

	public void setClassDesc(String classDesc) {
		this.classDesc = classDesc;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public int getMaximum() {
		return maximum;
	}

	public void setMaximum(int maximum) {
		this.maximum = maximum;
	}

	public int getMinimum() {
		return minimum;
	}

	public void setMinimum(int minimum) {
		this.minimum = minimum;
	}

	public void setEnrollNum(int enrollnum) {
		this.enrollnum = enrollnum;
	}

	public int getEnrollNum() {
		return enrollnum;
	}

	public long getDeadline() {
		return deadline;
	}

	public void setDeadline(long deadline) {
		this.deadline = deadline;
	}

	public void setSysTime(long sysTime) {
		this.sysTime = sysTime;
	}

	public long getSysTime() {
		return sysTime;
	}

	public void setRawJson(JsonObject rawJson) {
		this.rawJson = rawJson;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public String getTeacherHeadUrl() {
		return teacherHeadUrl;
	}

	public void fillFromJson(JsonObject jsonObject) {
		// rawJson is set before the null check; for null input every other field stays as it was.
		setRawJson(jsonObject);
		if (jsonObject != null) {
			if (jsonObject.containsKey("courseId")) {
				setCourseId((int) jsonObject.getNum("courseId"));
			}
			if (jsonObject.containsKey("courseName")) {
				setCourseName(jsonObject.getString("courseName"));
			}
			if (jsonObject.containsKey("courseForthName")) {
				setCourseForthName(jsonObject.getString("courseForthName"));
			}
			if (jsonObject.containsKey("deadline")) {
				setDeadline(jsonObject.getNum("deadline"));
			}
			// The camel-case key wins when both spellings exist, so {enrollNum: 5, enrollnum: 7}
			// gives 5.
			if (jsonObject.containsKey("enrollNum")) {
				setEnrollNum((int) jsonObject.getNum("enrollNum"));
			} else if (jsonObject.containsKey("enrollnum")) {
				setEnrollNum((int) jsonObject.getNum("enrollnum"));
			}
			if (jsonObject.containsKey("groupClassId")) {
				setGroupClassId(jsonObject.getNum("groupClassId"));
			}
			if (jsonObject.containsKey("location")) {
				setLocation(jsonObject.getString("location"));
			}
			if (jsonObject.containsKey("maximum")) {
				setMaximum((int) jsonObject.getNum("maximum"));
			}
			if (jsonObject.containsKey("minimum")) {
				setMinimum((int) jsonObject.getNum("minimum"));
			}
			if (jsonObject.containsKey("openTime")) {
				setOpenTime(jsonObject.getNum("openTime"));
			}
			if (jsonObject.containsKey("status")) {
				setStatus((int) jsonObject.getNum("status"));
			}
			if (jsonObject.containsKey("statusDesc")) {
				setStatusDesc(jsonObject.getString("statusDesc"));
			}
			if (jsonObject.containsKey("totalMoney")) {
				setTotalMoney((int) jsonObject.getNum("totalMoney"));
			}
			if (jsonObject.containsKey("totalTime")) {
				setTotalTime((int) jsonObject.getNum("totalTime"));
			}
			// The period may arrive as a nested object or as a string holding JSON. The string is
			// parsed only when no object is found and the string is non-empty.
			if (jsonObject.containsKey("period")) {
				JsonObject periodJson = jsonObject.getJsonObject("period");
				if (periodJson == null
						&& !TextUtils.isEmpty(jsonObject.getString("period"))) {
					periodJson = JsonObject.parse(jsonObject
							.getString("period"));
				}
				// If neither form yields an object, the earlier Period is kept instead of being
				// replaced with an empty one.
				if (periodJson != null) {
					Period period = new Period();
					period.parseFrom(periodJson);
					setPeriod(period);
				}
			}
			if (jsonObject.containsKey("classDesc")) {
				setClassDesc(jsonObject.getString("classDesc"));
			}
			if (jsonObject.containsKey("sysTime")) {
				setSysTime(jsonObject.getNum("sysTime"));
			}
			// The teacher keys are read last, and only when the server includes them in the
			// object.
			if (jsonObject.containsKey("teacherId")) {
				setTeacherId(jsonObject.getNum("teacherId"));
			}
			if (jsonObject.containsKey("teacherName")) {
				setTeacherName(jsonObject.getString("teacherName"));
			}
			if (jsonObject.containsKey("teacherHeadUrl")) {
				setTeacherHeadUrl(jsonObject.getString("teacherHeadUrl"));
			}
		}
	}

}
