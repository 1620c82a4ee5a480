/*
 * Debounced click handler for the org-way option; it forwards the tap to the popup that owns the
 * filter state.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SearchCoursesResultPopWindow$$ViewInjector$4 extends DebouncingOnClickListener {
    final SearchCoursesResultPopWindow window;

    SearchCoursesResultPopWindow$$ViewInjector$4(SearchCoursesResultPopWindow searchCoursesResultPopWindow) {
        this.window = searchCoursesResultPopWindow;
    }

    @Override
    public void doClick(View p0) {
        // The popup sets orgType to 2, selects mOrgWay and clears mTeacherWay.
        this.window.onOrgClick();
    }
}
