/*
 * Holds one appointment or course-package record built from server JSON. Each parse method fills
 * only its own subset of fields from its own key names, so several can fill one object. Long JSON
 * numbers are narrowed by int casts wherever the field is an int. The class is Serializable
 * together with its teachingMethods list of CourseTeachingMethod.
 */
package com.meltavex.teach.android.ui.courses;

import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 约课的具体信息
 */
public class AppointmentItem implements Serializable {

	public long ownerId; //用户id
	public int packageId; //课程包id
	public int timeLong;
	
	public int courseId;//课程ID
	public String headUrl;
	public int discount;
	public long id; //预约id
	public long orderId; //订单id
	public int amount;
	public long appointmentTime;

	public int status; // 预约的状态
	public String statusDesc; // 预约的状态描述
	public double totalMoney; // 总金额
	public long createTime;
	public String teacherName; // 教师的姓名
	public String courseName; // 课程的名字
	public int totalTime;
	public long purchaseId;

	public int during; // 已上课程
	public int isNew;

	public String packageName;// 课程包名字
	public ArrayList<CourseTeachingMethod> teachingMethods = new ArrayList<CourseTeachingMethod>(); // 上课方式
	public String modelName; // 上课方式名字
	public int modelId;
	public int isActCourse; // 是否是活动课程
	public String itemName;

	/**
	 * Appends one CourseTeachingMethod per entry of models and never clears the list, so parsing
	 * twice doubles the entries. A missing models array leaves the list unchanged.
	 */
	public void parseCourseDetail(JsonObject jsonObject) {
		courseId = (int) jsonObject.getLong("courseId");
		teacherName = jsonObject.getString("fullName");
		courseName = jsonObject.getString("courseName");
		JsonArray modelJsonArray = jsonObject.getJsonArray("models");
		if (modelJsonArray != null) {
			JsonObject[] jsonObjects = new JsonObject[modelJsonArray.size()];
			// Copies the entries into a typed array so each can be read directly as a JsonObject.
			modelJsonArray.copyTo(jsonObjects);
			for (JsonObject object : jsonObjects) {
				CourseTeachingMethod method = new CourseTeachingMethod();
				method.modelId = (int) object.getLong("modelId");
				method.modelName = object.getString("modelName");
				method.price = (int) object.getLong("price");
				method.address = object.getString("address");
				teachingMethods.add(method);
			}
		}
		isActCourse = (int)jsonObject.getLong("isActCourse");
		
	}

	/**
	 * Fills the course, model, package, money and status fields from an appointment record. The
	 * JSON id goes into orderId, not id, and purchaseId is read from the perchaseId key.
	 */
	public void parseAppointment(JsonObject jsonObject) {
		courseId = (int) jsonObject.getLong("courseId");
		courseName = jsonObject.getString("courseName");
		modelId = (int) jsonObject.getLong("modelId");
		modelName = jsonObject.getString("modelName");
		headUrl = jsonObject.getString("headUrl");
		itemName = jsonObject.getString("name");
		timeLong = (int) jsonObject.getLong("timeLong");
		
		status = (int) jsonObject.getLong("status");
		totalMoney=jsonObject.getDouble("totalMoney");
		packageName = jsonObject.getString("packageName");
		packageId = (int) jsonObject.getLong("packageId");
		ownerId = jsonObject.getLong("ownerId");
		totalTime = (int) jsonObject.getLong("totalTime");
		orderId = jsonObject.getLong("id");
		discount = (int) jsonObject.getLong("discount");
		amount = (int) jsonObject.getLong("amount");
		purchaseId = jsonObject.getLong("perchaseId");
		isNew=(int)jsonObject.getLong("isNew");
		isActCourse = (int)jsonObject.getLong("isActCourse");
	}

	/**
	 * Sets id, during, createTime and statusDesc from a used-status record.
	 */
	public void parseUsedStatus(JsonObject jsonObject) {
		id = jsonObject.getLong("appointmentId");
		during = (int) jsonObject.getLong("packageUsedTime");
		createTime = jsonObject.getLong("createTime");
		statusDesc = jsonObject.getString("usedStatus");
	}

	/**
	 * Sets the same four fields as parseUsedStatus, but reads them from the appointId, during,
	 * createTime and statusDesc keys.
	 */
	public void parseStatus(JsonObject jsonObject) {
		id = jsonObject.getLong("appointId");
		during = (int) jsonObject.getLong("during");
		createTime = jsonObject.getLong("createTime");
		statusDesc = jsonObject.getString("statusDesc");
	}
}
