/*
 * Database request that reads every cached TrialCourseModel row and shows it in the adapter once
 * the query finishes on the UI side. It then shows the loading dialog and asks the server for page
 * 0, whose response replaces these rows.
 */
package com.meltavex.teach.android.ui.orders;

import com.activeandroid.query.Select;
import com.meltavex.teach.android.dao.event.BusinessDBInUiRequest;
import com.meltavex.teach.android.dao.module.TrialCourseModel;
import com.meltavex.teach.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

class MyTrialCourseFragment$2 extends BusinessDBInUiRequest {
    final MyTrialCourseFragment fragment;

    MyTrialCourseFragment$2(MyTrialCourseFragment fragment, Object arg) {
        super(arg);
        this.fragment = fragment;
    }

    public void showCachedCourses(Object arg, List courses) {
        // The rows are copied into an ArrayList because replaceItems accepts only that type.
        ArrayList courseList = new ArrayList();
        courseList.addAll(courses);
        this.fragment.adapter.replaceItems(courseList);
        Methods.showDialog(this.fragment.mContext, this.fragment.dialog);
        // Cached rows appear first; the page-0 response later dismisses the dialog shown just
        // above.
        this.fragment.requestPage(0);
    }

    @Override
    public Object dbOperation(Object arg) {
        return queryCourses(arg);
    }

    public List queryCourses(Object arg) {
        // Returns all rows of the table with no filter or ordering.
        return new Select().from(TrialCourseModel.class).execute();
    }

    @Override
    public void onDbOperationFinishInUI(Object arg, Object result) {
        showCachedCourses(arg, (List) result);
    }
}
