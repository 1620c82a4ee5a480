/*
 * Runs the fragment's paging requests on this handler's Looper. A message with what 0 reloads page
 * 0, what 1 loads the next page, and any other value is ignored.
 */
package com.meltavex.teach.android.ui.orders;

import android.os.Handler;
import android.os.Message;

class MyTrialCourseFragment$1 extends Handler {
    final MyTrialCourseFragment fragment;

    MyTrialCourseFragment$1(MyTrialCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                this.fragment.requestPage(0);
                break;
            case 1:
                // loadingMore is set here and cleared by the response handler for pages above 0,
                // so repeated pull-ups send one load-more request at a time.
                if (!this.fragment.loadingMore) {
                    this.fragment.loadingMore = true;
                    this.fragment.requestPage(this.fragment.pageIndex);
                }
                break;
            default:
                break;
        }
    }
}
