/*
 * Holds one search result, filled in place either from a teacher record by parseTeacher or from an
 * organization record by parseOrganization. sourceType defaults to 0, and parseOrganization sets
 * it to 1 to mark organization data.
 */
package com.meltavex.teach.android.ui.search;

import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Course implements Serializable
{
  public int classType;
  public List courseList = new ArrayList();
  /**
   * -1 marks an unknown distance. parseTeacher replaces it only when the record has a distance
   * key.
   */
  public double distance = -1.0D;
  public String headUrl;
  public long id;
  public int isActCourse = 0;
  public int isOrg;
  public String location;
  public int minCost;
  public long organizationId;
  public String signature;
  public int sourceType = 0;
  public String teacherName;
  public int teachingTimes;

  public void parseTeacher(JsonObject json)
  {
    this.id = json.getLong("teacherId");
    this.headUrl = json.getString("teacherHeadUrl");
    this.teacherName = json.getString("teacherName");
    // Counts are read as long and cast to int, which keeps only the low 32 bits of larger values.
    this.minCost = (int)json.getLong("minCost");
    this.teachingTimes = (int)json.getLong("teachingTimes");
    this.signature = json.getString("signature");
    this.isOrg = ((int)json.getLong("isOrg"));
    this.classType = ((int)json.getLong("classType"));
    this.location = json.getString("location", "");
    this.isActCourse = ((int)json.getLong("isActCourse"));
    this.organizationId = json.getLong("organizationId");
    if (json.containsKey("distance"))
      this.distance = json.getDouble("distance");
  }

  public void parseOrganization(JsonObject json)
  {
    this.sourceType = 1;
    // Organization data reuses teacher fields: signature holds the organization name,
    // teachingTimes its star count, and headUrl its image URL.
    this.signature = json.getString("orgName");
    this.organizationId = json.getLong("orgId", -1L);
    this.teachingTimes = ((int)json.getLong("orgStarNum"));
    this.headUrl = json.getString("orgUrl", "");
    // Cleared first so a second parse does not append to old entries. Each orgCourses element is
    // stored as its string form.
    this.courseList.clear();
    JsonArray orgCourses = json.getJsonArray("orgCourses");
    if ((orgCourses != null) && (orgCourses.size() > 0))
      for (int i = 0; i < orgCourses.size(); i++)
        this.courseList.add(orgCourses.get(i).toString());
  }
}
