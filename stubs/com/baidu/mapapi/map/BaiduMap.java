/*
 * Stand-in for the Baidu map SDK's BaiduMap (outside library com.baidu.mapapi): keeps the map
 * state it is given (centre, zoom, overlays, my-location data); the info window's view is added
 * to the MapView so that it shows. onMapLoaded is called once the MapView has been laid out.
 */
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final MapView mapView;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private LatLng center;
    private float zoom = 12f;
    private MyLocationData myLocationData;
    private View infoWindowView;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            center = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
    }

    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        mapView.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        return overlay;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        hideInfoWindow();
        View view = infoWindow.view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The window's position and yOffset are ignored and the view is centred in the MapView;
        // the real BaiduMap draws it at that map point, shifted by yOffset.
        mapView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        infoWindowView = view;
    }

    private void hideInfoWindow() {
        if (infoWindowView != null) {
            mapView.removeView(infoWindowView);
            infoWindowView = null;
        }
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    /** Removes overlays and the info window. */
    public void clear() {
        overlays.clear();
        hideInfoWindow();
    }
}
