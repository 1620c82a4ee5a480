/*
 * Recording popup whose content view is the anchorView passed in. The constructor finds the mic
 * icon, warning background, hint text, time text, bottom area and three wave images, and loads one
 * animation per wave. startVolumeMonitor starts a Timer that sends message 3 every 2 s to a
 * Handler, which restarts all three animations. The setters change only visibility, text and
 * drawables; AudioChatMic calls them in fixed combinations per state.
 */
package com.meltavex.teach.android.fragment.chat;

import android.app.Activity;
import android.os.Handler;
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

public class AudioChatMicView extends PopupWindow {
	/**
	 * Replaced by each startVolumeTimer call; stopVolumeMonitor cancels only the one held here.
	 */
	Timer volumeTimer;
	/**
	 * Static, so one level is shared by every instance; each constructor call resets it to 0.
	 */
	private static int volume = 0;
	private boolean cancelling = false;
	/**
	 * Created once in initHandler and bound to the constructing thread's Looper;
	 * AudioChatMicView$4 sends it message 3.
	 */
	Handler handler;
	private FrameLayout bottomLayout;
	private RenRenImageView micImage;
	private RenRenImageView wave1;
	/**
	 * Package-private so the animation listeners can toggle wave2 and wave3 visibility.
	 */
	RenRenImageView wave2;
	RenRenImageView wave3;
	public ViewGroup root; 
	private TextView hintText;
	private AudioChatRecordTimeTextView timeText; 
	private final Animation wave1Anim;
	private final Animation wave2Anim;
	private final Animation wave3Anim;
	private ImageView micBackground;
	/**
	 * The popup's content view as well: super receives it, so every getContentView lookup below
	 * searches inside it, and its background shows the normal or cancel state.
	 */
	public View anchorView;

	public AudioChatMicView(View anchorView, int width, int height, ViewGroup root) {
		super(anchorView, width, height);
		this.anchorView = anchorView;
		this.root = root;
		this.micBackground = (ImageView) getContentView().findViewById(
				R.id.chat_mic_recording_bkg);
		this.hintText = (TextView) getContentView().findViewById(
				R.id.chat_mic_hint_text);
		this.timeText = (AudioChatRecordTimeTextView) getContentView()
				.findViewById(R.id.chat_mic_time_text);
		this.bottomLayout = (FrameLayout) getContentView().findViewById(
				R.id.chat_mic_recording_bottom);
		this.micImage = (RenRenImageView) getContentView().findViewById(
				R.id.chat_mic_recording_center_mic_icon);
		this.wave1 = (RenRenImageView) getContentView().findViewById(
				R.id.chat_mic_wave_1);
		this.wave2 = (RenRenImageView) getContentView().findViewById(
				R.id.chat_mic_wave_2);
		this.wave3 = (RenRenImageView) getContentView().findViewById(
				R.id.chat_mic_wave_3);
		

		// Only wave2 and wave3 get listeners, so wave1 keeps whatever visibility the layout gave
		// it.
		wave1Anim = AnimationUtils.loadAnimation(TeachApplication.sv(),
				R.anim.chatview_audio_chat_mic_view_anim);
		wave2Anim = AnimationUtils.loadAnimation(TeachApplication.sv(),
				R.anim.chatview_audio_chat_mic_view_anim2);
		wave2Anim.setAnimationListener(new AudioChatMicView$1(this));
		wave3Anim = AnimationUtils.loadAnimation(TeachApplication.sv(),
				R.anim.chatview_audio_chat_mic_view_anim3);
		wave3Anim.setAnimationListener(new AudioChatMicView$2(this));
		this.anchorView
				.setBackgroundResource(R.drawable.chatview_pad_record_normal_bkg);

		initHandler();
		AudioChatMicView.volume = 0;
	}

	public static void setVolume(int volumeLevel) {
		AudioChatMicView.volume = volumeLevel;
	}

	private void initHandler() {
		if (this.handler != null) {
			return;
		}
		this.handler = new AudioChatMicView$3(this);
	}

	/**
	 * Clearing first makes a run still in progress restart from its beginning on each volume tick.
	 */
	final void startWaveAnimation() {
		wave1.clearAnimation();
		wave2.clearAnimation();
		wave3.clearAnimation();
		wave1.startAnimation(wave1Anim);
		wave2.startAnimation(wave2Anim);
		wave3.startAnimation(wave3Anim);		
	}

