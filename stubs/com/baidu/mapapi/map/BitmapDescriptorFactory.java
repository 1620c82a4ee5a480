/*
 * Stand-in for the Baidu map SDK's BitmapDescriptorFactory (outside library com.baidu.mapapi).
 */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
