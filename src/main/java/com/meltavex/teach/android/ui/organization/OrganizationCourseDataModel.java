/*
 * Holds one course record's fields as plain public data. Text fields start empty rather than null,
 * and courses starts as an empty list.
 */
package com.meltavex.teach.android.ui.organization;

import java.util.ArrayList;
import java.util.List;

public class OrganizationCourseDataModel {

    public long id;
    public long price;
    public String name = "";
    public long userId;
    public String subtitle = "";
    public String location = "";// 地址
    public String headUrl = "";
    public int status;
    public int courseCount;
    public List courses = new ArrayList();

}
