/*
 * Debounced click handler for the one-to-one option; it forwards the tap to the popup it was built
 * with.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SearchCoursesResultPopWindow$$ViewInjector$3 extends DebouncingOnClickListener {
    final SearchCoursesResultPopWindow window;

    SearchCoursesResultPopWindow$$ViewInjector$3(SearchCoursesResultPopWindow searchCoursesResultPopWindow) {
        this.window = searchCoursesResultPopWindow;
    }

    @Override
    public void doClick(View p0) {
        // The popup sets classType to 0, selects mOneToOne and clears mGroupClass.
        this.window.onOneToOneClick();
    }
}
