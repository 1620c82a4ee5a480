/*
 * Debounced click handler for the teacher-by-self option; it forwards the tap to its popup window.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SearchCoursesResultPopWindow$$ViewInjector$5 extends DebouncingOnClickListener {
    final SearchCoursesResultPopWindow window;

    SearchCoursesResultPopWindow$$ViewInjector$5(SearchCoursesResultPopWindow searchCoursesResultPopWindow) {
        this.window = searchCoursesResultPopWindow;
    }

    @Override
    public void doClick(View p0) {
        // The popup sets orgType to 1, selects mTeacherWay and clears mOrgWay.
        this.window.onTeacherBySelfClick();
    }
}
