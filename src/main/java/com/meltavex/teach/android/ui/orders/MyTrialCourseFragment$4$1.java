/*
 * Background database request that saves each course parsed from one page response. It returns
 * null and does nothing when it finishes.
 */
package com.meltavex.teach.android.ui.orders;

import com.meltavex.teach.android.dao.event.BusinessDBRequest;
import com.meltavex.teach.android.dao.module.TrialCourseModel;

import java.util.ArrayList;

class MyTrialCourseFragment$4$1 extends BusinessDBRequest {
    final MyTrialCourseFragment$4 response;
    final ArrayList courses;

    MyTrialCourseFragment$4$1(MyTrialCourseFragment$4 response, Object arg, ArrayList courses) {
        super(arg);
        this.response = response;
        this.courses = courses;
    }

    @Override
    public Object dbOperation(Object arg) {
        // For page 0 the table was emptied before this request was queued, so the cache then holds
        // the first page plus whatever later pages save.
        for (TrialCourseModel model : (ArrayList<TrialCourseModel>) this.courses) {
            model.save();
        }
        return null;
    }

    @Override
    public void onDbOperationFinish(Object arg, Object result) {
    }
}
