/*
 * Stand-in for the Baidu map SDK's SDKInitializer (outside library com.baidu.mapapi): nothing to
 * set up for the stand-in map.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private SDKInitializer() {
    }

    /**
     * Does nothing here; the real initialize sets up the map engine and must run before any
     * MapView is created.
     */
    public static void initialize(Context context) {
    }
}
