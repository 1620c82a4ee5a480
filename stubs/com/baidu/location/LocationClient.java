/*
 * Stand-in for the Baidu location SDK's LocationClient (outside library com.baidu.location).
 * There is no positioning here: the location is a setting. The start command or a test sets it
 * with the static hook
 *     LocationClient.setFix(latitude, longitude, address)   // address may be null
 * and removes it with LocationClient.clearFix(); there is none by default. Each start() delivers
 * one BDLocation to the registered listeners on the main thread (unless stop() comes first): the
 * fix with locType 161, or without a fix a BDLocation with locType 62 as the real SDK reports
 * when it cannot locate. The reverse geocoder (GeoCoder) answers with the fix's address.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static volatile BDLocation sFix;

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    /** Test / start-command hook: the device's location from now on. */
    public static void setFix(double latitude, double longitude, String address) {
        sFix = new BDLocation(BDLocation.TypeNetWorkLocation, latitude, longitude, 0f, 0f, address);
    }

    public static void clearFix() {
        sFix = null;
    }

    /** The current fix, or null when none is set. */
    public static BDLocation getFix() {
        return sFix;
    }

    public void registerLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * The option is stored but never read, so scan span, GPS and coordinate type change nothing;
     * the real client repeats fixes every scanSpan milliseconds when scanSpan is 1000 or more.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation fix = sFix;
                BDLocation location = fix != null ? fix : new BDLocation(BDLocation.TypeCriteriaException,
                        Double.MIN_VALUE, Double.MIN_VALUE, 0f, 0f, null);
                List<BDLocationListener> copy;
                synchronized (listeners) {
                    copy = new ArrayList<BDLocationListener>(listeners);
                }
                for (BDLocationListener listener : copy) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
