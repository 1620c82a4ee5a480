/*
 * Stand-in for the Baidu location SDK's BDLocationListener (outside library com.baidu.location):
 * receives the result of LocationClient.start().
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
