/*
 * Time-up listener installed by AudioChatMic state 1: when the limit passes it flags the mic as
 * cancelling, hides the time text and shows the recording icon and hint.
 */
package com.meltavex.teach.android.fragment.chat;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.TeachApplication;

class AudioChatMic$1 implements AudioChatRecordTimeListener {

	AudioChatMic$1(AudioChatMic audiochatmic) {
		super();
		this.outer = audiochatmic;
	}

	@Override
	public void onTimeUp() {
		outer.setCancelling(true);
		outer.setTimeVisible(false);
		outer.setMicActiveIcon();					
		outer.setHintText(TeachApplication.sv().getResources().getString(R.string.chat_record_is_recording));
		
	}
	
	final AudioChatMic outer;

}
