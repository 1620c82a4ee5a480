/*
 * Click listener bound to one favorite course. On click it passes its captured model to the
 * adapter's openPayDeposit with 0 as the second argument.
 */
package com.meltavex.teach.android.fragment.favorite;

import android.view.View;

import com.meltavex.teach.android.dao.module.FavoriteCourseModel;

class MyFavoriteCourseFragment$CourseBalanceAdapter$7 implements View.OnClickListener {
    final MyFavoriteCourseFragment$CourseBalanceAdapter adapter;
    /**
     * Captured at construction, so each row needs its own listener instance.
     */
    final FavoriteCourseModel model;
    MyFavoriteCourseFragment$CourseBalanceAdapter$7(MyFavoriteCourseFragment$CourseBalanceAdapter adapter, FavoriteCourseModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        adapter.openPayDeposit(this.model, 0);
    }
}
