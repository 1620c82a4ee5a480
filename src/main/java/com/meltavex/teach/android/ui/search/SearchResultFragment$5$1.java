/*
 * UI step for an organization search page. Page 0 clears the adapter, then puts the organization
 * entry built from the data object first if its organizationId is not -1, then appends the
 * teachers; page 0 with an organization and 20 teachers thus shows 21 rows, while later pages only
 * append.
 */
package com.meltavex.teach.android.ui.search;

import com.meltavex.teach.android.ui.home.HomeRecommendTeacherDataModel;
import com.meltavex.teach.android.utils.json.JsonObject;

import java.util.ArrayList;

class SearchResultFragment$5$1 implements Runnable {
    final SearchResultFragment$5 outer;
    final JsonObject data;
    final ArrayList teachers;

    SearchResultFragment$5$1(SearchResultFragment$5 outer, JsonObject data, ArrayList teachers) {
        this.outer = outer;
        this.data = data;
        this.teachers = teachers;
    }

    @Override
    public void run() {
        if (outer.pageNo == 0) {
            outer.fragment.teacherAdapter.clear();
            HomeRecommendTeacherDataModel org = HomeRecommendTeacherDataModel.fromOrgJson(data);
            if (org.organizationId != -1) {
                outer.fragment.teacherAdapter.add(org);
            }
        }
        outer.fragment.teacherAdapter.addAll(teachers);
    }
}
