/*
 * Runs on the UI handler after every list reply to reset the pull-to-refresh widget.
 */
package com.meltavex.teach.android.fragment.groupclass;

class AllGroupClassFragment$2$2 implements Runnable {
    final AllGroupClassFragment$2 outer;

    AllGroupClassFragment$2$2(AllGroupClassFragment$2 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // hasMore changes only on a successful reply, so a failed request keeps the previous
        // load-more setting.
        if (outer.fragment.hasMore) {
            outer.fragment.mAllGroupClassRprlv.enableLoadMore();
        } else {
            outer.fragment.mAllGroupClassRprlv.disableLoadMore();
        }
        outer.fragment.mAllGroupClassRprlv.refreshComplete();
        outer.fragment.mAllGroupClassRprlv.loadMoreComplete();
    }
}
