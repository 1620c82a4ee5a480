/*
 * Stand-in for the Baidu map SDK's GeoCoder (outside library com.baidu.mapapi). It has no address
 * data of its own and answers only from the location fix set with
 * com.baidu.location.LocationClient.setFix(latitude, longitude, address):
 * - reverseGeoCode of the fix's position gives the fix's address; any other position, or a fix
 *   without an address, gives RESULT_NOT_FOUND;
 * - geocode of the fix's address gives the fix's position; any other address gives
 *   RESULT_NOT_FOUND.
 * Results arrive on the main thread, none after destroy().
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    private static final double SAME_POSITION = 1e-6;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        BDLocation fix = LocationClient.getFix();
        final GeoCodeResult result;
        // The option's city is ignored and only the trimmed address is compared with the fix's
        // address; the real GeoCoder searches its address data within that city.
        if (fix != null && !TextUtils.isEmpty(fix.getAddrStr()) && option.address != null
                && fix.getAddrStr().trim().equals(option.address.trim())) {
            result = new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, new LatLng(fix.getLatitude(), fix.getLongitude()));
        } else {
            result = new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        BDLocation fix = LocationClient.getFix();
        LatLng position = option.location;
        final ReverseGeoCodeResult result;
        // Matches within 1e-6 degrees on each axis: a fix at latitude 39.9 matches 39.9000005 but
        // not 39.90001.
        if (fix != null && !TextUtils.isEmpty(fix.getAddrStr()) && position != null
                && Math.abs(position.latitude - fix.getLatitude()) < SAME_POSITION
                && Math.abs(position.longitude - fix.getLongitude()) < SAME_POSITION) {
            result = new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, fix.getAddrStr());
        } else {
            result = new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
