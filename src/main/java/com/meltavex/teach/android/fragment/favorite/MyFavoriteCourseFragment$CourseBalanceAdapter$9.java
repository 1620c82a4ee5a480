/*
 * Click listener that builds a non-cancelable TeachDialog. The dialog lists options from a
 * string-array resource and routes the chosen item to the item-click handler, which reaches the
 * adapter and model through this listener.
 */
package com.meltavex.teach.android.fragment.favorite;

import android.view.View;

import com.meltavex.teach.android.dao.module.FavoriteCourseModel;
import com.meltavex.teach.android.view.TeachDialog$Builder;

class MyFavoriteCourseFragment$CourseBalanceAdapter$9 implements View.OnClickListener {
    final MyFavoriteCourseFragment$CourseBalanceAdapter adapter;
    final FavoriteCourseModel model;

    MyFavoriteCourseFragment$CourseBalanceAdapter$9(MyFavoriteCourseFragment$CourseBalanceAdapter adapter, FavoriteCourseModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        // The array's order must match the positions the item listener handles: 0 buys a package
        // and 1 deletes the favorite.
        String[] items = adapter.fragment.getActivity().getResources().getStringArray(2131034118);
        new TeachDialog$Builder(adapter.fragment.getActivity()).setItems(items, new MyFavoriteCourseFragment$CourseBalanceAdapter$9$1(this)).setCancelable(false).create().show();
    }
}
