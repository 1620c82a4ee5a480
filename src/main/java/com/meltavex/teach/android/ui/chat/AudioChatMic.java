/*
 * Drives the recording popup through numbered states; each setState call reconfigures the
 * inherited view helpers and records the number in mState. States 6 and 7 show a message, then a
 * Timer fires after 300 ms and posts to a Handler that moves the popup to state 2, which dismisses
 * it. Those Handlers are created on the thread that calls setState, so that thread needs a Looper,
 * and the final setState(2) runs on it.
 */
package com.meltavex.teach.android.ui.chat;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.sdk.talk.utils.L;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.TeachApplication;

import java.util.Timer;
import java.util.TimerTask;

public class AudioChatMic extends AudioChatMicView {

	public void setState(int state) {
		mState = state;
		switch (state) {
		// 说话
		case 1:
			setTipVisible(true);
			setTipText(TeachApplication.getInstance().getResources().getString(R.string.audio_chat_slide_up));
			showRecordingLayout();
			
			setShown(true);
			hideTime(true);
			// The timer text restarts at zero and the total is set to 60 before counting begins.
			getTimeView().setText("0\"");
			setSumTime(60);
			startTimeCount();
			
			resetMicIcon();
			setMicFrameVisible(true);
			
			// 正常计时的时候设置为时间没到,计时结束对它变为true
			setTimeUp(false);
			// On timeout the popup is flagged timeUp and switched to the cancel look, so isTimeUp
			// returns true afterwards.
			setRecordTimeListener(new AudioChatRecordTimeListener() {

				@Override
				public void onRecordTimeout() {
					
					setTimeUp(true);
					hideTime(false);
					showCancelState();
					setTipText(TeachApplication.getInstance().getResources().getString(R.string.audio_chat_release_to_cancel));

				}

			});

			break;
		// 隐藏窗口并把音量归零
		case 2:

			
			setShown(false);
			setVolume(0);
			
			break;
		// 取消
		case 3:
			showRecordingIcon();
			hideTime(true);

			setTipText(TeachApplication.getInstance().getResources().getString(R.string.audio_chat_already_cancel));
			// update re-applies the popup's current state after its content changed.
			update();
			break;
		// 上滑取消
		case 4:
			showCancelState();
			hideTime(false);
			setTipText(TeachApplication.getInstance().getResources().getString(R.string.audio_chat_release_to_cancel));
			setTipVisible(true);
			break;
		// 手指移回来
		case 5:
			setTipVisible(true);

			resetMicIcon();
			hideTime(true);
			setTipText(TeachApplication.getInstance().getResources().getString(R.string.audio_chat_slide_up));
			
			break;
		// 说话时间太短，300ms后转到状态2
		case 6:
			L.v("Timer=======>AudioChatMic.micStateShort(AudioChatMic:123)");
			// A fresh local Timer is made per call; the Handler cancels it after its one message,
			// ending the timer's thread.
			final Timer timer = new Timer();
			showShortState();
			hideTime(false);
			setMicFrameVisible(false);
			setTipText(TeachApplication.getInstance().getResources().getString(R.string.audio_chat_text_too_short));
			setTipVisible(true);
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 1) {
						timer.cancel();
						setState(2);
					}
				}
			};

			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 1;
					// Drops any pending message 1, so only one transition to state 2 is queued.
					handler.removeMessages(1);
					handler.sendMessage(msg);
				}
			}, 300);

			break;
		// 显示已取消，300ms后转到状态2
		case 7:
			L.v("Timer=======>AudioChatMic.micStateShortDel(AudioChatMic:164)");
			// Unlike state 6, this Timer is stored in the public delayTimer field, and the Handler
			// cancels whatever that field holds when the message arrives.
			delayTimer = new Timer();
			showRecordingIcon();
			hideTime(false);
			setTipText(TeachApplication.getInstance().getResources().getString(R.string.audio_chat_already_cancel));
			update();
			final Handler handler1 = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 1) {
						delayTimer.cancel();
						setState(2);
					}
				}
			};
			delayTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 1;
					handler1.sendMessage(msg); 
				}
			}, 300);

			break;

		}
	}

	public Timer delayTimer = null;
	
	/**
	 * Last state passed to setState.
	 */
	public int mState;


	public AudioChatMic(View contentView, int width, int height,
			ViewGroup rootView) {
		super(contentView, width, height, rootView);
	}
	
	
}
