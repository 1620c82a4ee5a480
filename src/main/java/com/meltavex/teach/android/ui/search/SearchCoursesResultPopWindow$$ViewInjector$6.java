/*
 * Debounced click handler for the OK button; the popup confirms the pending filter when it runs.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SearchCoursesResultPopWindow$$ViewInjector$6 extends DebouncingOnClickListener {
    final SearchCoursesResultPopWindow window;

    SearchCoursesResultPopWindow$$ViewInjector$6(SearchCoursesResultPopWindow searchCoursesResultPopWindow) {
        this.window = searchCoursesResultPopWindow;
    }

    @Override
    public void doClick(View p0) {
        // If the popup has no listener this does nothing; otherwise the filter is saved and
        // reported, and the popup is dismissed.
        this.window.onClickOk();
    }
}
