/*
 * Layout for one voice chat row that acts as an observer. onStatusChanged maps numeric codes onto
 * child views: it advances the icon frame, resizes the bubble and shows seconds, or toggles the
 * send progress and retry icon. onDirectionChanged either clicks the audio button or switches the
 * icon's frame set. A row holds at most one subject, because attaching a new one first detaches
 * the old one.
 */
package com.meltavex.teach.android.ui.chat.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.sdk.talk.db.MessageDirection;
import com.meltavex.sdk.talk.db.MessageStatus;
import com.meltavex.sdk.talk.utils.T;
import com.meltavex.teach.android.R;

/**
 * 本类实现语音消息的监听
 *
 *
 */

public class ChatItemView extends LinearLayout implements CObserver {

	private CSubject subject = null;

	public ChatItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 更改语音播放时间或者播放动画
	 */
	public void onStatusChanged(int what, int status) {
		// Codes 0, 3 and 4 are the same numbers that ChatUpdateViewsRunnable and
		// ChatUpdateTimeRunnable pass to notifyRedraw.
		switch(what){
		case 0:
			((AudioChatListButton)findViewById(R.id.chat_voice_icon)).nextFrame();
			break;
		case 3:
			// Case 3 has no break, so it falls into case 4. For example, a status of 12 sets the
			// bubble duration to 12 and then shows 12" in the time text.
			ChatVoiceItemContainer container = (ChatVoiceItemContainer)findViewById(R.id.chat_voice_item_main);
			container.setDuration(status);
		case 4:
			TextView view = (TextView)findViewById(R.id.chat_voice_time);
			view.setText(status+"\"");
			break;
		case 11:
			T.v("UI: Redraw send status in ChatItemView ");
			ImageView tipButton = ((ImageView) findViewById(R.id.chat_tip_button));
			ProgressBar tipProgress = (ProgressBar) findViewById(R.id.chat_tip_progress);
			// status is used as a MessageStatus ordinal, and a value outside the enum's range
			// throws ArrayIndexOutOfBoundsException. Any other status leaves both views as they
			// are.
			switch (MessageStatus.values()[status]) {
				case SEND_ING:
					// The null checks let layouts that lack these views go through this code.
					if (tipButton != null) {
						tipButton.setVisibility(View.GONE);
					}
					if (tipProgress != null) {
						tipProgress.setVisibility(View.VISIBLE);
					}
					break;
				case SEND_FAILED:
					if (tipButton != null) {
						tipButton.setVisibility(View.VISIBLE);
					}
					if (tipProgress != null) {
						tipProgress.setVisibility(View.GONE);
					}
					break;
				case SEND_SUCCESS:
					if (tipButton != null) {
						tipButton.setVisibility(View.GONE);
					}
					if (tipProgress != null) {
						tipProgress.setVisibility(View.GONE);
					}
					break;
				default:
					break;
			}
			break;
		}
	}
	/**
	 * 添加监听对象
	 */
	public void attachSubject(CSubject subject) {
		if(this.subject != null){
			detachSubject();
		}
		this.subject = subject;
	}

	/**
	 * 在播放时切换播放方向的回调方法
	 */
	public void onDirectionChanged(int status, MessageDirection direction) {
		// Status 7 replays a click on the audio button instead of changing frames. Any other
		// status goes to AudioChatListButton.setAnimationState.
		if(status == 7){
			View view = findViewById(R.id.chat_audio_button);
			view.performClick();
		}else{
			((AudioChatListButton)findViewById(R.id.chat_voice_icon)).setAnimationState(status, direction);
		}
	}

	public void detachSubject() {
		// Does nothing when no subject is attached, so calling it twice is a no-op.
		if(this.subject != null){
			this.subject.removeObserver(this);
			this.subject = null;
		}
	}

}
