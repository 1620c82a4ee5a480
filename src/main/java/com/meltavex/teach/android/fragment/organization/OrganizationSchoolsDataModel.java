/*
 * Holds one campus of an organization and builds it from a JSON object; until fromJson fills them,
 * the fields default to 0 or empty strings.
 */
package com.meltavex.teach.android.fragment.organization;

import com.meltavex.teach.android.json.JsonObject;

/**
 * 机构学校数据模型
 */
public class OrganizationSchoolsDataModel {
	//学校校区id
	public long schoolAreaId = 0;
	
	//校区名称
	public String mSchoolAreaName = "";
	
	//校区地址
	public String mSchoolAreaAddress = "";
	
	//校区介绍
	public String mSchoolAreaIntroduction = "";
	
	//校区图片
	public String mSchoolAreaHeadUrl = "";
	
	
	/**
	 * Returns null for a null object; otherwise it copies five keys, putting the JSON key headUrl
	 * into mSchoolAreaHeadUrl.
	 */
	public static OrganizationSchoolsDataModel fromJson(JsonObject jsonObj) {
		if(jsonObj == null)
			return null;
		
		OrganizationSchoolsDataModel model = new OrganizationSchoolsDataModel();
		model.schoolAreaId = jsonObj.getLong("schoolAreaId");
		model.mSchoolAreaHeadUrl = jsonObj.getString("headUrl");
		model.mSchoolAreaName = jsonObj.getString("schoolAreaName");
		model.mSchoolAreaAddress = jsonObj.getString("schoolAreaAddress");
		model.mSchoolAreaIntroduction = jsonObj.getString("schoolAreaIntroduction");
		return model;
	}

}
