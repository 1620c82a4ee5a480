/*
 * Runs on the UI handler to put one loaded page of classes into the list adapter.
 */
package com.meltavex.teach.android.fragment.groupclass;

import java.util.ArrayList;

class AllGroupClassFragment$2$1 implements Runnable {
    final AllGroupClassFragment$2 outer;
    final ArrayList list;

    AllGroupClassFragment$2$1(AllGroupClassFragment$2 outer, ArrayList list) {
        this.outer = outer;
        this.list = list;
    }

    @Override
    public void run() {
        // Page 0 means a fresh load, so earlier rows are cleared first; later pages are appended.
        if (outer.pageNum == 0) {
            outer.fragment.adapter.clear();
        }
        outer.fragment.adapter.addAll(list);
    }
}
