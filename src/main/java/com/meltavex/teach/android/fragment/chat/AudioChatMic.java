/*
 * Moves the recording popup between numbered states: setMicState stores the number in mState, then
 * sets icons, hint, time text and popup visibility through the AudioChatMicView base. State 1
 * opens the popup and starts a 60-second count; state 2 closes it. States 6 and 7 show a warning
 * or idle look, and 300 ms later a Timer task posts message 1 to a Handler that cancels the Timer
 * and calls setMicState(2).
 */
package com.meltavex.teach.android.fragment.chat;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.sdk.talk.utils.L;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.TeachApplication;

import java.util.Timer;

public class AudioChatMic extends AudioChatMicView {
	/**
	 * Last value passed to setMicState, kept even for numbers no case handles.
	 */
	public int mState;
	public Timer shortTimer = null;
	
	public AudioChatMic(View anchorView, int width, int height, ViewGroup root) {
		super(anchorView, width, height, root);
	}
	
	public void setMicState(int micState) {		
		this.mState = micState;
		switch (micState) {
		// 预备录制状态
		case 1:			
			setHintVisible(true);
			setHintText(TeachApplication.sv().getResources().getString(R.string.chat_record_slidetocancel));
			resetView();
			showPopup(true);
			setTimeVisible(true);
			// The time text view only redraws on its first one-second tick, so the zero is written
			// here.
			getTimeTextView().setText("0\"");         
			// With 60, ticks 1 to 60 show the count and tick 61 fires the time-up listener.
			setSumTime(60);			
			startRecordTimer();
			setMicNormalIcon();
			setBottomVisible(true);
			setCancelling(false);
			setRecordTimeListener(new AudioChatMic$1(this));			
			break;
		// 录制完毕状态
		case 2:
			showPopup(false);
			setVolume(0);
			break;
		case 3:
			setMicIdleIcon();//显示空闲状态按钮
			setTimeVisible(true);			
			setHintText(TeachApplication.sv().getResources().getString(2131427330));
			update();
			break;
		case 4:
			setMicActiveIcon();
			setTimeVisible(false);
			setHintText(TeachApplication.sv().getResources().getString(R.string.chat_record_is_recording));
			setHintVisible(true);
			break;
		case 5:
			setHintVisible(true);
			setMicNormalIcon();
			setTimeVisible(true);
			setHintText(TeachApplication.sv().getResources().getString(R.string.chat_record_slidetocancel));			                    
			break;

		// 录制时间太短
		case 6:
			L.v("Timer=======>AudioChatMic.micStateShort(AudioChatMic:123)");
			final Timer timer = new Timer();
			setMicShortIcon();//显示太短的图标
			setTimeVisible(false);
			setBottomVisible(false);
			setHintText(TeachApplication.sv().getResources().getString(R.string.chat_record_time_is_short));
			setHintVisible(true);			
			// Built on the calling thread, so the later setMicState(2) runs there rather than on
			// the Timer thread.
			final Handler handler1 = new AudioChatMic$2(this, timer);	
			timer.schedule(new AudioChatMic$3(this, handler1), 300L);
			break;
		case 7:
			L.v("Timer=======>AudioChatMic.micStateShortDel(AudioChatMic:164)");
			shortTimer = new Timer();
			setMicIdleIcon();//显示太短后消失的图标
			setTimeVisible(false);		
			setHintText(TeachApplication.sv().getResources().getString(2131427330));
			update();			
			final Handler handler2 = new AudioChatMic$4(this);			
			shortTimer.schedule(new AudioChatMic$5(this, handler2), 300L);			
			break;
		default:
			break;
		}

	}
}
