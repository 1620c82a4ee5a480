/*
 * Runs on the UI handler with one parsed page of teachers: page 0 replaces the adapter's contents
 * and any later page is appended, so pages 0 and 1 of 20 leave 40 rows.
 */
package com.meltavex.teach.android.ui.search;

import java.util.ArrayList;

class SearchResultFragment$4$1 implements Runnable {
    final SearchResultFragment$4 outer;
    final ArrayList teachers;

    SearchResultFragment$4$1(SearchResultFragment$4 outer, ArrayList teachers) {
        this.outer = outer;
        this.teachers = teachers;
    }

    @Override
    public void run() {
        if (outer.pageNo == 0) {
            outer.fragment.teacherAdapter.clear();
        }
        outer.fragment.teacherAdapter.addAll(teachers);
    }
}
