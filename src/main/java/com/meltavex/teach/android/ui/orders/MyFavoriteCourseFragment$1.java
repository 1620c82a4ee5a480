/*
 * Runs list loads on the Looper of the thread that builds the fragment. Message 0 reloads page 0.
 * Message 1 requests page pageIndex, unless an earlier load-more is still pending.
 */
package com.meltavex.teach.android.ui.orders;

import android.os.Handler;
import android.os.Message;

class MyFavoriteCourseFragment$1 extends Handler {
    final MyFavoriteCourseFragment outer;

    MyFavoriteCourseFragment$1(MyFavoriteCourseFragment fragment) {
        super();
        outer = fragment;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                outer.loadPage(0);
                break;
            case 1:
                if(!outer.loadingMore){
                    outer.loadingMore = true;
                    outer.loadPage(outer.pageIndex);
                }
                break;
        }
    }
}
