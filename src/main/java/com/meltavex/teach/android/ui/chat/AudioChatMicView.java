/*
 * Popup window for voice recording that shows a mic icon, tip text, a record timer and three
 * ripple images. The constructor looks up these views in the content view, loads one animation per
 * ripple and creates a Handler on the constructing thread. startVolumeMeter runs a Timer that
 * posts message 3 to that Handler every 2 s, and the Handler restarts all three ripple animations
 * on its own thread; stopVolumeMeter cancels the Timer. The remaining public methods set icons,
 * backgrounds, tip text and visibility, and the subclass calls them to switch between looks.
 */
package com.meltavex.teach.android.ui.chat;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.sdk.talk.utils.L;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.TeachApplication;

import java.util.Timer;
import java.util.TimerTask;

public class AudioChatMicView extends PopupWindow {
	/**
	 * Static, so every instance shares it; the constructor and setVolume both overwrite it.
	 */
	private static int volume;
	/**
	 * Only stored and read back through setTimeUp and isTimeUp.
	 */
	private boolean timeUp = false;
	Handler handler;
	Timer volumeTimer;
	public ViewGroup root;
	private ImageView micIcon;
	private TextView tipText;
	private AudioChatRecordTimeTextView timeView;
	private FrameLayout micFrame;
	private RenRenImageView stateIcon;
	private RenRenImageView wave1;
	RenRenImageView wave2;
	RenRenImageView wave3;
	/**
	 * Loaded once and reused by startWaveAnimation on each cycle.
	 */
	private final Animation wave1Anim;
	private final Animation wave2Anim;
	private final Animation wave3Anim;
	public View contentView;

	public static void setVolume(int volume) {
		AudioChatMicView.volume = volume;
	}
	
	public AudioChatMicView(View contentView, int width, int height,
			ViewGroup rootView) {
		super(contentView, width, height);
		this.contentView = contentView;
		this.root = rootView;
		micIcon = (ImageView) this.getContentView().findViewById(
				R.id.audio_chat_mic_icon);
		tipText = (TextView) this.getContentView().findViewById(
				R.id.audio_chat_mic_tip);
		timeView = (AudioChatRecordTimeTextView) this.getContentView().findViewById(
				R.id.audio_chat_mic_time);
		micFrame = (FrameLayout) this.getContentView().findViewById(
				R.id.mic_and_wave);
		stateIcon = (RenRenImageView) this.getContentView().findViewById(
				R.id.audio_chat_mic_state_icon);
		wave1 = (RenRenImageView) this.getContentView().findViewById(R.id.mic_wave_1);
		wave2 = (RenRenImageView) this.getContentView().findViewById(R.id.mic_wave_2);
		wave3 = (RenRenImageView) this.getContentView().findViewById(R.id.mic_wave_3);
		wave1Anim = AnimationUtils.loadAnimation(TeachApplication.getInstance(), R.anim.audio_chat_mic_wave1);
		wave2Anim = AnimationUtils.loadAnimation(TeachApplication.getInstance(), R.anim.audio_chat_mic_wave2);
		// Shows wave2 only while its animation runs; wave3 below works the same way, while wave1
		// keeps its layout visibility.
		wave2Anim.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
				wave2.setVisibility(View.VISIBLE);				
			}

			public void onAnimationRepeat(Animation animation) {
				}

