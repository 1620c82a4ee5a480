/*
 * Runnable that the enrollment response listener posts through the UI handler when the server
 * returns ifCanEnroll 2.
 */
package com.meltavex.teach.android.ui.orders;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;

class MyFavoriteCourseFragment$CourseBalanceAdapter$9$1$1 implements Runnable {

    final MyFavoriteCourseFragment$CourseBalanceAdapter$9$1 responseListener;
    
    MyFavoriteCourseFragment$CourseBalanceAdapter$9$1$1(MyFavoriteCourseFragment$CourseBalanceAdapter$9$1 p) {
        this.responseListener = p; 
    }
    
    @Override
    public void run() {
        // Shows one fixed toast from a string resource and does nothing else.
        AppMethods.showToast(R.string.course_list_activity_09);
    }

}
