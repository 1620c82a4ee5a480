/*
 * Click listener for a row's enroll button. It records statistic 1401 only when the model's type
 * is 2, then sends a sign-up request for the row's teacher and package. The reply goes to a
 * response listener that holds this listener, and that listener reads the adapter and model from
 * it.
 */
package com.meltavex.teach.android.ui.orders;

import android.view.View;

import com.meltavex.teach.android.dao.module.FavoriteCourseModel;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.statistics.StatisticsManager;

class MyFavoriteCourseFragment$CourseBalanceAdapter$9 implements View.OnClickListener {

    final MyFavoriteCourseFragment$CourseBalanceAdapter adapter;
    
    final FavoriteCourseModel model;
    
    MyFavoriteCourseFragment$CourseBalanceAdapter$9(MyFavoriteCourseFragment$CourseBalanceAdapter courseBalanceAdapter, FavoriteCourseModel course) {
        adapter = courseBalanceAdapter;
        model = course; 
    }
    
    @Override
    public void onClick(View view) {
        if (this.model.type == 2) {
            StatisticsManager.getInstance().recordStat(1401);
        }
        // The fixed argument 1 is passed for every course, whatever its type.
        ServiceProvider.signUpGroupClassImmediately(this.model.teacherId, this.model.packageId, 1,
                new MyFavoriteCourseFragment$CourseBalanceAdapter$9$1(this));
    }

}
