/*
 * Holds one student comment and fills it from server JSON in one of two shapes. parseTeachComment
 * reads the entries that StudentCommentFragment's loader passes it, with course fields at the top
 * level. parseCourseComment reads entries whose course name and type sit under a nested "course"
 * object. Both methods take the name from "studentName", falling back to "name", and read the
 * ratings and the text from a nested "teachComment" object.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import com.meltavex.teach.android.json.JsonObject;

public class StudentCommentItem {

	/**
	 * 评论类型
	 */
	public int type = 0;
	
	//评论ID
	public long commentId;
	
	//学生ID
	public long studentId;
	
	//老师ID
	public long teacherId;
	
	//老师見到的学生ID
	public int purchaseStudentId;
	
	//学生姓名
	public String studentName = "";
	
	//评论内容
	public String comment = "";
	
	//时间
	public long updateTime = 0;
	
	//总体评价
	public int starOfTotal = 0;
	
	//专业程度
	public int starOfKnowledgeLevel = 0;
	
	//授课技巧
	public int starOfTeachSkills = 0;
	
	//学习态度
	public int starOfAttitude = 0;
	
	//星级
	public String star;
	
	//课程类型
	public String courseCategory = "";
	
	//课程完成时间
	public int courseFinishTime = 0;
	
	//课程
	public String courseName = "";
	
	//课程总时长
	public int courseTotalTime = 0;
	
	
	/**
	 * A null input leaves every field at its default.
	 */
	public void parseTeachComment(JsonObject jsonObject) {
		if(null == jsonObject) {
			return;
		}
		
		// "studentName" wins when both keys are present; with neither, the name stays empty.
		if (jsonObject.containsKey("studentName")) {
			studentName = jsonObject.getString("studentName");
		} else if (jsonObject.containsKey("name")) {
			studentName = jsonObject.getString("name");
		}
		courseCategory = jsonObject.getString("courseCategory");
		courseFinishTime = (int) jsonObject.getNum("courseFinishTime");
		courseName = jsonObject.getString("courseName");
		courseTotalTime = (int) jsonObject.getNum("courseTotalTime");
		// Read from the outer object first; overwritten from teachComment when that object exists.
		purchaseStudentId = (int) jsonObject.getNum("perchaseStuId");
		
		JsonObject commentObject = jsonObject.getJsonObject("teachComment");
		
		// A top-level type is kept only when there is no teachComment, which sets type again
		// further down.
		if (jsonObject.containsKey("type")) {
			type = (int) jsonObject.getNum("type");
		}
		
		// Without teachComment, the comment text, the ratings and both ids keep their defaults.
		if(null == commentObject) {
			return;
		}
		purchaseStudentId = (int) commentObject.getNum("perchaseStuId");
		commentId = commentObject.getNum("commentId");
		comment = commentObject.getString("comment");
		updateTime = commentObject.getNum("updateTime");
		starOfTotal = (int) commentObject.getNum("starOfTotal");
		starOfKnowledgeLevel = (int) commentObject.getNum("starOfKnowledgeLevel");
		starOfTeachSkills = (int) commentObject.getNum("starOfTeachSkils");
		starOfAttitude = (int) commentObject.getNum("starOfAttitude");
		star = commentObject.getString("star");
		type = (int) commentObject.getNum("type");
		studentId = commentObject.getNum("studentId");
		teacherId = commentObject.getNum("teacherId");
		
	}
	
	public void parseCourseComment(JsonObject jsonObject) {
		if(null == jsonObject) {
			return;
		}
		
		if (jsonObject.containsKey("studentName")) {
			studentName = jsonObject.getString("studentName");
		} else if (jsonObject.containsKey("name")) {
			studentName = jsonObject.getString("name");
		}
		
		// When "course" is absent, courseName and courseCategory keep their defaults.
		JsonObject course = jsonObject.getJsonObject("course");
		if (course != null) {
			courseName = course.getString("courseName");
			courseCategory = course.getString("courseType");
		}
		courseFinishTime = (int)jsonObject.getNum("courseFinishTime");
		courseTotalTime = (int)jsonObject.getNum("courseTotalTime");
		
		JsonObject commentObject = jsonObject.getJsonObject("teachComment");
		commentId = commentObject.getNum("commentId");
		comment = commentObject.getString("comment");
		updateTime = commentObject.getNum("updateTime");
		starOfTotal = (int) commentObject.getNum("starOfTotal");
		starOfKnowledgeLevel = (int) commentObject.getNum("starOfKnowledgeLevel");
		starOfTeachSkills = (int) commentObject.getNum("starOfTeachSkils");
		starOfAttitude = (int) commentObject.getNum("starOfAttitude");
		// This method leaves star, studentId, teacherId and purchaseStudentId unchanged.
		type = (int) commentObject.getNum("type");
		
	}
}
