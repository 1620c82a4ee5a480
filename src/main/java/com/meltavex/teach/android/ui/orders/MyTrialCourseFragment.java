/*
 * Shows the logged-in user's trial-course purchases in a pull-to-refresh list. The first time it
 * sees a login, it shows cached rows from the local table and then fetches page 0. Pull-down and
 * pull-up send messages to messageHandler, which calls requestPage; the response then drives
 * updateList, updateEmptyView and finishRefresh, each posted to the UI handler. Results from
 * detail and order screens, and TrialCourseEvent posts, update single rows or start a refresh.
 */
package com.meltavex.teach.android.ui.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.dao.event.BusinessDBEvent;
import com.meltavex.teach.android.dao.module.TrialCourseModel;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.BaseFragment;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.statistics.StatisticsManager;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MyTrialCourseFragment extends BaseFragment implements RenrenPullToRefreshListView.OnPullDownListener {

    @InjectView(R.id.fragment_listview)
    RenrenPullToRefreshListView mFragmentListview;

    /**
     * Rows asked for in each page request.
     */
    private final int PAGE_SIZE = 20;
    /**
     * Set when the first load starts, so onViewCreated and every onResume load at most once for
     * this instance.
     */
    private boolean dataRequested = false;
    /**
     * Shared with $1 and $4: true while a load-more request for a page above 0 is in flight.
     */
    boolean loadingMore = false;
    Dialog dialog;

    private final int START_PAGE = 0;
    private final int LOAD_MORE_MESSAGE = 1;

    Context mContext;
    MyTrialCourseFragment$CourseBalanceAdapter adapter;
    LinearLayout emptyLayout;

    /**
     * The next page for load-more. Each accepted page-0 reply resets it to 0 and then raises it to
     * 1, and each later page adds one more.
     */
    int pageIndex = 0;
    /**
     * Handler() binds to the Looper of the thread that builds the fragment; paging messages run
     * there.
     */
    private Handler messageHandler = new MyTrialCourseFragment$1(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = getActivity();
        // Stays registered until onDestroy; events arrive in onEventMainThread on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_course_balance, container, false);
        ButterKnife.inject(this, view);
        // The empty layout sits in the list header, so the empty message scrolls with the list and
        // $5 toggles its visibility.
        View header = inflater.inflate(R.layout.header_org_pull_listview, null);
        emptyLayout = (LinearLayout) header.findViewById(R.id.popularcourse_list_view_empty);
        View footer = inflater.inflate(R.layout.footer_view, null);
        adapter = new MyTrialCourseFragment$CourseBalanceAdapter(this, getActivity());
        ((ListView)mFragmentListview.getRefreshableView()).addFooterView(footer);
        ((ListView)mFragmentListview.getRefreshableView()).addHeaderView(header);
        // The header and footer are added before the adapter is set, which older ListView versions
        // require.
        mFragmentListview.setAdapter(adapter);
        mFragmentListview.setOnPullDownListener(this);
        ((ListView)mFragmentListview.getRefreshableView()).setDivider(null);
        // Shown by the cache-load callback and dismissed by every page response.
        dialog = Methods.createDialog(getActivity(), "数据获取中...");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * tabIndex 0 refreshes from page 0. Values 1 and 2 update the row whose purchaseId equals
     * event.timestamp, and other values are ignored.
     */
    public void onEventMainThread(TrialCourseEvent event) {
        if (event.tabIndex == 0) {
            onPullDownRefresh();
        } else if(event.tabIndex == 1 || event.tabIndex == 2){
            adapter.updateStatus(event.timestamp,event.status);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only if logged in and not yet loaded, so a login made later is picked up on the
        // next resume.
        loadIfLoggedIn();
        StatisticsManager.getInstance().recordStat(1500);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadIfLoggedIn();
    }

    @Override
    public void onPullDownRefresh() {
        // Page 0 always reloads, even while a load-more is still running.
        messageHandler.obtainMessage(START_PAGE).sendToTarget();
    }

    @Override
    public void onPullUpLoadMore() {
        // The handler drops this message while loadingMore is true.
        messageHandler.obtainMessage(LOAD_MORE_MESSAGE).sendToTarget();
    }

    /**
     * 请求数据
     * @param pageIndex
     */
    final void requestPage(final int pageIndex){
        // The callback captures pageIndex, so page 0 and later pages are told apart when the reply
        // comes back.
        ServiceProvider.getOrgTrialClasses(pageIndex, PAGE_SIZE, new MyTrialCourseFragment$4(this, pageIndex));
    }

    /**
     * 更新列表
     *
     * @param pulldownType
     * @param courseModelList
     * @param isRefresh
     */
    final void updateList(final int pulldownType,
                                  final ArrayList<TrialCourseModel> courseModelList, final boolean isRefresh) {
        // pulldownType carries the response's hasMore value, and isRefresh is true only for page
        // 0.
        AppInfo.getUiHandler().post(new MyTrialCourseFragment$6(this, isRefresh, courseModelList, pulldownType));
    }

    /**
     * 更新ListView为空时的View
     */
    final void updateEmptyView() {
        AppInfo.getUiHandler().post(new MyTrialCourseFragment$5(this));
    }

    /**
     * 完成刷新
     */
    final void finishRefresh() {
        AppInfo.getUiHandler().post(new MyTrialCourseFragment$7(this));
    }

    private void loadIfLoggedIn() {
        if (UserInfo.getInstance().isLogin() && !dataRequested) {
            dataRequested = true;
            loadFromDb();
            // The list is shown at once; cached rows fill it when the database query finishes.
            showList();
        }
    }

    private void loadFromDb() {
        // 描述查询过程
        BusinessDBEvent.sendDbRequest(new MyTrialCourseFragment$2(this, null));
    }

    private void showList(){
        AppInfo.getUiHandler().post(new MyTrialCourseFragment$3(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // From the detail screen: with no extras, purchase_id defaults to 0 and status to -1, so
        // only a row with purchaseId 0 would change.
        if (requestCode == 12289) {
            if (data != null) {
                long timestamp = data.getLongExtra("purchase_id", 0);
                int status = data.getIntExtra("status", -1);
                adapter.updateStatus(timestamp, status);
            }
        }else if(requestCode == 12290){
            // Order screens update a row only when they return RESULT_CANCELED with status 15 or
            // 5; other results change nothing.
            if (resultCode == Activity.RESULT_CANCELED) {
                if (data != null) {
                    int status = data.getIntExtra("status", -1);
                    if (status == 15
                            || status == 5) {
                        long timestamp = data.getLongExtra("purchase_id", 0);
                        adapter.updateStatus(timestamp, status);
                    }
                }
            }
        }
    }
}
