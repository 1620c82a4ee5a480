/*
 * Swaps the icon of a voice-message play button between frame sets held in static arrays, chosen
 * by play state and message direction. setPlayState picks a one-frame set for states 0, 1 and 3,
 * or a three-frame set for state 2, and then shows the first frame. nextFrame is then called
 * repeatedly to step through the chosen set, wrapping back to frame 0. The static arrays are
 * shared by every instance, so a set loaded or reloaded by one button is seen by all of them.
 */
package com.meltavex.teach.android.fragment.chat.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meltavex.sdk.talk.db.MessageDirection;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.TeachApplication;

/**
 * 播放按钮类，切换icon
 */
public class AudioChatListButton extends ImageView {

    /**
     * Three-frame set for sent messages: the default icon, then two animation frames. setPlayState
     * reloads it with the two animation frames in swapped order.
     */
    public static Drawable [] sendFrames;
    public static Drawable [] recvFrames;

	public static Drawable [] sendSingleFrame;
	public static Drawable [] recvSingleFrame;

    /**
     * Index into currentFrames of the drawable now shown; setPlayState resets it to 0.
     */
    int frameIndex = 0;
    Drawable [] currentFrames;
    
    static {
    	sendFrames = new Drawable[3];
    	sendFrames[0] = TeachApplication.getContext().getResources().getDrawable(R.drawable.chat_send_audio_default);
        sendFrames[1] = TeachApplication.getContext().getResources().getDrawable(R.drawable.chat_send_audio_1);
        sendFrames[2] = TeachApplication.getContext().getResources().getDrawable(R.drawable.chat_send_audio_2);
        
        recvFrames = new Drawable[3];
        recvFrames[0] = TeachApplication.getContext().getResources().getDrawable(R.drawable.chat_receive_audio_default);
        recvFrames[1] = TeachApplication.getContext().getResources().getDrawable(R.drawable.chat_receive_audio_1);
        recvFrames[2] = TeachApplication.getContext().getResources().getDrawable(R.drawable.chat_receive_audio_2);
        
    	sendSingleFrame = new Drawable[1];
        sendSingleFrame[0] = TeachApplication.getContext().getResources().getDrawable(R.drawable.chat_send_audio_default);
        
        recvSingleFrame = new Drawable[1];
        recvSingleFrame [0] = TeachApplication.getContext().getResources().getDrawable(R.drawable.chat_receive_audio_default);
    }
    
    public AudioChatListButton(Context context) {
    	super(context);
    	
    	// One-element placeholder so that nextFrame has an array before setPlayState is first
    	// called; its only slot is null.
    	currentFrames = new Drawable[1];
	}

	public AudioChatListButton(Context context, AttributeSet attrs) {
		super(context, attrs);
    	currentFrames = new Drawable[1];
	}

	public AudioChatListButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
    	currentFrames = new Drawable[1];
	}

    public void setPlayState(int state, MessageDirection type) {
    	switch(state) {
		case 0:
    	case 1:
    	case 3:
    		// If state is outside 0 to 3, or type matches neither direction, currentFrames keeps
    		// its earlier set and only the index is reset.
    		if (type == MessageDirection.SEND_TO_SERVER) {
    			sendSingleFrame[0] = TeachApplication.getContext().getResources().getDrawable(R.drawable.chat_send_audio_default);
    			currentFrames = sendSingleFrame;
    		}else  if(type == MessageDirection.RECV_FROM_SERVER){
    			currentFrames = recvSingleFrame;
    		}
    		break;
		case 2:
    		// 播放中，循环切换帧
    		if (type == MessageDirection.SEND_TO_SERVER) {
    			sendFrames[0] = TeachApplication.getContext().getResources().getDrawable(R.drawable.chat_send_audio_default);
            	sendFrames[1] = TeachApplication.getContext().getResources().getDrawable(R.drawable.chat_send_audio_2);
            	sendFrames[2] = TeachApplication.getContext().getResources().getDrawable(R.drawable.chat_send_audio_1);
    			currentFrames = sendFrames;
    		}else  if(type == MessageDirection.RECV_FROM_SERVER){
    			currentFrames = recvFrames;
    		}
    		break;
    	}
		frameIndex = 0;
    	// Showing frame 0 here means every change of state restarts the icon at its first frame.
    	setImageDrawable(currentFrames[0]);
    }

    public void nextFrame () {
    	// The index wraps, so with three frames it runs 0, 1, 2, 0, and with one frame it stays at
    	// 0.
    	if(frameIndex < currentFrames.length - 1)
    		frameIndex += 1;
    	else
    		frameIndex = 0;
    	if(currentFrames.length == 1)
    		frameIndex = 0;
    	setImageDrawable(currentFrames[frameIndex]);

    }
}
