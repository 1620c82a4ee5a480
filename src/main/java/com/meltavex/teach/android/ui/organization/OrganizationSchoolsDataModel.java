/*
 * Holds one teaching location of an organization, built from a JSON object by fromJson.
 */
package com.meltavex.teach.android.ui.organization;

import com.meltavex.teach.android.utils.json.JsonObject;

public class OrganizationSchoolsDataModel {
    /**
     * 教学点Id
     */
    public long schoolAreaId = 0;
    /**
     * 教学点名称
     */
    public String schoolAreaName = "";
    /**
     * 教学点地址
     */
    public String schoolAreaAddress = "";
    /**
     * 教学点简介
     */
    public String schoolAreaIntroduction = "";
    /**
     * 机构头像Url
     */
    public String headUrl = "";
    /**
     * 纬度
     */
    public String latitude = "";
    /**
     * 经度
     */
    public String longitude = "";

    /**
     * Returns null for a null source rather than an empty model, so callers must check for null.
     * Otherwise all seven fields are overwritten with JSON values, and the empty-string defaults
     * remain only on instances made with the constructor.
     */
    public static OrganizationSchoolsDataModel fromJson(JsonObject source) {
        OrganizationSchoolsDataModel organizationSchoolsDataModel = null;
        if (source == null) {
            organizationSchoolsDataModel = null;
        } else {
            organizationSchoolsDataModel = new OrganizationSchoolsDataModel();
            organizationSchoolsDataModel.schoolAreaId = source.getNum("schoolAreaId");
            // Prefers headUrl and falls back to orgHeadUrl only when headUrl is null; the headUrl
            // key is read twice.
            organizationSchoolsDataModel.headUrl = source.getString("headUrl") == null ? source.getString("orgHeadUrl") : source.getString("headUrl");
            organizationSchoolsDataModel.schoolAreaName = source.getString("schoolAreaName");
            organizationSchoolsDataModel.schoolAreaAddress = source.getString("schoolAreaAddress");
            organizationSchoolsDataModel.schoolAreaIntroduction = source.getString("schoolAreaIntroduction");
            organizationSchoolsDataModel.latitude = source.getString("latitude");
            organizationSchoolsDataModel.longitude = source.getString("longitude");
        }
        return organizationSchoolsDataModel;
    }

}
