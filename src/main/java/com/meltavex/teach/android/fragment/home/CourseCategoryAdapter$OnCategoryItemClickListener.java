/*
 * Lets the fragment react when a category row is clicked, with that row's position.
 */
package com.meltavex.teach.android.fragment.home;

import com.meltavex.teach.android.fragment.personal.CourseType;

public abstract interface CourseCategoryAdapter$OnCategoryItemClickListener {
    public abstract void onCategoryItemClick(CourseType category, int position);
}
