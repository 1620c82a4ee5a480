/*
 * Click listener that forwards a debounced click on the list container to the fragment's
 * onBackClick.
 */
package com.meltavex.teach.android.fragment.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ChooseCourseFragment$$ViewInjector$1 extends DebouncingOnClickListener {
    final ChooseCourseFragment target;

    ChooseCourseFragment$$ViewInjector$1(ChooseCourseFragment chooseCourseFragment) {
        this.target = chooseCourseFragment;
    }

    @Override
    public void doClick(View view) {
        // Reached only after the base class has passed its debounce check.
        this.target.onBackClick();
    }
}
