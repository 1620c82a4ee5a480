/*
 * Shows all schools of one organization in a pull-to-refresh list, paging through a network
 * request and caching the first page in a JSON file keyed by the organization id. onCreateView
 * reads the arguments and sets up the list and title bar, then loadData shows the cached page at
 * once and asks for fresh data; each response is parsed into schools, handed to the adapter on the
 * UI handler and ends the refresh state. Tapping a school opens its map position, from stored
 * coordinates or by geocoding its address. The title bar's right button shares the organization,
 * or starts sign-in first.
 */
package com.meltavex.teach.android.ui.organization;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.lbs.MinePositionFragment;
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
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.util.ArrayList;

public class OrganizationAllSchoolFragment extends Fragment implements RenrenPullToRefreshListView.OnPullDownListener, ITitleBar {
    @InjectView(R.id.listView)
    protected RenrenPullToRefreshListView mListView;

    @InjectView(R.id.titleBar)
    TitleBar mTitleBar;
    /**
     * -1 when the argument is missing; it is also the suffix of the cache file name.
     */
    private long organizationId;
    private String organizationName ="";
    private String headUrl;
    private String description;
    OrganizationAllSchoolAdapter adapter;

    /**
     * Shared list of parsed schools; responses append to it and refreshAdapter hands it to the
     * adapter, which copies it.
     */
    ArrayList schools = new ArrayList();
    boolean hasMore = false;
    private int pageSize = 20;
    /**
     * Next page to request: set back to 0 when page 0 arrives and incremented after each
     * successful page.
     */
    int pageIndex = 0;
    private int dataType = 3;
    /**
     * Progress dialog shown by loadData and dismissed by request responses and geocode results; it
     * is created in onCreateView just before loadData.
     */
    Dialog dialog;
    GeoCoder geoCoder;

    public String address;


