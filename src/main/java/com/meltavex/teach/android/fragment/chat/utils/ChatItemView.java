/*
 * Chat row layout that, as a CObserver, turns voice events and play-state changes into updates of
 * its child views, which it looks up by id on each call. Event 0 advances the play-button
 * animation; event 3 sets the bubble width level and shows the seconds; event 4 shows only the
 * seconds; and event 11 shows or hides the resend icon and progress bar by send status. setSubject
 * and detach keep at most one subject attached.
 */
package com.meltavex.teach.android.fragment.chat.utils;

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

/*聊天界面，底部有时间，发送状态的那个横条，会根据播放语音事件变长或变短*/
public class ChatItemView extends LinearLayout implements CObserver {
	private CSubject subject = null;

	public ChatItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onVoiceEvent(int eventType, int value) {
		switch(eventType){
			case 0:{
				AudioChatListButton button = (AudioChatListButton) findViewById(R.id.audioChatListButton);
				button.nextFrame();
				break;
			}
			case 3:{
				ChatVoiceItemContainer base = (ChatVoiceItemContainer) findViewById(R.id.base_view);
				base.setLevel(value);
				TextView textView = (TextView) findViewById(R.id.timeTextView);
				// Seconds are shown with a trailing double quote; for example, value 12 gives 12".
				textView.setText(value + "\"");
				break;
			}
			case 4:{
				TextView textView = (TextView) findViewById(R.id.timeTextView);
				textView.setText(value + "\"");
				break;
			}
			case 11:{
				T.v("UI: Redraw send status in ChatItemView ");
				ImageView resendImageView = (ImageView) findViewById(R.id.resend);
				ProgressBar progressBar = (ProgressBar) findViewById(R.id.sending);
				// value is read as the ordinal of MessageStatus; for example, 0 selects its first
				// constant.
				MessageStatus status = MessageStatus.values()[value];

				switch (status) {
					case SEND_SUCCESS:
						// The null checks cover layouts that lack the resend icon or the progress
						// bar.
						if (resendImageView != null) {
							resendImageView.setVisibility(View.GONE);
						}
						if (progressBar != null) {
							progressBar.setVisibility(View.GONE);
						}
						break;
					case SEND_ING:
						if (resendImageView != null) {
							resendImageView.setVisibility(View.GONE);
						}
						if (progressBar != null) {
							progressBar.setVisibility(View.VISIBLE);
						}
						break;
					case SEND_FAILED:
						if (resendImageView != null) {
							resendImageView.setVisibility(View.VISIBLE);
						}
						if (progressBar != null) {
							progressBar.setVisibility(View.GONE);
						}
						break;
				}
				break;
			}
			default:{
				break;
			}
		}
	}

	@Override
	public void setSubject(CSubject subject) {
		// Detaching first removes this view from its previous subject, so it is not left
		// registered with two subjects.
		if (this.subject != null) {
			detach();
		}
		this.subject = subject;
	}

	@Override
	public void onStateChanged(int playstate, MessageDirection type) {
		// State 7 is handled by clicking the view with that id instead of changing the button
		// icon; every other state goes to the play button.
		if(playstate == 7){
			findViewById(2131230946).performClick();			
		}
		else{
			AudioChatListButton button = (AudioChatListButton) findViewById(R.id.audioChatListButton);
			
			button.setPlayState(playstate, type);
		}
	}

	@Override
	public void detach() {
		if (subject != null) {
			subject.removeObserver(this);
			subject = null;
		}
	}
}
