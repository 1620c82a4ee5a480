/*
 * Applies one parsed page to the adapter on the UI handler: replace sets the items for a refresh,
 * and otherwise they are appended. A hasMore of 0 shows the no-more footer, and any other value
 * shows the load-more footer.
 */
package com.meltavex.teach.android.ui.orders;

import java.util.ArrayList;

class MyFavoriteCourseFragment$6 implements Runnable {
    final MyFavoriteCourseFragment outer;

    final ArrayList items;

    final int mode;

    final boolean replace;

    MyFavoriteCourseFragment$6(MyFavoriteCourseFragment fragment, boolean replace, ArrayList items,
            int hasMore) {
        outer = fragment;
        this.replace = replace;
        this.items = items;
        mode = hasMore;
    }

    @Override
    public void run() {
        if (replace) {
            outer.adapter.setItems(items);
        } else {
            outer.adapter.addAll(items);
        }
        // Skipped once the injected view has been reset.
        if (outer.mFragmentListview != null) {
            if (mode == 0) {
                outer.mFragmentListview.showNoMoreFooter();
            } else {
                outer.mFragmentListview.showLoadMoreFooter();
            }
        }
    }
}
