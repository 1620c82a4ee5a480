/*
 * Shows one position on a Baidu map, with a draggable marker and an info window that holds its
 * address. The caller's arguments seed currentLatLng and currentAddress. initView then sets up the
 * map, marker options and geocoder, and postMapUpdate centers the map and draws the marker and
 * info window. When the address is empty, showInfoWindow asks the geocoder instead, and
 * onGetReverseGeoCodeResult stores the address or a fallback text and calls showInfoWindow again.
 * A location fix in onReceiveLocation stops the client, recenters the map and moves the marker.
 * onResume clears the map and redraws it on every resume after the first.
 */
package com.meltavex.teach.android.ui.lbs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.ui.base.BaseFragment;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.lbs.BaiduLbsUtils;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

public class MinePositionFragment extends BaseFragment implements BDLocationListener, BaiduMap.OnMapLoadedCallback, OnGetGeoCoderResultListener, ITitleBar {

    /**
     * Stores the coordinates and address under the keys that readArguments reads, then hosts this
     * fragment in a TerminalActivity. A null address comes back from getString as the default "",
     * which makes the info window reverse-geocode the point.
     */
    public static void start(Context context, double latitude, double longitude, String address) {
        Bundle bundle = new Bundle();
        bundle.putDouble("lbs_latitude", latitude);
        bundle.putDouble("lbs_longitude", longitude);
        bundle.putString("lbs_address", address);
        TerminalActivity.startFragment(context, MinePositionFragment.class, bundle);
    }

    @InjectView(2131230850)
    TitleBar mTitleBar;

    @InjectView(2131231775)
    MapView mMapView;

    BaiduMap baiduMap;

    private GeoCoder geoCoder;

    private LocationClient locationClient;

    /**
     * An empty currentAddress makes showInfoWindow request a reverse geocode instead of showing a
     * window; savedAddress keeps the address from the arguments or from the last fix.
     */
    private String currentAddress = "";
    private String savedAddress = "";

    /**
     * The point that updateMarker and showInfoWindow draw at; it stays null when the fragment has
     * no arguments.
     */
    LatLng currentLatLng;

    private LatLng targetLatLng;

    private MarkerOptions markerOptions;

    /**
     * Null until the first overlay is added; onResume resets it after clearing the map, so
     * updateMarker adds a new overlay rather than moving one that was removed.
     */
    private Marker marker;

    static class ViewHolder {

        @InjectView(2131231777)
        TextView mPositionInfoTv;

        @InjectView(2131231776)
        LinearLayout mPositionInfoView;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private ViewHolder viewHolder;

    /**
     * Keeps the first onResume from redrawing, because postMapUpdate has already posted the
     * initial draw.
     */
    private boolean firstResume = true;

    private Dialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View result = inflater.inflate(2130903278, null);
        ButterKnife.inject(this, result);

        loadingDialog = Methods.createDialog(getActivity(), "\u6570\u636e\u5904\u7406\u4e2d...");

        // Arguments are read before initView, so the draw that postMapUpdate posts sees the passed
        // coordinates and address.
        readArguments();
        initView();
        return result;
    }

