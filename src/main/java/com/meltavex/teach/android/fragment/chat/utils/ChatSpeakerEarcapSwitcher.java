/*
 * Routes voice playback between earpiece and loudspeaker using the proximity sensor.
 * registerEarSensor attaches a listener that picks the earpiece when the reading is below 1 and
 * the speaker otherwise. Each switch sets and applies the stream type on the shared VoiceManager,
 * and shows a toast only while audio is playing. The synchronized register and unregister methods
 * share sensorManager and registerInfo.
 */
package com.meltavex.teach.android.fragment.chat.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;

import com.meltavex.mobile.android.audio.sensor.SensorRegisterInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.sound.VoiceManager;

/**
 * 听筒外放切换
 */
public class ChatSpeakerEarcapSwitcher {
    private Context mContext;

    private SensorManager sensorManager;
    private SensorRegisterInfo registerInfo;

    public ChatSpeakerEarcapSwitcher(Context context) {
        mContext = context;
    }

    public synchronized SensorRegisterInfo registerEarSensor() {
        // Unregistering first keeps at most one listener attached when this method is called
        // repeatedly.
        unregisterEarSensor();
        sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);

        Sensor earSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        SensorEventListener earListener = new SensorEventListener() {
            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }

            @Override
            public void onSensorChanged(SensorEvent event) {
                // values[0] is the distance reported by the proximity sensor; for example, 0
                // selects the earpiece and 5 selects the speaker.
                float cm = event.values[0];
                // Negative readings are ignored and leave the output unchanged.
                if (cm < 0) {
                    return;
                }
                if (cm < 1) {
                    // 挨着耳朵，扬声器改为耳机扬声器
                    switchToEarpiece();
                } else {
                    switchToSpeaker();
                }
            }
        };

        // With no proximity sensor, null is returned and nothing is registered.
        if (earSensor == null) {
            return null;
        } else {
            // If registration fails, registerInfo stays null, as cleared above, and null is
            // returned.
            if (sensorManager.registerListener(earListener, earSensor, SensorManager.SENSOR_DELAY_NORMAL)) {
                registerInfo = new SensorRegisterInfo(Sensor.TYPE_PROXIMITY, SensorManager.SENSOR_DELAY_NORMAL, earSensor, earListener, null, null);
            }
            return registerInfo;
        }
    }

    public synchronized void unregisterEarSensor() {
        if (registerInfo != null) {
            sensorManager.unregisterListener(registerInfo.getListener(), registerInfo.getSensor());
            registerInfo.release();
            registerInfo = null;
        }
    }

    public void switchToEarpiece() {
        VoiceManager.getInstance().setStreamType(AudioManager.STREAM_VOICE_CALL);
        VoiceManager.getInstance().applyStreamType();
        if (VoiceManager.getInstance().isPlaying()) {
            AppMethods.showToast("切换至听筒模式");
        }
    }

    public void switchToSpeaker() {
        VoiceManager.getInstance().setStreamType(AudioManager.STREAM_MUSIC);
        VoiceManager.getInstance().applyStreamType();
        if (VoiceManager.getInstance().isPlaying()) {
            AppMethods.showToast("切换至扬声器模式");
        }
    }
}