	private void startVolumeTimer() {
		L.v("Timer==========>AudioChatMicView.volueProgresson");
		volumeTimer = new Timer();
		// First message at 0 ms, then one every 2000 ms until the Timer is cancelled.
		volumeTimer.schedule(new AudioChatMicView$4(this), 0L, 2000L);
	}

	public void showPopup(boolean showpop) {
		if (showpop) {
			this.showAtLocation(root, Gravity.CENTER, 0, 0);
		} else {
			this.dismiss();
		}
	}

	public void setCancelling(boolean arg) {
		cancelling = arg;
	}

	public void setTimeVisible(boolean var) {
		this.timeText.setVisibility(var ? View.VISIBLE : View.GONE);
	}

	public void setRecordTimeListener(AudioChatRecordTimeListener listener) {
		this.timeText.setOnAudioChatRecordTimeListener(listener);
	}

	public void setHintVisible(boolean show) {
		if (show) {
			this.hintText.setVisibility(View.VISIBLE);
		} else {
			this.hintText.setVisibility(View.GONE);
		}
	}

	public void setBottomVisible(boolean show) {
		if (show) {
			this.bottomLayout.setVisibility(View.VISIBLE);
		} else {
			this.bottomLayout.setVisibility(View.GONE);
		}
	}

	public void setHintText(String hint) {
		this.hintText.setText(hint);
	}

	/**
	 * Returns left, right, top and bottom of this popup centred on the screen; a 400x300 popup on
	 * a 1080x1920 screen gives 340, 740, 810, 1110.
	 */
	public int[] computeCenteredBounds(Activity activity) {
		int measuredWidth = this.getWidth();
		int measuredHeight = this.getHeight();

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		int centerX = screenWidth / 2;
		int centerY = screenHeight / 2;
		int bounds[] = new int[4];
		// Halving truncates, so an odd width of 401 gives a span of 400.
		bounds[0] = centerX - measuredWidth / 2;
		bounds[1] = centerX + measuredWidth / 2;
		bounds[2] = centerY - measuredHeight / 2;
		bounds[3] = centerY + measuredHeight / 2;
		return bounds;
	}

	/**
	 * Seconds after which the time text view reports time-up; AudioChatMic passes 60.
	 */
	public void setSumTime(int arg) {
		this.timeText.setSunTime(arg);
	}

	public void setMicIdleIcon() {
		this.micImage.setImageResource(R.drawable.chatview_record_mic_normal);
	}

	/**
	 * Also switches the content background and overwrites the hint, so any hint set before this
	 * call is lost.
	 */
	public void setMicActiveIcon() {
		this.micImage
				.setImageResource(R.drawable.chatview_record_mic_recording);
		this.anchorView
				.setBackgroundResource(R.drawable.chatview_pad_record_cancel_bkg);
		this.setHintText(TeachApplication.sv().getResources().getString(R.string.chat_record_is_recording));
	}

	/**
	 * The warning drawable stays until resetView or setMicNormalIcon clears the background.
	 */
	public void setMicShortIcon() {
		this.micBackground.setBackgroundResource(R.drawable.chatview_record_mic_warning);
		this.setHintText(TeachApplication.sv().getResources().getString(R.string.chat_record_time_is_short));
	}

	public void setMicNormalIcon() {
		this.micBackground.setBackgroundResource(R.color.transparent);
		this.micImage
				.setImageResource(R.drawable.chatview_record_mic_recording);
	}

	public boolean isCancelling() {
		return cancelling;
	}

	/**
	 * Undoes setMicShortIcon and setMicActiveIcon: the warning background is cleared and the
	 * content background returns to normal.
	 */
	public void resetView() {
		this.anchorView.findViewById(R.id.chat_mic_recording_center)
				.setVisibility(View.VISIBLE);
		this.micBackground.setBackgroundResource(R.color.transparent);
		this.anchorView
				.setBackgroundResource(R.drawable.chatview_pad_record_normal_bkg);
	}

	public void startRecordTimer() {
		this.timeText.startTimer();
	}

	public AudioChatRecordTimeTextView getTimeTextView() {
		return timeText;
	}
	
	/**
	 * startRecordTimer must have run first, since stopping cancels the Timer it created.
	 */
	public void stopRecordTimer() {
		this.timeText.stopTimer();
	}
	
	public void startVolumeMonitor() {
		this.startVolumeTimer();
	}
	
	public void stopVolumeMonitor() {
		if (volumeTimer != null) {
			volumeTimer.cancel();
		}
	}
	
}
