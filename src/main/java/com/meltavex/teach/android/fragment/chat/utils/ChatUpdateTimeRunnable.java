/*
 * Once-a-second handler loop that shows a playing voice item's elapsed seconds through redraw
 * event 4. It restores the full duration through event 3 when the item finishes, is replaced, or
 * is stopped. Only one item is tracked at a time.
 */
package com.meltavex.teach.android.fragment.chat.utils;

import android.os.Handler;

import com.meltavex.teach.android.fragment.chat.item.ChatItem;

public class ChatUpdateTimeRunnable implements Runnable {

    ChatItem item = null;
    Handler mHandler = null;
    private boolean running = true;

    public ChatUpdateTimeRunnable(Handler handler) {
        mHandler = handler;
    }

    public void start(ChatItem item) {
        if (this.item != null) {
            // 上一个还显示时间
            this.item.notifyRedraw(3, this.item.model.getVoiceDuration());
        }
        this.item = item;
        running = true;
        mHandler.post(this);
    }

    public void stopIfCurrent(ChatItem item) {
        if (this.item != null && this.item == item) {
            this.item.mStartTime = 0;
            this.item.notifyRedraw(3, this.item.model.getVoiceDuration());

            running = false;
        }
    }

    @Override
    public void run() {
        if (item != null) {
            int second = item.getSecond();
            // When getSecond returns -1 the loop ends: the duration is shown and nothing is posted
            // again.
            if(second == -1){
                item.notifyRedraw(3, item.model.getVoiceDuration());
            }
            else{
                item.notifyRedraw(4, second);
                if (running) {
                    mHandler.postDelayed(this, 1 * 1000);
                }
            }
        }
    }

    public void stop() {
        if (item != null) {
            item.mStartTime = 0;
            item.notifyRedraw(3, item.model.getVoiceDuration());

            running = false;
        }
    }

}
