/*
 * Shows one organization's courses in a pull-to-refresh list, fetched 20 per page. onCreateView
 * reads the organization from the arguments, sets up the list and adapter, then loadData shows the
 * cached first page from a JSON file before asking the server for page pageIndex. Each successful
 * response goes through bindCourses into courseList, which updateAdapter hands to the adapter on
 * the UI handler; refreshListView then shows or hides the load-more footer from hasMore. Pull-down
 * resets pageIndex to 0 and load-more increments it. The title bar offers back, the organization
 * name and a share button that needs a login.
 */
package com.meltavex.teach.android.fragment.organization;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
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
import com.meltavex.teach.android.utils.JsonFileUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.ShareDataHelper;
import com.meltavex.teach.android.utils.UserInfo;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;

public class OrganizationAllCourseFragment extends Fragment implements ITitleBar, RenrenPullToRefreshListView.OnPullDownListener {

    private View rootView;

    @InjectView(R.id.rentrenPulltorefreshListView)
    protected RenrenPullToRefreshListView mListView;
    @InjectView(R.id.title_bar)
    TitleBar mTitleBar;

    /**
     * Shared list: bindCourses appends each page's models in order, and updateAdapter passes this
     * same instance to the adapter.
     */
    ArrayList courseList = new ArrayList();
    OrganizationAllCourseAdapter adapter;
    Dialog dialog;

    private long organizationId;
    private String organizationName = "";
    private String organizationDesc;
    private String organizationHeadUrl; // 学校的头像

