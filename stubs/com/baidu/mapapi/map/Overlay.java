/*
 * Stand-in for the Baidu map SDK's Overlay (outside library com.baidu.mapapi): something drawn on
 * the map.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
}
