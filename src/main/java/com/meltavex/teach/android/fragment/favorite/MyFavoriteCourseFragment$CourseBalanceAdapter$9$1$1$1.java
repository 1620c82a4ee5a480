/*
 * Runnable posted to the UI handler after a successful delete. It walks the chain of enclosing
 * listeners back to the fragment and reloads its favorite list.
 */
package com.meltavex.teach.android.fragment.favorite;

class MyFavoriteCourseFragment$CourseBalanceAdapter$9$1$1$1 implements Runnable {
    final MyFavoriteCourseFragment$CourseBalanceAdapter$9$1$1 responseHandler;
    MyFavoriteCourseFragment$CourseBalanceAdapter$9$1$1$1(MyFavoriteCourseFragment$CourseBalanceAdapter$9$1$1 paramAnonymous9_1_1) {
        this.responseHandler = paramAnonymous9_1_1;
    }

    @Override
    public void run() {
        responseHandler.itemListener.clickListener.adapter.fragment.refreshFavoriteList();
    }
}