			public void onAnimationEnd(Animation animation) {
				wave2.setVisibility(View.GONE);
			}
		});
		wave3Anim = AnimationUtils.loadAnimation(TeachApplication.getInstance(), R.anim.audio_chat_mic_wave3);
		wave3Anim.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
				wave3.setVisibility(View.VISIBLE);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				wave3.setVisibility(View.GONE);
			}
		});
		// The normal background; showCancelState swaps it and showRecordingLayout restores it.
		this.contentView.setBackgroundResource(R.drawable.audio_chat_pop_bg_style);
		
		initHandler();
		volume = 0;
	}

	private void initHandler() {
		// Guarded so only one Handler is made; it runs on the thread that calls the constructor,
		// which needs a Looper.
		if (handler == null) {
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					// Message 3 comes from the volume timer; any other code is ignored.
					case 3:
						startWaveAnimation();
						break;
					default:
						break;
					}
				}
			};
		}
	}

	final void startWaveAnimation() {
		// Clearing first restarts each ripple from the beginning even if the previous cycle is
		// still running.
		wave1.clearAnimation();
		wave2.clearAnimation();
		wave3.clearAnimation();
		wave1.startAnimation(wave1Anim);
		wave2.startAnimation(wave2Anim);
		wave3.startAnimation(wave3Anim);
	}

	// 每2秒通知handler播放一次波纹动画
	private void startVolumeTimer() {
		L.v("Timer==========>AudioChatMicView.volueProgresson");
		// Replaces any earlier reference, so stopVolumeMeter cancels only the newest timer.
		volumeTimer = new Timer();
		// The first run has no delay; run executes on the Timer thread, so it only posts to the
		// Handler and leaves the views to it.
		volumeTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message msg = Message.obtain();
				msg.what = 3;
				handler.sendMessage(msg);
			}
		}, 0, 2000);
	}
	
	public void setShown(boolean show) {
		if (show) {
			// Centred on root with no offset; showAtLocation uses root's window, so root must be
			// attached.
			this.showAtLocation(root, Gravity.CENTER, 0, 0);
		} else {
			this.dismiss();
		}
	}

	public void setTimeUp(boolean timeUp) {
		this.timeUp = timeUp;
	}

	public void setRecordTimeListener(AudioChatRecordTimeListener listener) {
		timeView.setOnAudioChatRecordTimeListener(listener);
	}

	public void hideTime(boolean hide) {
		timeView.setVisibility(View.GONE);
	}

	public void setTipVisible(boolean show) {
		if (show) {
			tipText.setVisibility(View.VISIBLE);
		} else {
			tipText.setVisibility(View.GONE);
		}
	}

	public void setMicFrameVisible(boolean visible) {
		if (visible) {
			micFrame.setVisibility(View.VISIBLE);
		} else {
			micFrame.setVisibility(View.GONE);
		}
	}

	public void setTipText(String text) {
		tipText.setText(text);
	}

	/* 计算窗口在屏幕居中时的左、右、上、下坐标
	 */
	public int[] getCenteredBounds(Activity ac) {
		// Filled as left, right, top, bottom.
		int[] location = new int[4];
		int w = this.getWidth();
		int h = this.getHeight();
		DisplayMetrics dm = new DisplayMetrics();
    	ac.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
    	int screenHeight = dm.heightPixels;
    	
    	// For example, a 400x300 popup on a 1080x1920 screen gives x 540 and y 960, with bounds
    	// 340, 740, 810, 1110; odd sizes lose a pixel to integer division.
    	int x = screenWidth/2;
		int y = screenHeight/2;
		location[0] = x - w/2;
		location[1] = x + w/2;
		location[2] = y - h/2;
		location[3] = y + h/2;
		return location;
	}

	public void setSumTime(int sumTime) {
		this.timeView.setSunTime(sumTime);
	}

	public void showRecordingIcon() {
		this.stateIcon.setImageResource(R.drawable.audio_chat_mic_icon);
	}

	public void showCancelState() {
		// Swaps the icon, background and tip together; showRecordingLayout and resetMicIcon undo
		// the parts they cover.
		this.stateIcon.setImageResource(R.drawable.audio_chat_loosen_to_cancel);
		contentView.setBackgroundResource(R.drawable.audio_chat_cancel_tip_bg_style);
		setTipText(TeachApplication.getInstance().getResources().getString(R.string.audio_chat_release_to_cancel));
	}

	public void showShortState() {
		// Changes the mic icon background, not stateIcon, unlike the cancel look.
		this.micIcon.setBackgroundResource(R.drawable.audio_chat_mic_short);
		setTipText(TeachApplication.getInstance().getResources().getString(R.string.audio_chat_text_too_short));
	}
	
	public void resetMicIcon() {
		// Restores the mic background drawable also used by showRecordingLayout, along with the
		// normal state icon.
		this.micIcon.setBackgroundResource(2131165384);
		this.stateIcon.setImageResource(R.drawable.audio_chat_mic_icon);
	}

	public boolean isTimeUp() {
		return timeUp;
	}

	public void showRecordingLayout() {
		// Makes the tip area visible and puts back the mic and window backgrounds that a cancel or
		// short state changed.
		contentView.findViewById(R.id.mic_tip_layout).setVisibility(View.VISIBLE);
		micIcon.setBackgroundResource(2131165384);
		contentView.setBackgroundResource(R.drawable.audio_chat_pop_bg_style);
	}

	public void startTimeCount() {
		// Counting and its timeout callback are handled by the time view.
		timeView.startTimer();
	}

	public AudioChatRecordTimeTextView getTimeView() {
		return this.timeView;
	}
	
	public void stopTimeCount() {
		timeView.resetTimer();
	}

	public void startVolumeMeter() {
		startVolumeTimer();
	}
	
	public void stopVolumeMeter() {
		// Does nothing if the meter was never started.
		if (volumeTimer != null)
			volumeTimer.cancel();
	}
}
