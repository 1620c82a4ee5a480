/*
 * Ends the list's loading state on the UI thread after finishRefresh posts it: a refresh calls
 * refreshComplete, a load-more calls loadMoreComplete, and both then hide the progress bar and
 * update the footer.
 */
package com.meltavex.teach.android.ui.popularcourse;

class PopularCourseCommentBaseFragment$4 implements Runnable {
    final PopularCourseCommentBaseFragment fragment;
    final boolean refresh;

    PopularCourseCommentBaseFragment$4(PopularCourseCommentBaseFragment popularcoursecommentbasefragment, boolean flag) {
        fragment = popularcoursecommentbasefragment;
        refresh = flag;
    }

    @Override
    public void run() {
        if (refresh) {
            fragment.commentRrptrlv.refreshComplete();
        } else {
            fragment.commentRrptrlv.loadMoreComplete();
        }
        fragment.commentRrptrlv.hideProgressBar();
        fragment.commentRrptrlv.updateFooterVisibility();
    }
}
