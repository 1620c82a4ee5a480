/*
 * Click listener bound to one favorite course. It matches the listener that passes 0, but here
 * openPayDeposit receives 1 as the second argument.
 */
package com.meltavex.teach.android.fragment.favorite;

import android.view.View;

import com.meltavex.teach.android.dao.module.FavoriteCourseModel;

class MyFavoriteCourseFragment$CourseBalanceAdapter$8 implements View.OnClickListener {
    final MyFavoriteCourseFragment$CourseBalanceAdapter adapter;
    /**
     * Captured at construction, so each row needs its own listener instance.
     */
    final FavoriteCourseModel model;
    MyFavoriteCourseFragment$CourseBalanceAdapter$8(MyFavoriteCourseFragment$CourseBalanceAdapter adapter, FavoriteCourseModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        adapter.openPayDeposit(this.model, 1);
    }
}
