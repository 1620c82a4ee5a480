/*
 * Click handler on the popup's root view; after ButterKnife's debounce filtering, a tap dismisses
 * the popup through onBackClick.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SearchCoursesResultPopWindow$$ViewInjector$1 extends DebouncingOnClickListener {
    final SearchCoursesResultPopWindow window;

    SearchCoursesResultPopWindow$$ViewInjector$1(SearchCoursesResultPopWindow searchCoursesResultPopWindow) {
        this.window = searchCoursesResultPopWindow;
    }

    @Override
    public void doClick(View p0) {
        // This dismissal reverts unconfirmed filter choices, because the popup's dismiss restores
        // the saved values.
        this.window.onBackClick();
    }
}
