/*
 * Item-click handler for the options dialog of one favorite course. Position 0 opens the
 * buy-course-package flow for the model. Position 1 shows the fragment's progress dialog and sends
 * a delete request by favoriteId, and the response callback handles the result. Any other position
 * does nothing.
 */
package com.meltavex.teach.android.fragment.favorite;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.Methods;

class MyFavoriteCourseFragment$CourseBalanceAdapter$9$1 implements AdapterView.OnItemClickListener {
    final MyFavoriteCourseFragment$CourseBalanceAdapter$9 clickListener;
    MyFavoriteCourseFragment$CourseBalanceAdapter$9$1(MyFavoriteCourseFragment$CourseBalanceAdapter$9 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            default:
                return;
            case 0:
            	clickListener.adapter.openBuyCoursePackage(clickListener.model);
                return;
            case 1:
                // remove the course from the favorites
            	Methods.showDialog(clickListener.adapter.mContext, clickListener.adapter.fragment.dialog);
                // The progress dialog shown just above is dismissed inside this callback, whatever
                // the response.
                ServiceProvider.deleteFavoriteCourse(clickListener.model.favoriteId, new MyFavoriteCourseFragment$CourseBalanceAdapter$9$1$1(this));
        }
    }
}
