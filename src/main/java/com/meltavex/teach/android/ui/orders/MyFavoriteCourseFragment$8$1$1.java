/*
 * Runnable that updates the adapter row matching the parent listener's favoriteId, setting the
 * callback's purchaseId and the status captured at construction.
 */
package com.meltavex.teach.android.ui.orders;

class MyFavoriteCourseFragment$8$1$1 implements Runnable {
    final MyFavoriteCourseFragment$8$1 outer;

    final int status;

    MyFavoriteCourseFragment$8$1$1(MyFavoriteCourseFragment$8$1 callback, int i) {
        outer = callback;
        status = i;
    }

    @Override
    public void run() {
        outer.parentListener.fragment.adapter.updateStatusByCourse(outer.parentListener.favoriteId, outer.purchaseId, status);
    }
}
