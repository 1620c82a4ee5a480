/*
 * Holds one schedulable day parsed from the plan-detail response: its date text, validity flag and
 * list of begin and end time pairs. parsePlanDetails maps each array element to one entry in the
 * same order. It returns an empty list when the array is null or empty.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.util.Pair;

import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;

import java.util.ArrayList;

/**
 * 排课详情
 */
class SelectOrderDateFragment$PlanDetail {
	public String planDate;
	public int valid;
	public ArrayList<Pair<String, String>> timeSlots = new ArrayList<Pair<String, String>>();
	
	/**
	 * 解析排课详情列表
	 */
	public static ArrayList<SelectOrderDateFragment$PlanDetail> parsePlanDetails(JsonArray array) {
		ArrayList<SelectOrderDateFragment$PlanDetail> details = new ArrayList<SelectOrderDateFragment$PlanDetail>();
		if (array != null && array.size() > 0) {
			JsonObject planObject;
			SelectOrderDateFragment$PlanDetail planDetail;
			for (int i = 0; i < array.size(); i++) {
				planObject = (JsonObject) array.get(i);
				planDetail = new SelectOrderDateFragment$PlanDetail();
				planDetail.planDate = planObject.getString("planDate");
				// isValid is read as a long and narrowed to int; the adapter treats 0 as
				// unavailable and any other value as available.
				planDetail.valid = (int) planObject.getLong("isValid");
				JsonArray timeArray = planObject.getJsonArray("planSchedule");
				// A missing or empty planSchedule leaves timeSlots empty, which the adapter shows
				// as available all day.
				if (timeArray != null && timeArray.size() > 0) {
					JsonObject timeObject;
					Pair<String, String> timePair;
					for (int j = 0; j < timeArray.size(); j++) {
						timeObject = (JsonObject) timeArray.get(j);
						timePair = new Pair<String, String>(timeObject.getString("begin"),
								timeObject.getString("end"));
						planDetail.timeSlots.add(timePair);
					}
				}
				
				details.add(planDetail);
			}
		}
		return details;
	}
}
