/*
 * Ends both the pull-down and the load-more indicators, whichever one was running, unless the list
 * view has already been reset to null.
 */
package com.meltavex.teach.android.ui.orders;

class MyFavoriteCourseFragment$7 implements Runnable {

    final MyFavoriteCourseFragment outer;

    MyFavoriteCourseFragment$7(MyFavoriteCourseFragment myfragment) {
        outer = myfragment;
    }

    @Override
    public void run() {
        if (outer.mFragmentListview != null) {
            outer.mFragmentListview.refreshComplete();
            outer.mFragmentListview.loadMoreComplete();
        }
    }
}
