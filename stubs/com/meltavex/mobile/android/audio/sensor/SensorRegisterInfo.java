/*
 * Stand-in for the maker's base library (com.meltavex.mobile.android.audio.sensor.SensorRegisterInfo):
 * what a caller registered with the SensorManager (sensor type, rate, sensor, listener, and the
 * handler and owner it passed, may be null), kept so that it can unregister the same pair later.
 */
package com.meltavex.mobile.android.audio.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.os.Handler;

public class SensorRegisterInfo {

    private final int sensorType;
    private final int rate;
    private Sensor sensor;
    private SensorEventListener listener;
    private Handler handler;
    private Object owner;

    public SensorRegisterInfo(int sensorType, int rate, Sensor sensor, SensorEventListener listener,
            Handler handler, Object owner) {
        this.sensorType = sensorType;
        this.rate = rate;
        this.sensor = sensor;
        this.listener = listener;
        this.handler = handler;
        this.owner = owner;
    }

    public SensorEventListener getListener() {
        return listener;
    }

    public Sensor getSensor() {
        return sensor;
    }

    /**
     * Drops the references once the listener is unregistered.
     */
    public void release() {
        sensor = null;
        listener = null;
        handler = null;
        owner = null;
    }
}
