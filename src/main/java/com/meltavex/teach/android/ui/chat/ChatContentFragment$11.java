/*
 * Handles messages whose what is a MotionEvent action code. ACTION_DOWN releases the current voice
 * session and, with a network, records to a new file under the voice directory with a fresh
 * ChatContentFragment$11$1 listener. UP and CANCEL re-enable VoiceManager.
 */
package com.meltavex.teach.android.ui.chat;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.sound.VoiceManager;

class ChatContentFragment$11 extends Handler {
	final ChatContentFragment fragment;

	ChatContentFragment$11(ChatContentFragment chatContentFragment) {
        super();
        this.fragment = chatContentFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MotionEvent.ACTION_DOWN:
                VoiceManager.getInstance().release();
                if (!AppMethods.isNetworkAvailable()) {
                    AppMethods.showToast(2131427482);
                }
                else {
                    VoiceManager.getInstance().release();
                    // The same full path goes to the new listener, which uploads from it, and to
                    // sendVoiceText.
                    final String audioFilePath = AppMethods.getFileDir("voice") + fragment.buildAudioPath();
                    VoiceManager.getInstance().setRecordListener(new ChatContentFragment$11$1(this, audioFilePath));
                    VoiceManager.getInstance().sendVoiceText(audioFilePath);
                    Log.d("asmith", "audiofilename : \"" + audioFilePath + "\"");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            	VoiceManager.getInstance().setEnabled(true);
            	break;
        }
    }
}
