/*
 * Host activities implement this to receive the course picked in the filter fragment.
 */
package com.meltavex.teach.android.ui.search;

import com.meltavex.teach.android.ui.profile.Course;

public interface SearchFilterCourseFragment$OnCourseItemClickListener {
    void onCourseSelected(Course course);
}
