/*
 * Row click listener that keeps the category and position it was bound with and reports them to
 * the adapter's listener.
 */
package com.meltavex.teach.android.fragment.home;

import android.view.View;

import com.meltavex.teach.android.fragment.personal.CourseType;

class CourseCategoryAdapter$1 implements View.OnClickListener {
    final CourseCategoryAdapter adapter;
    final CourseType category;
    final int position;

    CourseCategoryAdapter$1(CourseCategoryAdapter courseCategoryAdapter, CourseType courseType, int v) {
        this.adapter = courseCategoryAdapter;
        this.category = courseType;
        this.position = v;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so while it is null the click is ignored.
        if (this.adapter.categoryItemClickListener != null) {
            this.adapter.categoryItemClickListener.onCategoryItemClick(this.category, this.position);
        }

    }
}
