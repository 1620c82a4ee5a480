/*
 * Click listener for one favorite-course row that opens the teacher detail screen for that row's
 * teacher, using the adapter's context; both the adapter and the course are fixed when the
 * listener is built.
 */
package com.meltavex.teach.android.ui.orders;

import android.view.View;

import com.meltavex.teach.android.dao.module.FavoriteCourseModel;
import com.meltavex.teach.android.ui.teacherdetail.TeacherDetailInformationFragment;
import com.meltavex.teach.android.utils.ClickUtil;

class MyFavoriteCourseFragment$CourseBalanceAdapter$8 implements View.OnClickListener {

    final MyFavoriteCourseFragment$CourseBalanceAdapter adapter;
    
    final FavoriteCourseModel model;
    
    MyFavoriteCourseFragment$CourseBalanceAdapter$8(MyFavoriteCourseFragment$CourseBalanceAdapter courseBalanceAdapter, FavoriteCourseModel course) {
        adapter = courseBalanceAdapter;
        model = course; 
    }
    
    @Override
    public void onClick(View view) {
        // Ignore repeated clicks in quick succession
        if (!ClickUtil.isFastClick()) {
            // Each row gets its own listener instance, so model.teacherId here is always the
            // teacher of the row that was clicked.
            TeacherDetailInformationFragment.start(adapter.mContext, model.teacherId);
        }
    }

}
