/*
 * Debounced click handler for the group-class option; it forwards the tap to the popup that owns
 * the filter state.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SearchCoursesResultPopWindow$$ViewInjector$2 extends DebouncingOnClickListener {
    final SearchCoursesResultPopWindow window;

    SearchCoursesResultPopWindow$$ViewInjector$2(SearchCoursesResultPopWindow searchCoursesResultPopWindow) {
        this.window = searchCoursesResultPopWindow;
    }

    @Override
    public void doClick(View p0) {
        // The popup sets classType to 1, selects mGroupClass and clears mOneToOne.
        this.window.onGroupClassClick();
    }
}
