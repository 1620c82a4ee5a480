/*
 * Stand-in for the Baidu map SDK's OverlayOptions (outside library com.baidu.mapapi): what
 * BaiduMap.addOverlay builds an Overlay from.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
