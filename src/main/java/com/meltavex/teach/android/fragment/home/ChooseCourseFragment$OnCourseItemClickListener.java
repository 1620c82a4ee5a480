/*
 * Callback a hosting activity implements to receive the course picked in student_pop mode.
 */
package com.meltavex.teach.android.fragment.home;

import com.meltavex.teach.android.fragment.personal.Course;

public abstract interface ChooseCourseFragment$OnCourseItemClickListener {
    public abstract void onCourseItemClick(Course course);
}
