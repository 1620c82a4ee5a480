/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor (outside library com.baidu.mapapi): a marker
 * icon, here just its drawable resource id.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
