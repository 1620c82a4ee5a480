/*
 * Builds serializable teacher items from two sources. fromModel reads a stored TeacherModel and
 * decodes its JSON text fields into URL lists, courses and the latest appointment. parseTeachers
 * walks a server JSON array, saving a TeacherModel per entry and building the matching item from
 * the same JSON. parseTeachers stores auth URLs, teaching info and appointment as JSON text, which
 * is the form fromModel reads back. Neither path fills the conversation or system-message fields.
 */
package com.meltavex.teach.android.ui.session;

import android.text.TextUtils;

import com.meltavex.teach.android.dao.module.TeacherModel;
import com.meltavex.teach.android.ui.courses.AppointmentItem;
import com.meltavex.teach.android.ui.profile.Course;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeacherItem implements Serializable
{

	public long teacherId;

	public String name;

	public String headUrl;

	/**
	 * Holds String entries, each the toString of one JSON element.
	 */
	public ArrayList authUrls = new ArrayList();

	public int gender;

	public String signature;

	public String introduction;

	public String organization;

	public List courses = new ArrayList();

	public AppointmentItem appointment;

	public int teacherAddMe;

	public int hasBoughtPackage;

	// 用于老师页面的会话列表
	public int unreadCount;

	/**
	 * This field, lastMsgText and the count fields are never set by fromModel or parseTeachers, so
	 * they stay 0 or null until a caller fills them.
	 */
	public long lastMsgTime;

	public String lastMsgText;

	//系统消息使用
	public int type1Count;

	public int type2Count;

	/**
	 * Copies the scalar profile fields, then decodes the three JSON text fields. A null or empty
	 * text field is skipped, leaving its list empty or appointment null.
	 */
	public static TeacherItem fromModel(TeacherModel teacher)
	{
		TeacherItem tmItem = new TeacherItem();
		tmItem.teacherId = teacher.teacherId;
		tmItem.name = teacher.teacherName;
		tmItem.headUrl = teacher.headUrl;
		tmItem.signature = teacher.signature;
		tmItem.gender = teacher.gender;
		tmItem.introduction = teacher.introduction;
		tmItem.organization = teacher.organization;
		if (!TextUtils.isEmpty(teacher.authUrls)) {
			JsonArray authUrls = JsonArray.parse(teacher.authUrls);
			// Only the first element of the parsed array is read, and it is read as a nested
			// array. For text parsing to [["u1","u2"]] the item gets "u1" and "u2"; any later
			// outer elements are ignored.
			if (authUrls != null && authUrls.size() > 0) {
				JsonArray json = (JsonArray) (authUrls.get(0));
				for (int i = 0; i < json.size(); i++) {
					tmItem.authUrls.add(json.get(i).toString());
				}
			}
		}
		if (!TextUtils.isEmpty(teacher.teachingInfo)) {
			JsonArray teachingInfos = JsonArray.parse(teacher.teachingInfo);
			if (teachingInfos != null && teachingInfos.size() > 0) {
				// Same first-element rule as the auth URLs; each inner entry is cast to an object
				// and read for courseName and courseId.
				JsonArray json = (JsonArray) (teachingInfos.get(0));
				for (int i = 0; i < json.size(); i++) {
					JsonObject teachingInfo = (JsonObject)json.get(i);
					Course course = new Course();
					course.name = teachingInfo.getString("courseName");
					course.id = (int) teachingInfo.getNum("courseId");
					tmItem.courses.add(course);
				}
			}
		}
		if (!TextUtils.isEmpty(teacher.lastAppointment)) {
			JsonObject appointment = JsonObject.parse(teacher.lastAppointment);
			if (appointment != null) {
				AppointmentItem appItem = new AppointmentItem();
				appItem.id = appointment.getNum("id");
				appItem.appointmentTime = appointment.getNum("beginTime");
				appItem.during = (int)appointment.getNum("during");
				appItem.courseName = appointment.getString("courseName");
				appItem.modelName = appointment.getString("teachModeDesc");
				tmItem.appointment = appItem;
			}
		}
		tmItem.teacherAddMe = teacher.teacherAddMe;
		tmItem.hasBoughtPackage = teacher.hasBoughtPackage;
		return tmItem;
	}

	/**
	 * Each entry of data is cast to a JSON object. For each entry a TeacherModel is filled and
	 * saved, then the TeacherItem is built, so persistence happens one entry at a time in array
	 * order.
	 */
	public static ArrayList parseTeachers(JsonArray data)
	{
		ArrayList items = new ArrayList();
		for (int i = 0; i < data.size(); i++) {
			TeacherModel newTeacher = new TeacherModel();
			JsonObject jsonObject = (JsonObject) data.get(i);
			newTeacher.teacherId = jsonObject.getNum("teacherId");
			newTeacher.teacherName = jsonObject.getString("teacherName");
			newTeacher.gender = (int)jsonObject.getNum("gender");
			newTeacher.tinyUrl = jsonObject.getString("teacherTinyUrl");
			newTeacher.headUrl = jsonObject.getString("teacherHeadUrl");
			newTeacher.mainUrl = jsonObject.getString("teacherMainUrl");
			newTeacher.largeUrl = jsonObject.getString("teacherLargeUrl");
			newTeacher.xlargeUrl = jsonObject.getString("teacherXlargeUrl");
			newTeacher.signature = jsonObject.getString("signature");
			newTeacher.minCost = (int)jsonObject.getNum("minCost");
			newTeacher.introduction = jsonObject.getString("introduction");
			newTeacher.organization = jsonObject.getString("organization");
			// Auth URLs and teaching info are stored only when the array is non-empty, so an empty
			// array leaves the model field at its default.
			if (jsonObject.getJsonArray("authUrls") != null && jsonObject.getJsonArray("authUrls").size() > 0) {
				newTeacher.authUrls = jsonObject.getJsonArray("authUrls").toJsonString();
			}
			if (jsonObject.getJsonArray("teachingInfo") != null && jsonObject.getJsonArray("teachingInfo").size() > 0) {
				newTeacher.teachingInfo = jsonObject.getJsonArray("teachingInfo").toJsonString();
			}
			if (jsonObject.getJsonObject("appointment") != null) {
				newTeacher.lastAppointment = jsonObject.getJsonObject("appointment").toJsonString();
			}
			newTeacher.teacherAddMe = (int) jsonObject.getNum("teacherAddMe");
			newTeacher.hasBoughtPackage = (int) jsonObject.getNum("hasBoughtPackage");
			// Saving happens before the item is built, so an exception later in this entry or a
			// later one leaves the models already saved in storage.
			newTeacher.save();
			TeacherItem tmItem = new TeacherItem();
			tmItem.teacherId = newTeacher.teacherId;
			tmItem.name = newTeacher.teacherName;
			tmItem.headUrl = newTeacher.headUrl;
			tmItem.signature = newTeacher.signature;
			tmItem.gender = newTeacher.gender;
			tmItem.introduction = newTeacher.introduction;
			tmItem.organization = newTeacher.organization;
			tmItem.teacherAddMe = newTeacher.teacherAddMe;
			tmItem.hasBoughtPackage = newTeacher.hasBoughtPackage;
			// Unlike fromModel, this reads the flat array directly: ["u1","u2"] adds "u1" and
			// "u2", and an empty array adds nothing.
			JsonArray authUrls = jsonObject.getJsonArray("authUrls");
			if (authUrls != null) {
				for (int j = 0; j < authUrls.size(); j++) {
					tmItem.authUrls.add(authUrls.get(j).toString());
				}
			}
			JsonArray teachingInfos = jsonObject.getJsonArray("teachingInfo");
			if (teachingInfos != null) {
				// The array is sized to the element count and filled by copyTo before iterating;
				// each element is read as an object with courseName and courseId.
				JsonObject[] jsonTeachingInfos = new JsonObject[teachingInfos.size()];
				teachingInfos.copyTo(jsonTeachingInfos);
				for (JsonObject teachingInfo: jsonTeachingInfos) {
					Course course = new Course();
					course.name = teachingInfo.getString("courseName");
					course.id = (int) teachingInfo.getNum("courseId");
					tmItem.courses.add(course);
				}
			}
			JsonObject appointment = jsonObject.getJsonObject("appointment");
			if (appointment != null) {
				AppointmentItem appItem = new AppointmentItem();
				appItem.id = appointment.getNum("id");
				appItem.appointmentTime = appointment.getNum("beginTime");
				appItem.during = (int)appointment.getNum("during");
				appItem.courseName = appointment.getString("courseName");
				appItem.modelName = appointment.getString("teachModeDesc");
				tmItem.appointment = appItem;
			}
			// Items keep input order, one per data entry; an empty data array returns an empty
			// list.
			items.add(tmItem);
		}
		return items;
	}
}
