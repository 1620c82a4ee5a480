/*
 * Shows an organization's teachers in a pull-to-refresh list, under a title bar that goes back,
 * names the organization and shares it. onCreateView reads the arguments, wires the list to the
 * adapter, shows the teachers cached from the last page-0 response, then starts location. Every
 * fetch waits for a location fix: onReceiveLocation stops the client and requests either page 0 or
 * the next page. The response appends to the shared teachers list, advances pageNum, and posts the
 * list to the adapter and the footer state to the UI thread. The loading dialog shown by
 * startLocation is dismissed only when a response arrives.
 */
package com.meltavex.teach.android.ui.organization;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.home.HomeRecommendTeacherDataModel;
import com.meltavex.teach.android.ui.login.LoginManager;
import com.meltavex.teach.android.ui.share.ShareModel;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.JsonFileUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.data.ShareDataHelper;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.lbs.BaiduLbsUtils;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.util.ArrayList;

public class OrganizationAllTeacherFragment extends Fragment implements BDLocationListener, RenrenPullToRefreshListView.OnPullDownListener, ITitleBar {

    @InjectView(R.id.lv_fetched_teachers)
    protected RenrenPullToRefreshListView mListView;

    @InjectView(R.id.title_bar)
    TitleBar mTitleBar;

    OrganizationAllTeacherAdapter adapter;
    /**
     * Shared by parsing and display; the adapter sees it only through updateAdapter, which copies
     * it on the UI thread.
     */
    ArrayList teachers = new ArrayList();
    /**
     * Sent as the page size on every request.
     */
    private int pageSize = 20;
    /**
     * Counts the pages loaded since the last page-0 response and is used as the next page index.
     * Example: page 0 arrives and pageNum goes from 0 to 1, so load-more then asks for page 1.
     */
    int pageNum = 0;
    private long organizationId;
    Dialog dialog;
    /**
     * Set from each response's hasMore flag; stopRefreshing uses it to show or hide the list
     * footer.
     */
    boolean hasMore = false;
    private LocationClient locationClient;
    private LatLng userLocation;
    /**
     * Set by onRefresh when it must wait for a location, so that onReceiveLocation asks for page
     * 0; the callback then clears it.
     */
    private boolean refreshPending = false;

    private String organizationName = "";
    private String organizationDesc;
    private String organizationHeadUrl;


    /**
     * With needsAdd false the list is reset and hasMore cleared, as for cached data. With true the
     * rows are appended, and hasMore is true only when the response's hasMore number is 1. A
     * missing or empty data array leaves the list as it stands after that step.
     */
    private void parseTeachers(JsonObject jo, Boolean needsAdd) {
        if (needsAdd == false) {
            teachers.clear();
            hasMore = false;
        } else {
            hasMore = jo.getNum("hasMore") == 1;
        }

        JsonArray ja = jo.getJsonArray("data");
        if (ja == null || ja.size() <= 0) return;
        for (int i = 0; i < ja.size(); i++) {
            HomeRecommendTeacherDataModel model = HomeRecommendTeacherDataModel.fromJson((JsonObject)ja.get(i));
            teachers.add(model);
        }
    }