    /**
     * Appends each item of the data array as a school model. Cached data (isFromNet false) first
     * empties the list and clears hasMore so the footer stays hidden; network data sets hasMore,
     * true only when its number equals 1. A missing or empty data array adds nothing.
     */
    private void parseSchools(JsonObject data,Boolean isFromNet){
        if(!isFromNet){
            schools.clear();
            hasMore = false;
        }else{
            hasMore = data.getNum("hasMore") == 1;
        }
        JsonArray jsonArray = data.getJsonArray("data");
        if(jsonArray!=null&&jsonArray.size()>0){
            for(int index = 0;index<jsonArray.size();index++){
                JsonObject item = (JsonObject) jsonArray.get(index);
                schools.add(OrganizationSchoolsDataModel.fromJson(item));
            }
        }
    }
    /**
     * On a valid object result, page 0 resets pageIndex, empties the list and saves the raw result
     * as the new cache before appending, so afterwards pageIndex is 1 and the next load-more asks
     * for page 1. The dialog is dismissed and the refresh state ended even when the result is not
     * an object or fails the check.
     */
    private void requestSchools(final int requestPage){
        ServiceProvider.getDetailedOrganizationInfo(organizationId, dataType, requestPage, pageSize, new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                if(jsonValue instanceof JsonObject){
                    final JsonObject result = (JsonObject) jsonValue;
                    if(ServiceError.checkResult(result)){
                        // the first page replaces the list and the cached copy
                        if (requestPage == 0) {
                            pageIndex = 0;
                            schools.clear();
                            JsonFileUtil.saveJsonWithSuffix("agencyschool", String.valueOf(organizationId), result);
                        }
                        parseSchools(result, true);
                        refreshAdapter();
                        pageIndex++;
                    }
                }
                dialog.dismiss();
                finishRefresh();
            }
        });
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Falls back to -1 when the key is absent.
            organizationId = arguments.getLong("organization_id", -1);
            organizationName = arguments.getString("organization_name");
            headUrl = arguments.getString("organization_head_url");
            description = arguments.getString("organization_desc");
        }
    }

    /**
     * Does nothing once the fragment is detached; otherwise, on the UI handler, it shows the
     * load-more footer only while hasMore is set and ends both the pull and load-more states.
     */
    final void finishRefresh() {
        if (getActivity() != null) {
            AppInfo.getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    //刷新footer
                    if (hasMore) {
                        mListView.showFooter();
                    } else {
                        mListView.hideFooter();
                    }
                    //完成刷新
                    mListView.refreshComplete();
                    mListView
                            .loadMoreComplete();
                }
            });
        }
    }

    /**
     * A cache file, if present, fills the list at once; the request then uses pageIndex, which is
     * still 0 on the first call, so the network page replaces the cached list and cache.
     */
    private void loadData(){
        JsonValue json = JsonFileUtil.loadJsonWithSuffix("agencyschool", String.valueOf(organizationId));
        if(json!=null){
            parseSchools((JsonObject)json,false);
            refreshAdapter();
        }
        Methods.showDialog(getActivity(), dialog);
         requestSchools(pageIndex);
    }

    /**
     * A user who is not logged in is sent to sign-in instead of sharing.
     */
    final void share(){
        if (!UserInfo.getInstance().isLogin()) {
            LoginManager.getInstance().startSignIn(this);
        }else{
            ShareModel.shareOrg(getActivity(),organizationId,headUrl,organizationName,description);

        }
    }
    /**
     * Posts to the UI handler a notice that cannot be cancelled by back or outside taps and closes
     * only through its single button.
     */
    final void showNoLocationDialog(){
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                final TeachDialog dialog = new TeachDialog.Builder(getActivity())
                        .setMessage("在全国范围内未找到相关地点\n您可以电话联系机构进行咨询")
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .create();
                dialog.setPositiveButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });
    }
    @Override
    public void initLeftContainer(ViewGroup viewGroup) {

    }

    /**
     * The back button finishes the whole hosting activity.
     */
    @Override
    public View getLeftView(Context context, ViewGroup viewGroup) {
        ImageView mLeftView = TitleBarUtils.createBackView(context);
        mLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return mLeftView;
    }

    @Override
    public void initMiddleContainer(ViewGroup viewGroup) {

    }

    @Override
    public View getMiddleView(Context context, ViewGroup viewGroup) {
        TextView mCenterView = TitleBarUtils.createTitleView(context);
        // organizationName comes from readArguments, which onCreateView runs before handing this
        // fragment to the title bar.
        mCenterView.setText(organizationName);
        return mCenterView;
    }

    @Override
    public View getRightView(Context context, ViewGroup vg) {
        ImageView mRightView = TitleBarUtils.createImageView(context, R.drawable.v5_0_1_title_bar_more_selector);
        mRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast double taps are ignored so one tap shares once.
                if(!ClickUtil.isFastDoubleClick()){
                    share();
                }
            }
        });
        return mRightView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.agency_school_all,container,false);
        ButterKnife.inject(this,view);
        // Arguments are read before the title bar listener is set so the title view gets the
        // organization name.
        readArguments();
        mTitleBar.setTitleBarListener(this);
        final ListView realListView = mListView.getRefreshableView();
        realListView.setClipToPadding(false);
        realListView.setHeaderDividersEnabled(false);
        realListView.setDrawingCacheEnabled(false);
        realListView.setFadingEdgeLength(0);
        realListView.setScrollingCacheEnabled(false);
        realListView.setHeaderDividersEnabled(false);
        realListView.setFooterDividersEnabled(false);
        realListView.setDividerHeight(0);
        mListView.setOnPullDownListener(this);
        adapter  = new OrganizationAllSchoolAdapter(getActivity());

        // The geocoder must exist before the item listener can geocode and before its result
        // listener is attached below.
        geoCoder = GeoCoder.newInstance();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(!ClickUtil.isFastDoubleClick()){
                    final ListView realListView = mListView.getRefreshableView();
                    // Positions include the refreshable list's header views, so they are shifted
                    // to adapter positions and out-of-range taps are ignored; with one header,
                    // position 3 maps to school 2.
                    final int realPosition = position - realListView.getHeaderViewsCount();
                    if(realPosition>=0&&realPosition<adapter.getCount()){
                        OrganizationSchoolsDataModel model= adapter.getModel(realPosition);
                        // Kept in a field because the geocode result arrives in a separate
                        // callback that still needs this address.
                        address = model.schoolAreaAddress;
                        if(Methods.isNetworkAvailable(AppInfo.getAppContext(),true)){
                            double latitude;
                            double longitude;
                            // Stored coordinates skip geocoding; Double.valueOf throws on text
                            // that is not a number.
                            if(!TextUtils.isEmpty(model.latitude)&&!TextUtils.isEmpty(model.longitude)){
                                latitude = Double.valueOf(model.latitude);
                                longitude = Double.valueOf(model.longitude);
                                MinePositionFragment.start(getActivity(),latitude,longitude,address);
                            }else if(geoCoder!=null){
                                // no coordinates stored, look the address up instead
                                geoCoder.geocode(new GeoCodeOption().city("").address(address));
                            }
                        }
                    }
                }
            }
        });
        // Dismisses the progress dialog first, then opens the map on a located result or shows the
        // no-location notice for a null or failed one.
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                Methods.dismissDialog(getActivity(), dialog);
                if (geoCodeResult != null&&geoCodeResult.error==SearchResult.ERRORNO.NO_ERROR) {
                    double latitude = geoCodeResult.getLocation().latitude;
                    double longitude = geoCodeResult.getLocation().longitude;
                    MinePositionFragment.start(getActivity(),latitude,longitude,address);
                    Log.d("devtag","result is:  "+geoCodeResult.getLocation());
                }else{
                    Log.d("devtag","no result!");
                    showNoLocationDialog();
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult == null||reverseGeoCodeResult.error!= SearchResult.ERRORNO.NO_ERROR) {
                return ;
                }else{

                }
            }
        });
        // The dialog must exist before loadData, which shows it and whose response dismisses it.
        dialog = Methods.createDefaultDialog(getActivity());
        loadData();
        ShareDataHelper.getInstance().checkUpdate();
        return view;
    }

    @Override
    public void onDestroy() {
        if(geoCoder!=null){
            // Releases the geocoder with the fragment, after which no geocode result can arrive.
            geoCoder.destroy();
        }
        super.onDestroy();

    }

    @Override
    public void onRefresh() {
        // Pull-down always asks for page 0, which replaces both the list and the cached copy.
        requestSchools(0);
    }

    @Override
    public void onLoadMore() {
        // Load-more asks for the page after the last successful one.
        requestSchools(pageIndex);
    }

    protected void refreshAdapter(){
        // Posted to the UI handler since setData notifies the list; because the adapter copies
        // schools, each later append needs another call here.
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                adapter.setData(schools);
            }
        });
    }

}
