/*
 * Called with the first category after non-empty data is set.
 */
package com.meltavex.teach.android.fragment.home;

import com.meltavex.teach.android.fragment.personal.CourseType;

public abstract interface CourseCategoryAdapter$OnDataLoadedListener {
    public abstract void onDataLoaded(CourseType category);
}
