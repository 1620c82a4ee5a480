/*
 * Stand-in for the Baidu map SDK's MapView (outside library com.baidu.mapapi): a plain
 * FrameLayout with no map tiles. It owns a BaiduMap, which shows an info window's view inside
 * this layout.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Both control setters do nothing, as no zoom or scale controls exist here.
     */
    public void showZoomControls(boolean show) {
    }

    public void setScaleControlPosition(Point point) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
