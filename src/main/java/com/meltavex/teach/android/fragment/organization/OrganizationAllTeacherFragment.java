/*
 * Shows an organization's teachers in a pull-to-refresh list and requests them with the user's
 * location. onCreateView reads the arguments, shows any cached first page, then starts Baidu
 * location. The first location callback stops the client and calls requestTeachers. Pull-down
 * resets pageIndex to 0 and load-more raises it; either one requests at once, or locates first
 * when no position is known. Replies update the shared teachers list and hasMore, and
 * refreshAdapter and finishRefresh post the UI updates through AppInfo's UI handler.
 */
package com.meltavex.teach.android.fragment.organization;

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
import com.meltavex.teach.android.fragment.home.HomeRecommendTeacherDataModel;
import com.meltavex.teach.android.fragment.login.LoginManager;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.share.ShareModel;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.BaiduLbsUtils;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.JsonFileUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.ShareDataHelper;
import com.meltavex.teach.android.utils.UserInfo;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;

/**
 * Acts as its own location listener, title bar provider and pull listener, so the location client,
 * the title bar and the list all call back into this one instance.
 */
public class OrganizationAllTeacherFragment extends Fragment implements BDLocationListener, ITitleBar, RenrenPullToRefreshListView.OnPullDownListener {

    private View rootView;

    @InjectView(R.id.pull_refresh_list)
    protected RenrenPullToRefreshListView mListView;

    /**
     * Comes from the "organization_id" argument and is -1 when that argument is missing. It is
     * also the cache file suffix, so each organization keeps its own cached first page.
     */
    private long organizationId;
    private String organizationName = "";
    private String organizationHeadUrl;
    private String organizationDesc;

    OrganizationAllTeacherAdapter teacherAdapter;

    private LocationClient locationClient;

    /**
     * Last valid position from the location client. It stays null until one arrives, and while it
     * is null a refresh or load-more locates before requesting.
     */
    private LatLng currentLatLng;

    Dialog dialog;

    private int pageSize = 20;

    /**
     * Zero-based page sent with each request. Page 0 marks a fresh load that clears the list and
     * rewrites the cache; onLoadMore raises the value before it requests.
     */
    int pageIndex = 0;

    /**
     * Only a server reply can set this to true; cached data always resets it to false.
     * finishRefresh reads it to show or hide the load-more footer.
     */
    boolean hasMore = false;

    /**
     * Holds HomeRecommendTeacherDataModel items gathered across pages; this same list is handed to
     * the adapter on every refresh.
     */
    ArrayList teachers = new ArrayList();

    @InjectView(R.id.organization_course_all_title)
    TitleBar mTitleBar;

    /**
     * Appends each entry of the "data" array as a HomeRecommendTeacherDataModel; a null or empty
     * array adds nothing. With isMore true the list is kept, and hasMore is read from the numeric
     * "hasMore" field, where only 1 counts as true.
     */
    private void parseTeachers(JsonObject jsonObject, Boolean isMore) {
        if (isMore) {
            hasMore = jsonObject.getNum("hasMore") == 1;
        } else {
            // cached data: start over and wait for the server to tell whether more pages exist
            teachers.clear();
            hasMore = false;
        }
        JsonArray teachersArray = jsonObject.getJsonArray("data");
        if (teachersArray != null && teachersArray.size() > 0) {
            for (int i = 0; i < teachersArray.size(); i++) {
                HomeRecommendTeacherDataModel model = HomeRecommendTeacherDataModel.parse((JsonObject) teachersArray.get(i));
                teachers.add(model);
            }
        }
    }

