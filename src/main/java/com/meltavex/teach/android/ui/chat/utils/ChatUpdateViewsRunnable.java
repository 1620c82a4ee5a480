/*
 * Redraws every item in a list every 300 ms on a handler, to animate voice icons while they play
 * or load. scheduled records whether a run is pending. Adding the first item posts a run, removing
 * the last one cancels the pending callback, and each run reposts itself while items remain. The
 * list is a plain LinkedList with no locking.
 */
package com.meltavex.teach.android.ui.chat.utils;

import android.os.Handler;

import com.meltavex.teach.android.ui.chat.item.ChatItem;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * ChatItem 播放页面更新动画
 */
public class ChatUpdateViewsRunnable implements Runnable {

    List items = new LinkedList<ChatItem>();
    Handler mHandler = null;
    private boolean scheduled = false;

    public ChatUpdateViewsRunnable(Handler handler) {
        mHandler = handler;
    }

    public void addItem(ChatItem item) {
        // Duplicates are ignored, so each item is redrawn once per tick.
        if (!items.contains(item)) {
            items.add(item);
        }
        // Only the first add while idle posts a run; later adds join the loop already running.
        if (!scheduled) {
            scheduled = true;
            mHandler.post(this);
        }
    }

    public void removeItem(ChatItem item) {
        items.remove(item);
        if (items.size() == 0) {
            // 该ChatItem没有定时更新了
            scheduled = false;
            mHandler.removeCallbacks(this);
        }
    }

    /** A voice being downloaded animates its icon until hideLoading. */
    public void showLoading(ChatItem item) {
        addItem(item);
    }

    public void hideLoading(ChatItem item) {
        removeItem(item);
    }

    @Override
    public void run() {
        if (scheduled) {
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                ChatItem item = (ChatItem) iterator.next();
                item.notifyRedraw(0,0);
            }
            // With 300 ms ticks, an item added at time 0 is redrawn at 0, 300, 600 ms and so on
            // until it is removed.
            if (items.size() == 0) {
                scheduled = false;
            } else {
                mHandler.postDelayed(this, 300);
            }
        }
    }

    public void stop() {
        // Pending callbacks are not removed here; the next run sees scheduled as false and does
        // nothing.
        items.clear();
        scheduled = false;
    }
}
