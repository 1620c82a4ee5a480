/*
 * Player listener for one chat item that posts its start and stop work to the handler from
 * AppInfo. On start it sets the item's state to 2, makes it the adapter's current item, adds it to
 * the 300 ms animation updater, and starts the seconds display. On stop it sets state 3, redraws
 * the item, and removes it from the updater.
 */
package com.meltavex.teach.android.fragment.chat.utils;

import android.util.Log;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.fragment.chat.ChatMessageAdapter;
import com.meltavex.teach.android.fragment.chat.item.ChatItem;
import com.meltavex.teach.android.sound.PlayerThread;

public class ChatVoicePlayCallbackImp implements PlayerThread.OnPlayerListenner {

    ChatMessageAdapter adapter;
    ChatItem item;

    private static final String TAG = ChatVoicePlayCallbackImp.class.getSimpleName();

    public ChatVoicePlayCallbackImp(ChatMessageAdapter adapter, ChatItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    //开始播放
    @Override
    public void onPlayStart() {
        Log.d(TAG, "onPlayStart");
        AppInfo.getHandler().post(new Runnable() {

            @Override
            public void run() {
                Log.v("autoplay", "onStart");
                item.notifyRedraw(2, 0);
                item.setState(2);
                Log.v("autoplay", "before initAutoPlayList");
                adapter.currentItem = item;
                adapter.viewsUpdater.add(item);
                // mStartTime is set just before refreshTime starts the seconds display;
                // ChatUpdateTimeRunnable sets it back to 0 when it stops.
                item.mStartTime = System.currentTimeMillis();
                adapter.refreshTime(item);
            }
        });
    }

    @Override
    public void onPlayStop() {
        // currentItem is cleared at once, so code that reads it before the posted task runs no
        // longer sees this item.
        adapter.currentItem = null;
        Log.d(TAG, "onPlayStop");
        AppInfo.getHandler().post(new Runnable() {

            @Override
            public void run() {
                Log.v("autoplay", "onPlayStop");
                item.setState(3);
                adapter.refreshView(item);
                adapter.viewsUpdater.remove(item);
                adapter.currentItem = null;
            }
        });
    }
}
