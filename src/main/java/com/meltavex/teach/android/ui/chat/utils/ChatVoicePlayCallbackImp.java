/*
 * Player callback for one voice item. When decoding finishes, it marks the item as playing, makes
 * it the adapter's selected item and starts its icon animation and seconds display. When playback
 * finishes, it undoes each of those. Both callbacks post their view work to
 * AppInfo.getUiHandler(), so the item and adapter are changed on that handler's thread.
 */
package com.meltavex.teach.android.ui.chat.utils;

import android.util.Log;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.sound.PlayerThread;
import com.meltavex.teach.android.ui.chat.ChatMessageAdapter;
import com.meltavex.teach.android.ui.chat.item.ChatItem;

/**
 * 语音播放回调对象
 */
public class ChatVoicePlayCallbackImp implements PlayerThread.OnPlayerListenner {
    private static final String TAG = ChatVoicePlayCallbackImp.class.getSimpleName();
    ChatItem item;
    ChatMessageAdapter adapter;

    public ChatVoicePlayCallbackImp(ChatMessageAdapter adapter, ChatItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onDecodeFinished() {
        Log.d(TAG, "onPlayStart");
        AppInfo.getUiHandler().post(
                new Runnable() {
                    @Override
                    public void run() {
                        Log.v("autoplay", "onStart");

                        // Redraw code 2 and state 2 are both set before the animation and time
                        // updates start.
                        item.notifyRedraw(2, 0);
                        item.setState(2);
                        Log.v("autoplay", "before initAutoPlayList");
                        // 把播放中的item记为selectedItem
                        adapter.selectedItem = item;
                        // 开始展示动画
                        adapter.viewsUpdater.addItem(item);
                        // 启动item的时间显示
                        item.mStartTime = System.currentTimeMillis();
                        adapter.addTimeUpdate(item);
                    }
                }
        );
    }

    @Override
    public void onPlayFinished() {
        // selectedItem is cleared here on the calling thread and again inside the posted runnable,
        // so it is already null before the posted work runs.
        adapter.selectedItem = null;
        Log.d(TAG, "onPlayStop");
        // ui上面通知停止动画
        AppInfo.getUiHandler().post(
                new Runnable() {
                    @Override
                    public void run() {
                        Log.v("autoplay", "onPlayStop");
                        // Stops the time display and then the animation, undoing what
                        // onDecodeFinished started.
                        item.setState(3);
                        // 停止item的时间显示
                        adapter.removeTimeUpdate(item);
                        // 停止item的动画
                        adapter.viewsUpdater.removeItem(item);
                        // 取消当前在播放的selectedItem
                        adapter.selectedItem = null;
                    }
                }
        );
    }
}
