/*
 * Voice message icon that steps through drawable frames. Four static arrays are filled once when
 * the class loads and are shared by every instance. setAnimationState picks one of them as
 * currentFrames and shows its first frame. Each later nextFrame call shows the next frame,
 * wrapping around, so the caller drives the animation by calling nextFrame repeatedly. Until
 * setAnimationState runs, currentFrames is a single null slot, so nextFrame shows no image.
 */
package com.meltavex.teach.android.ui.chat.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meltavex.sdk.talk.db.MessageDirection;
import com.meltavex.teach.android.app.TeachApplication;

/**
 * 语音控件
 */
public class AudioChatListButton extends ImageView{
	/**
	 * These arrays are static and public, so every instance and any caller share them and can
	 * overwrite them.
	 */
	public static Drawable[] sendAnimFrames;
	public static Drawable[] recvAnimFrames;
	public static Drawable[] sendStaticFrame;
	public static Drawable[] recvStaticFrame;

	/**
	 * Index into currentFrames of the frame now on screen.
	 */
	int num = 0 ;
	Drawable[] currentFrames = new Drawable[1];

	static{
		sendAnimFrames = new Drawable[3];
		sendAnimFrames[0] = TeachApplication.getInstance().getResources().getDrawable(2130837749);
		sendAnimFrames[1] = TeachApplication.getInstance().getResources().getDrawable(2130837747);
		sendAnimFrames[2] = TeachApplication.getInstance().getResources().getDrawable(2130837748);

		recvAnimFrames = new Drawable[3];
		recvAnimFrames[0] = TeachApplication.getInstance().getResources().getDrawable(2130837746);
		recvAnimFrames[1] = TeachApplication.getInstance().getResources().getDrawable(2130837744);
		recvAnimFrames[2] = TeachApplication.getInstance().getResources().getDrawable(2130837745);

		sendStaticFrame = new Drawable[1];
		sendStaticFrame[0] = TeachApplication.getInstance().getResources().getDrawable(2130837749);

		recvStaticFrame = new Drawable[1];
		recvStaticFrame[0] = TeachApplication.getInstance().getResources().getDrawable(2130837746);
	}

	public AudioChatListButton(Context context) {
		super(context);
	}

	public AudioChatListButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AudioChatListButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAnimationState(int state, MessageDirection direction){
		switch(state){
		case 2:
			if(direction == MessageDirection.SEND_TO_SERVER){
				// 改变发送播放动画的图片
				sendAnimFrames[0] = TeachApplication.getInstance().getResources().getDrawable(2130837749);
				sendAnimFrames[1] = TeachApplication.getInstance().getResources().getDrawable(2130837748);
				sendAnimFrames[2] = TeachApplication.getInstance().getResources().getDrawable(2130837747);
				currentFrames = sendAnimFrames;
			}else if(direction == MessageDirection.RECV_FROM_SERVER){
				currentFrames = recvAnimFrames;
			}
			break;
		// States 0, 1 and 3 show a single still frame. An unmatched state, or a direction that is
		// neither send nor receive, keeps the previous currentFrames but still resets to its first
		// frame.
		case 0:
		case 1:
		case 3:
			if(direction == MessageDirection.SEND_TO_SERVER){
				// 改变发送静态的图片
				sendStaticFrame[0] = TeachApplication.getInstance().getResources().getDrawable(2130837749);
				currentFrames = sendStaticFrame;
			}else if(direction == MessageDirection.RECV_FROM_SERVER){
				currentFrames = recvStaticFrame;
			}
			break;
		default:
			break;
		}
		num = 0;
		this.setImageDrawable(currentFrames[0]);
	}

	public void nextFrame(){
		// Advances with wraparound: with three frames, num goes 0, 1, 2, 0. The length check below
		// keeps one-frame sets at index 0, which the wrap already gives.
		if(num < currentFrames.length-1){
			num++;
		}else{
			num = 0;
		}
		if(currentFrames.length == 1){
			num = 0;
		}
		setImageDrawable(currentFrames[num]);
	}
}