    private int pageSize = 20;
    /**
     * Zero-based page number sent with each request; page 0 is the one that clears the list and is
     * cached.
     */
    int pageIndex = 0;
    boolean hasMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.e_fragment_all_course, null);
        // Must run before mTitleBar and mListView are touched below, since they are null until
        // injected.
        ButterKnife.inject(this, rootView);
        // Runs before loadData so organizationId is set when it builds the cache key and the
        // request.
        readArguments();
        mTitleBar.setTitleBarListener(this);

        ListView listView = (ListView) mListView.getRefreshableView();
        listView.setClipToPadding(false);
        listView.setHeaderDividersEnabled(false);
        listView.setDrawingCacheEnabled(false);
        listView.setFadingEdgeLength(0);
        listView.setScrollingCacheEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setDividerHeight(0);

        mListView.setOnPullDownListener(this);
        adapter = new OrganizationAllCourseAdapter(getActivity());
        adapter.setFragment(this);
        mListView.setAdapter(adapter);

        // Created before loadData, which shows it; every server response dismisses it.
        dialog = Methods.createLoadingDialog(getActivity(), getResources().getString(R.string.request_in_progress));

        loadData(); // 请求数据
        ShareDataHelper.getInstance().init();

        return rootView;
    }

    private void loadData() {
        // 先显示缓存的课程列表
        JsonValue jv = JsonFileUtil.loadJsonWithSuffix("agencycourse", String.valueOf(organizationId));
        if (jv != null) {
            JsonObject jo = (JsonObject)jv;
            // Passing false clears the list and forces hasMore to false, so cached data alone
            // never shows the load-more footer.
            bindCourses(jo, false);
            updateAdapter();
        }

        // Shown even when cached courses are already visible, until the network response arrives.
        Methods.showDialog(getActivity(), dialog);
        requestCourses(); // 去获取数据
    }

    private void requestCourses() {
        ServiceProvider.getOrganizationCourses(organizationId, pageIndex, pageSize, new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue response) {
                boolean success = false;
                if (response instanceof JsonObject) {
                    JsonObject jo = (JsonObject) response;
                    if (ServiceError.isSuccess(jo)) {
                        success = true;
                        // pageIndex is read when the response arrives; on page 0 the old rows are
                        // dropped and the cache is rewritten, so the cache only ever holds the
                        // first page.
                        if (pageIndex == 0) {
                            courseList.clear();
                            JsonFileUtil.saveJsonWithSuffix("agencycourse", String.valueOf(organizationId), jo);
                        }
                        bindCourses(jo, true);
                        updateAdapter();
                    }
                }
                // A failed later page steps back so the next load-more asks for it again.
                if (!success && pageIndex > 0) {
                    pageIndex -= 1;
                }
                // Reached on every response, success or failure, so the loading dialog and the
                // list spinners always stop.
                dialog.dismiss();
                refreshListView();
            }
        });
    }

    /**
     * ret false marks cached data (list cleared, no more pages); ret true marks server data, where
     * hasMore is true only when the "hasMore" number equals 1.
     */
    private void bindCourses(JsonObject jo, Boolean ret) {
        if (ret == false) {
            courseList.clear();
            hasMore = false;
        } else {
            hasMore = jo.getNum("hasMore") == 1;
        }
        JsonArray ja = jo.getJsonArray("data");
        // A missing or empty "data" array adds nothing, leaving the list as the caller left it.
        if (ja != null && ja.size() > 0) {
            for (int i = 0; i < ja.size(); i++) {
                courseList.add(OrganizationCourseDataModel.fromJson((JsonObject)ja.get(i)));
            }
        }
    }

    final void refreshListView() {
        // Skipped when the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            AppInfo.getUIHandler().post(new Runnable() {
                public void run() {
                    if (hasMore) {
                        mListView.setShowFooter();
                    } else {
                        mListView.setHideFooter();
                    }
                    // Both completion calls are made, so whichever of pull-down or load-more
                    // started the request has its indicator ended.
                    mListView.onRefreshComplete();
                    mListView.notifyLoadMoreComplete();
                }
            });
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to -1 when the key is absent; with no arguments at all the id stays 0 and
            // the name stays "".
            organizationId = bundle.getLong("organization_id", -1);
            organizationName = bundle.getString("organization_name");
            organizationHeadUrl = bundle.getString("organization_head_url");
            organizationDesc = bundle.getString("organization_desc");
        }
    }

    final void share() {
        // Sharing needs a logged-in user; otherwise sign-in is started from this fragment instead.
        if (!UserInfo.getInstance().isLogin()) {
            LoginManager.getInstance().startSignIn(this);
        } else {
            ShareModel.shareForOrganization(getActivity(), organizationId, organizationHeadUrl, organizationName, organizationDesc);
        }
    }

    @Override
    public void updateLeftView(ViewGroup viewGroup) {

    }

    @Override
    public View getLeftView(Context context, ViewGroup viewGroup) {
        ImageView mTitleBarLeftImageButton = TitleBarUtils.createIconView(context);
        mTitleBarLeftImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return mTitleBarLeftImageButton;
    }

    @Override
    public View getMiddleView(Context context, ViewGroup viewGroup) {
        TextView mTitle = TitleBarUtils.createTitleTextView(context);
        mTitle.setText(organizationName);
        return mTitle;
    }

    @Override
    public void updateMiddleView(ViewGroup viewGroup) {

    }

    @Override
    public View getRightView(Context context, ViewGroup viewGroup) {
        ImageView btn_share = TitleBarUtils.createIconViewWithResource(context, R.drawable.e_actionbar_icon_write_n);
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat taps are ignored so one tap opens one share.
                if (!ClickUtil.isFastDoubleClick()) {
                    share();
                }
            }
        });
        return btn_share;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 43978: // 登录返回
                // The extra is read only after RESULT_OK; a confirmed login reloads from the first
                // page.
                if (resultCode == Activity.RESULT_OK && data.getBooleanExtra("isLogin", false)) {
                    pageIndex = 0;
                    requestCourses();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRefresh() { // 下拉刷新
        // Restarting at page 0 makes the response replace the whole list rather than append.
        pageIndex = 0;
        requestCourses();
    }

    @Override
    public void onLoadMore() { // 加载更多
        // Incremented before the request; if that page fails, the response callback steps it back,
        // e.g. 2 returns to 1.
        pageIndex += 1;
        requestCourses();
    }

    protected void updateAdapter() {
        // Posted to the UI handler so the adapter is updated on the main thread whichever thread
        // calls this.
        AppInfo.getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                adapter.setItems(courseList);
            }
        });
    }
}
