/*
 * Holds one comment for display, filled by whichever of three parsers matches the JSON shape.
 * parseFullJson reads course fields at the top and the comment from a nested teachComment,
 * parseCourseJson reads course fields from a nested course object, and parseCommentJson reads a
 * flat comment. Fields a parser does not read keep their previous values, which start as the
 * defaults below.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import com.meltavex.teach.android.utils.json.JsonObject;

public class StudentCommentItem {

	public int type = 0;

	public String studentName = "";
	public String comment = "";
	public long updateTime = 0;
	public int totalStar = 0;
	// 知识水平
	public int knowledgeLevelStar = 0;
	// 教学技巧
	public int teachSkillsStar = 0;
	// 工作态度
	public int attitudeStar = 0;

	public String courseCategory = "";
	public int courseFinishTime = 0;
	public String courseName = "";
	public int courseTotalTime = 0;
	
	/**
	 * No initializer, so these stay 0 or null unless a parser sets them; parseCourseJson never
	 * does.
	 */
	public int purchaseStuId;
	public String star;
	public long commentId;
	public long studentId;
	public long teacherId;

	//回复
	public String reply = "";
	public long replyTime = 0;

	public void parseFullJson(JsonObject json) {
		if (json != null) {
			// Prefers studentName, falls back to name, and keeps the previous value when neither
			// key exists.
			if(json.containsKey("studentName")) {
				studentName = json.getString("studentName");
			}
			else if(json.containsKey("name")) {
				studentName = json.getString("name");
			}
			
			courseCategory = json.getString("courseCategory");
			// Numbers are narrowed by cast to each field's type.
			courseFinishTime = (int)json.getNum("courseFinishTime");
			courseName = json.getString("courseName");
			courseTotalTime = (int)json.getNum("courseTotalTime");
			purchaseStuId = (int)json.getNum("perchaseStuId");

			JsonObject jsonTemp = json.getJsonObject("teachComment");

			// Both type and purchaseStuId are read from the top level first and overwritten from
			// teachComment when that object is present.
			if(json.containsKey("type")) {
				type = (int)json.getNum("type");
			}
			
			if(jsonTemp!=null) {
				purchaseStuId = (int)jsonTemp.getNum("perchaseStuId");
				commentId = (long)jsonTemp.getNum("commentId");
				comment = jsonTemp.getString("comment");
				updateTime = (long)jsonTemp.getNum("updateTime");
				totalStar = (int)jsonTemp.getNum("starOfTotal");
				knowledgeLevelStar = (int)jsonTemp.getNum("starOfKnowledgeLevel");
				teachSkillsStar = (int)jsonTemp.getNum("starOfTeachSkils");
				attitudeStar = (int)jsonTemp.getNum("starOfAttitude");
				star = jsonTemp.getString("star");
				type = (int)jsonTemp.getNum("type");
				studentId = (long)jsonTemp.getNum("studentId");
				teacherId = (long)jsonTemp.getNum("teacherId");
				reply = jsonTemp.getString("reply");
				replyTime = (long)jsonTemp.getNum("replyTime");
			}
		}
	}

	/**
	 * Takes courseName and courseCategory (the latter from courseType) only when the course object
	 * exists, and leaves star, studentId, teacherId and purchaseStuId unset.
	 */
	public void parseCourseJson(JsonObject json) {
		if (json != null) {
			if(json.containsKey("studentName")) {
				studentName = json.getString("studentName");
			}
			else if(json.containsKey("name")) {
				studentName = json.getString("name");
			}
			JsonObject course = json.getJsonObject("course");
			if(course != null) {
				courseName = course.getString("courseName");
				courseCategory = course.getString("courseType");
			}
			courseFinishTime = (int)json.getNum("courseFinishTime");
			courseTotalTime = (int)json.getNum("courseTotalTime");

			JsonObject teachComment = json.getJsonObject("teachComment");
			if(teachComment != null) {
			commentId = (long)teachComment.getNum("commentId");
			comment = teachComment.getString("comment");
			updateTime = (long)teachComment.getNum("updateTime");
			totalStar = (int)teachComment.getNum("starOfTotal");
			knowledgeLevelStar = (int)teachComment.getNum("starOfKnowledgeLevel");
			teachSkillsStar = (int)teachComment.getNum("starOfTeachSkils");
			attitudeStar = (int)teachComment.getNum("starOfAttitude");
			type = (int)teachComment.getNum("type");
			reply = teachComment.getString("reply");
			replyTime = (long)teachComment.getNum("replyTime");
			}
		}
	}
	
	/**
	 * Reads every field from the object itself, setting studentName without the name fallback and
	 * leaving the course fields, reply and replyTime untouched.
	 */
	public void parseCommentJson(JsonObject json) {
		if (json != null) {
			studentName = json.getString("studentName");
			purchaseStuId = (int)json.getNum("perchaseStuId");
			commentId = (long)json.getNum("commentId");
			comment = json.getString("comment");
			updateTime = (long)json.getNum("updateTime");
			totalStar = (int)json.getNum("starOfTotal");
			knowledgeLevelStar = (int)json.getNum("starOfKnowledgeLevel");
			teachSkillsStar = (int)json.getNum("starOfTeachSkils");
			attitudeStar = (int)json.getNum("starOfAttitude");
			star = json.getString("star");
			type = (int)json.getNum("type");
			studentId = (long)json.getNum("studentId");
			teacherId = (long)json.getNum("teacherId");
		}
	}

	public StudentCommentItem() {
		super();
	}
}
