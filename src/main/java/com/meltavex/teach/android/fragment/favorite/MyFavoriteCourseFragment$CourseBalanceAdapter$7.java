package com.meltavex.teach.android.fragment.favorite;

import android.view.View;

import com.meltavex.teach.android.dao.module.FavoriteCourseModel;

/**
 * Click handler for one favorite course. It calls openPayDeposit with 0, where the sibling handler
 * passes 1.
 */
class MyFavoriteCourseFragment$CourseBalanceAdapter$7 implements View.OnClickListener {
    final MyFavoriteCourseFragment$CourseBalanceAdapter adapter;
    final FavoriteCourseModel model;
    MyFavoriteCourseFragment$CourseBalanceAdapter$7(MyFavoriteCourseFragment$CourseBalanceAdapter paramCourseBalanceAdapter, FavoriteCourseModel paramFavoriteCourseModel) {
        this.adapter = paramCourseBalanceAdapter;
        this.model = paramFavoriteCourseModel;
    }

    @Override
    public void onClick(View paramView) {
        adapter.openPayDeposit(this.model, 0);
    }
}
