/*
 * Callback the course grids invoke with the course whose cell was tapped.
 */
package com.meltavex.teach.android.fragment.home;

import com.meltavex.teach.android.fragment.personal.Course;

public interface CourseCategoryDetailAdapter$OnChildItemClickListener {
    void onChildItemClick(Course course);
}
