/*
 * Switches voice playback between earpiece and speaker using the proximity sensor. registerSensor
 * first drops any earlier listener, then registers one that routes each reading to
 * switchToEarpiece or switchToSpeaker. unregisterSensor removes that listener. Both methods are
 * synchronized on the instance and share registerInfo and sensorManager, so registerInfo is
 * non-null only while a listener is registered.
 */
package com.meltavex.teach.android.ui.chat.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.meltavex.mobile.android.audio.sensor.SensorRegisterInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.sound.VoiceManager;

/**
 * 对话界面，扬声器和听筒的切换
 */

public class ChatSpeakerEarcapSwitcher{

	private Context mContext;
	private SensorRegisterInfo registerInfo;
	private SensorManager sensorManager;
	
	public ChatSpeakerEarcapSwitcher(Context context){
		mContext = context;
	}
	
	public synchronized void unregisterSensor() {
			// sensorManager is set whenever registerInfo is, since registerSensor assigns it
			// before registering.
			if (registerInfo != null) {
				sensorManager.unregisterListener(registerInfo.getListener(), registerInfo.getSensor());
				registerInfo.release();
				registerInfo = null;
			}
		
	}

	/**
	 * 切换至听筒
	 */
	public void switchToEarpiece() {
		
			// Sets PCM mode 0 and pauses playback; the log line appears only if something is still
			// playing after the pause.
			VoiceManager.getInstance().setPcmMode(0);
			VoiceManager.getInstance().pause();
			if(VoiceManager.getInstance().isPlaying()){
				AppMethods.e("切换至听筒模式");
			}
		
	}

	/**
	 * 切换至扬声器
	 */
	public void switchToSpeaker() {
		
			// Unlike switchToEarpiece, this method does not pause playback.
			VoiceManager.getInstance().setPcmMode(3);
			if(VoiceManager.getInstance().isPlaying()){
				AppMethods.e("切换至扬声器模式");
			}
		
	}
	
	public synchronized SensorRegisterInfo registerSensor() {
		unregisterSensor();

		sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);

		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		// Devices without a proximity sensor get null and no listener.
		if (sensor == null) {
			return null;
		}
		SensorEventListener listener = new SensorEventListener() {

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}

			@Override
			public void onSensorChanged(SensorEvent event) {
				float distance = event.values[0];
				// Readings are distances. For example, -1 is ignored, 0.5 goes to the earpiece and
				// 5 goes to the speaker. Every reading triggers a switch, even when the mode is
				// unchanged.
				if (distance < 0.0) {
					// 负值不处理
				} else if (distance < 1.0) {// 听筒模式
					switchToEarpiece();
				} else { // 扬声器模式
					switchToSpeaker();
				}

			}
		};
		boolean result = sensorManager.registerListener(
				listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		// If registration fails, registerInfo stays null from the unregister call above, and null
		// is returned.
		if (result) {
			registerInfo = new SensorRegisterInfo(Sensor.TYPE_PROXIMITY,
					SensorManager.SENSOR_DELAY_NORMAL, sensor, listener,
					null, null);
			return registerInfo;
		} else {
			return null;
		}
	}
}