    @Override
    public View getLeftView(Context context, ViewGroup parent) {
        ImageView leftView = TitleBarUtils.createBackButton(context);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick()) {
                    getActivity().finish();
                }
            }
        });
        return leftView;
    }

    @Override
    public View getMiddleView(Context context, ViewGroup parent) {
        TextView titleView = TitleBarUtils.createTitleView(context);
        titleView.setText("\u4f4d\u7f6e\u8be6\u60c5");
        return titleView;
    }

    @Override
    public View getRightView(Context context, ViewGroup parent) {
        return null;
    }

    @Override
    public void configureLeftContainer(ViewGroup parent) {

    }

    @Override
    public void configureMiddleContainer(ViewGroup parent) {

    }

    /**
     * Missing coordinate keys read as 0.0, so a bundle without them places the point at
     * LatLng(0.0, 0.0); with no bundle at all, currentLatLng stays null and the address stays "".
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {

            double longitude = arguments.getDouble("lbs_longitude");
            double latitude = arguments.getDouble("lbs_latitude");

            targetLatLng = new LatLng(latitude, longitude);
            currentLatLng = targetLatLng;

            savedAddress = arguments.getString("lbs_address", "");
            currentAddress = savedAddress;
        }
    }

    private void initView() {
        mTitleBar.setTitleBarListener(this);

        // The info window's content is inflated once, and its holder is reused for every
        // InfoWindow this fragment shows.
        View editView = View.inflate(getActivity(), 2130903279, null);
        viewHolder = new ViewHolder(editView);

        mMapView.showZoomControls(false);

        baiduMap = mMapView.getMap();

        // Sets a fixed zoom level of 15 first; the posted update in postMapUpdate only changes the
        // center.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
        baiduMap.animateMapStatus(msu);

        // Built once. Its position is set only when the first marker is added, and the maximum
        // zIndex keeps the marker above other overlays.
        markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory
                .fromResource(2130838371))
                .draggable(true)
                .anchor(0.5f, 0.5f)
                .zIndex(Integer.MAX_VALUE)
                .title("\u6211\u7684\u4f4d\u7f6e");

        baiduMap.setOnMapLoadedCallback(this);

        // Reverse-geocode answers arrive asynchronously in onGetReverseGeoCodeResult;
        // onDestroyView destroys this instance.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        postMapUpdate();
    }

    /**
     * Posting to the handler runs the map calls after view creation has returned. Nothing is
     * posted when Methods.isFragmentActive reports the fragment as inactive.
     */
    private void postMapUpdate() {
        if (Methods.isFragmentActive(this)) {
            AppInfo.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(currentLatLng);
                    baiduMap.animateMapStatus(msu);

                    updateMarker();
                    showInfoWindow();
                }
            });

        }
    }

    /**
     * Adds the overlay once and afterwards only moves it; does nothing while currentLatLng is
     * null.
     */
    final void updateMarker() {
        if (currentLatLng != null) {
            if (marker == null) {
                markerOptions.position(currentLatLng);
                marker = (Marker) (baiduMap.addOverlay(markerOptions));
            } else {
                marker.setPosition(currentLatLng);
            }
        }
    }

    /**
     * With no address yet, it only starts a geocode, and the result handler calls back here, so
     * the window appears once an address exists. A successful result whose address is empty stops
     * this cycle at the emptiness check in the handler.
     */
    final void showInfoWindow() {
        if (TextUtils.isEmpty(currentAddress)) {
            reverseGeocode();
        } else if (currentLatLng != null) {

            viewHolder.mPositionInfoTv.setText(currentAddress);

            // The offset of -1 is in pixels, relative to the marker position.
            InfoWindow infoWindow = new InfoWindow(viewHolder.mPositionInfoView, currentLatLng, -1);
            baiduMap.showInfoWindow(infoWindow);
        }
    }

    private void reverseGeocode() {
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentLatLng));
    }

    @Override
    public void onDestroyView() {
        // The location client is stopped only if one exists, and the map view and geocoder are
        // released before the base class tears the view down.
        if (null != locationClient) {
            locationClient.stop();
        }
        mMapView.onDestroy();
        geoCoder.destroy();
        super.onDestroyView();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null or failed result still yields a non-empty fallback text, so the window is shown
        // and no further geocode is requested.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            currentAddress = "\u5730\u5740\u83b7\u53d6\u5931\u8d25\u8bf7\u624b\u52a8\u7f16\u8f91";
        } else {
            currentAddress = result.getAddress();
        }
        if (!TextUtils.isEmpty(currentAddress)) {
            showInfoWindow();
        }
    }


    @Override
    public void onMapLoaded() {
        // Places the scale control 60dp from the left and 30dp above the bottom, using the map
        // view's height at load time.
        mMapView.setScaleControlPosition(new Point(AppMethods.dipToPx(60), mMapView.getHeight() - AppMethods.dipToPx(30)));
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Ignores a null fix, or one that arrives when there is no map view.
        if (bdLocation == null || mMapView == null)
            return;

        // Stops after the first usable callback, so a fix is taken only once.
        locationClient.stop();

        // For an unsupported location type it shows a toast and leaves the map, marker and address
        // unchanged; the client has already been stopped.
        if (!BaiduLbsUtils.isSupportedCode(bdLocation.getLocType())) {
            AppMethods.showToast(2131427911);
            return;
        }

        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius()).direction(bdLocation.getDirection())
                .latitude(bdLocation.getLatitude()).longitude(bdLocation.getLongitude()).build();
        baiduMap.setMyLocationData(locData);

        LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());

        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.animateMapStatus(msu);

        // The fix's address is stored first, but updateLocation then reverse-geocodes the new
        // point, and that result overwrites currentAddress.
        currentAddress = bdLocation.getAddrStr();

        savedAddress = currentAddress;

        targetLatLng = latLng;

        updateLocation(latLng);
    }

    /**
     * Moves currentLatLng and the marker to the fix, then always requests the address for that
     * point.
     */
    private void updateLocation(LatLng latLng) {
        currentLatLng = latLng;
        updateMarker();
        reverseGeocode();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        // the map is cleared on every resume, so marker and info window are redrawn after the first one
        baiduMap.clear();
        marker = null;
        // On the first resume the posted draw from postMapUpdate handles the marker and window, so
        // only later resumes redraw here.
        if (!firstResume) {
            if (currentLatLng != null) {
                updateMarker();
                showInfoWindow();

            }
        }
        firstResume = false;
        super.onResume();
    }

}