    /**
     * Skipped when the fragment has no activity. Otherwise it ends both the refresh state and the
     * load-more state, because this one method follows every reply, whichever gesture started it.
     */
    final void finishRefresh() {
        if (getActivity() != null) {
            AppInfo.getUiHandler().post(new Runnable() {
                public void run() {
                    if (hasMore) {
                        mListView.showLoadMore();
                    } else {
                        mListView.hideLoadMore();
                    }
                    mListView.completeRefresh();
                    mListView.completeLoadMore();
                }
            });
        }
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            organizationId = arguments.getLong("organization_id", -1);
            organizationName = arguments.getString("organization_name");
            organizationHeadUrl = arguments.getString("organization_head_url");
            organizationDesc = arguments.getString("organization_desc");
        }
    }

    private void loadCachedTeachers() {
        // The cache key is "agencyteacher" plus the organization id, the same pair requestTeachers
        // writes. The last saved first page therefore shows before the network answers.
        JsonValue jsonValue = JsonFileUtil.loadJsonWithSuffix("agencyteacher", String.valueOf(organizationId));
        if (jsonValue != null) {
            parseTeachers((JsonObject) jsonValue, false);
            refreshAdapter();
        }
        // Locating starts whether or not a cache exists; the network request only follows from
        // onReceiveLocation.
        startLocating();
    }

    private void requestTeachers() {
        // currentLatLng can still be null here if locating failed.
        ServiceProvider.getOrganizationTeachers(organizationId, pageIndex, pageSize, currentLatLng, new INetResponse() {

            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    if (ServiceError.noError(jsonObject)) {
                        // Only page 0 clears the list and is cached, so the cache holds just the
                        // first page. For example, after pages 0 and 1 have loaded, the file still
                        // holds the 20 items of page 0.
                        if (pageIndex == 0) {
                            teachers.clear();
                            JsonFileUtil.saveJsonWithSuffix("agencyteacher", String.valueOf(organizationId), jsonObject);
                        }
                        parseTeachers(jsonObject, true);
                        refreshAdapter();
                    }
                }

                // This also runs for error replies and for replies that are not JSON objects, so
                // the dialog and the list's refresh state are released after every reply.
                dialog.dismiss();
                finishRefresh();
            }
        });
    }

    final void onShareClick() {
        if (!UserInfo.getInstance().isLogin()) {
            LoginManager.getInstance().startSignIn(this);
        } else {
            ShareModel.shareForOrganization(getActivity(), organizationId, organizationHeadUrl, organizationName, organizationDesc);
        }
    }


    private void startLocating() {

        // The client is built and configured once and reused by later calls, with this fragment
        // registered as its listener.
        if (locationClient == null) {
            locationClient = new LocationClient(getActivity());
            locationClient.registerLocationListener(this);

            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            // onReceiveLocation stops the client on its first callback, so each start serves a
            // single location.
            option.setScanSpan(1000);
            locationClient.setLocOption(option);
        }

        // The dialog must already exist here; onCreateView creates it before calling
        // loadCachedTeachers, the first caller of this method.
        Methods.showDialog(getActivity(), dialog);
        locationClient.start();
    }

    @Override
    public View getLeftView(Context context, ViewGroup parent) {
        ImageView back = TitleBarUtils.createIconView(context);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity.
                getActivity().finish();
            }
        });
        return back;
    }

    @Override
    public void bindLeftContainer(ViewGroup parent) {

    }

    @Override
    public View getMiddleView(Context context, ViewGroup parent) {
        TextView title = TitleBarUtils.createTitleTextView(context);
        // organizationName comes from the arguments and is null if the "organization_name"
        // argument is missing.
        title.setText(organizationName);
        return title;
    }

    @Override
    public void bindMiddleContainer(ViewGroup parent) {

    }

    @Override
    public View getRightView(Context context, ViewGroup parent) {
        ImageView shareIcon = TitleBarUtils.createIconViewWithResource(context, R.drawable.title_bar_share);
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap too soon after the last one is dropped, so a double tap does not start
                // sharing twice.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }

                onShareClick();
            }
        });

        return shareIcon;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are injected before anything touches mTitleBar or mListView, because those fields
        // stay null until ButterKnife.inject fills them.
        rootView = inflater.inflate(R.layout.organization_all_teacher_list_fragment, null);
        ButterKnife.inject(this, rootView);
        // The arguments are read before the title bar listener is set, so organizationName is
        // filled whenever getMiddleView runs afterwards.
        readArguments();

        mTitleBar.setTitleBarListener(this);

        ListView listView = mListView.getRefreshableView();
        listView.setClipToPadding(false);
        listView.setHeaderDividersEnabled(false);
        listView.setDrawingCacheEnabled(false);
        listView.setFadingEdgeLength(0);
        listView.setScrollingCacheEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setDividerHeight(0);
        mListView.setOnPullDownListener(this);

        // The adapter must exist before loadCachedTeachers, whose cached data is posted to it.
        teacherAdapter = new OrganizationAllTeacherAdapter(getActivity());
        mListView.setAdapter(teacherAdapter);

        // The dialog is created before loadCachedTeachers because startLocating shows it; in the
        // other order a null dialog would reach Methods.showDialog.
        dialog = Methods.createLoadingDialog(getActivity(), getResources().getString(R.string.dialog_loading));

        loadCachedTeachers();
        ShareDataHelper.getInstance().prepareShare();
        return rootView;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (locationClient != null) {
            locationClient.stop();
        }

        // Only a location type that BaiduLbsUtils accepts updates currentLatLng. On failure a
        // toast shows and the request still goes out with the earlier position, which may be null.
        if (BaiduLbsUtils.isValidCode(location.getLocType())) {
            currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        } else {
            AppMethods.showToast(R.string.my_wallet_location_failed);
        }
        requestTeachers();
    }

    @Override
    public void onRefresh() {
        // A pull-down always restarts at page 0, so the reply clears the list and rewrites the
        // cache.
        pageIndex = 0;
        if (currentLatLng != null) {
            requestTeachers();
        } else {
            startLocating();
        }
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request: after the first page, the first load-more asks
        // for page 1 with pageSize 20.
        pageIndex++;
        if (currentLatLng != null) {
            requestTeachers();
        } else {
            startLocating();
        }
    }

    /**
     * Hands the shared teachers list to the adapter through a post on AppInfo's UI handler,
     * because the network reply also calls this method.
     */
    protected void refreshAdapter() {
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                teacherAdapter.setTeachers(teachers);
            }
        });
    }
}