    private void requestTeachers(final int i) {
        ServiceProvider.getOrganizationTeachers(organizationId, i, pageSize, userLocation, new INetResponse() {
            @Override
            public void onResponse(final INetRequest request, JsonValue response) {
                // The do-while(false) lets each failed check break out and still reach the dialog
                // dismissal and refresh stop below. An error or a non-object response ends the
                // spinners without touching the list or pageNum.
                do {
                    if (!(response instanceof JsonObject)) break;
                    JsonObject jo = (JsonObject) response;
                    if (!ServiceError.checkResult(jo)) break;
                    // A page-0 response replaces everything. The count restarts, old rows go, and
                    // this response becomes the cache that loadCachedTeachers reads next time.
                    if (i == 0) {
                        pageNum = 0;
                        teachers.clear();
                        JsonFileUtil.saveJsonWithSuffix("agencyteacher", String.valueOf(organizationId), jo);
                    }
                    parseTeachers(jo, true);

                    updateAdapter();
                    // Counted only after a successful parse; because of the reset above, page 0
                    // always leaves this at 1.
                    ++pageNum;
                } while (false);
                Methods.dismissDialog(getActivity(), dialog);
                stopRefreshing();
            }
        });
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no bundle the fields keep their defaults. With a bundle, missing keys give an
            // id of -1 and null strings, which replace the empty name.
            organizationId = bundle.getLong("organization_id", -1);
            organizationName = bundle.getString("organization_name");
            organizationHeadUrl = bundle.getString("organization_head_url");
            organizationDesc = bundle.getString("organization_desc");
        }
    }

    final void stopRefreshing() {
        // Skipped once the fragment is detached; the posted runnable updates mListView on the UI
        // thread.
        if (getActivity() != null) {
            AppInfo.getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (hasMore) {
                        mListView.setShowFooter();
                    } else {
                        mListView.setHideFooter();
                    }
                    mListView.refreshComplete();
                    mListView.notifyLoadMoreComplete();
                }
            });
        }
    }

    private void loadCachedTeachers() {
        // Reads the file that the last page-0 response saved for this organization id, if any.
        JsonValue jo = JsonFileUtil.loadJsonWithSuffix("agencyteacher", String.valueOf(organizationId));
        if (jo != null) {
            // needsAdd false replaces the list and clears hasMore, since the cache says nothing
            // about further pages.
            parseTeachers((JsonObject) jo, false);
            updateAdapter();
        }

        // Location starts whether or not a cache was found. Its callback makes the first network
        // request, for page 0, because pageNum is still 0.
        startLocation();
    }

    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        ImageView leftImage = TitleBarUtils.getLeftBackView(context);
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        return leftImage;
    }

    @Override
    public void onLeftViewAttached(ViewGroup parent) {
    }

    @Override
    public View createTitleView(Context context, ViewGroup parent) {
        TextView titleText = TitleBarUtils.getTitleView(context);
        titleText.setText(organizationName);
        return titleText;
    }

    @Override
    public void onTitleViewAttached(ViewGroup parent) {
    }

    @Override
    public View createRightView(Context context, ViewGroup parent) {
        ImageView rightImage = TitleBarUtils.getRightImageView(context, R.drawable.course_detail_navigation_share_icon);
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap that comes too soon after the first is ignored.
                if (!ClickUtil.isFastDoubleClick()) {
                    share();
                }
            }
        });
        return rightImage;
    }

    final void share() {
        // Without a login, sign-in is started from this fragment and nothing is shared.
        if (!com.meltavex.teach.android.utils.userinfo.UserInfo.getInstance().isLogin()) {
            LoginManager.getInstance().startSignIn(this);
        } else {
            ShareModel.shareOrg(getActivity(), organizationId, organizationHeadUrl, organizationName, organizationDesc);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_organization_all_teacher, container, false);
        // Fields are injected first. readArguments then sets organizationName before the title bar
        // receives this fragment, whose createTitleView reads that name.
        ButterKnife.inject(this, v);
        readArguments();
        mTitleBar.setTitleBarListener(this);

        // The tuning below applies to the inner ListView held by the pull-to-refresh wrapper.
        ListView lv = mListView.getRefreshableView();
        lv.setClipToPadding(false);
        lv.setHeaderDividersEnabled(false);
        lv.setDrawingCacheEnabled(false);
        lv.setFadingEdgeLength(0);
        lv.setScrollingCacheEnabled(false);
        lv.setHeaderDividersEnabled(false);
        lv.setFooterDividersEnabled(false);
        lv.setDividerHeight(0);
        mListView.setOnPullDownListener(this);
        adapter = new OrganizationAllTeacherAdapter(getActivity());
        mListView.setAdapter(adapter);
        dialog = Methods.createDefaultDialog(getActivity());
        // This also shows the loading dialog, through startLocation.
        loadCachedTeachers();
        ShareDataHelper.getInstance().checkUpdate();
        return v;
    }

    private void startLocation() {
        // The client and its options are built once and reused. Each later call only shows the
        // dialog and starts the client again.
        if (locationClient == null) {
            locationClient = new LocationClient(getActivity());
            locationClient.registerLocationListener(this);

            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            // The options ask for repeated scans, so onReceiveLocation stops the client on its
            // first result to get one request per start.
            option.setScanSpan(1000);
            locationClient.setLocOption(option);
        }
        Methods.showDialog(getActivity(), dialog);
        locationClient.start();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (locationClient != null) {
            locationClient.stop();
        }
        // A failed fix keeps any earlier userLocation, which may still be null, and the request
        // goes out either way.
        if (BaiduLbsUtils.isSupportedCode(bdLocation.getLocType())) {
            userLocation = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        } else {
            AppMethods.showToast(R.string.teacher_fragment_location_failed);
        }
        // Page 0 when a refresh is pending, else the next page. On the first load both choices are
        // 0.
        requestTeachers(refreshPending ? 0 : pageNum);
        refreshPending = false;
    }

    @Override
    public void onRefresh() {
        // Without a location, both refresh and load-more go through startLocation. A refresh marks
        // itself pending so that the callback requests page 0.
        if (userLocation != null) {
            requestTeachers(0);
        } else {
            refreshPending = true;
            startLocation();
        }
    }

    @Override
    public void onLoadMore() {
        // Without a location the fix comes first. refreshPending stays false, so the callback
        // requests pageNum.
        if (userLocation != null) {
            requestTeachers(pageNum);
        } else {
            startLocation();
        }
    }

    /**
     * Posting makes setItems and the redraw run on the UI thread, even when this is called from a
     * network callback.
     */
    protected void updateAdapter() {
        AppInfo.getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                adapter.setItems(teachers);
            }
        });
    }

}
