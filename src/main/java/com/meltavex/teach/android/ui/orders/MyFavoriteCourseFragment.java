/*
 * Lists the user's favorite courses with pull-to-refresh and paging. When a user is logged in,
 * cached rows are read from the database and shown first, then page 0 is fetched. Pull-down and
 * load-more go through the handler. Each reply is turned into models by parseFavorite, saved in
 * the background and pushed to the adapter by runnables posted on the UI handler. EventBus events
 * and activity results change single rows in place. The handler and the reply handler share
 * pageIndex and loadingMore.
 */
package com.meltavex.teach.android.ui.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.meltavex.teach.android.dao.module.FavoriteCourseModel;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.BaseFragment;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.statistics.StatisticsManager;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MyFavoriteCourseFragment extends BaseFragment implements RenrenPullToRefreshListView.OnPullDownListener {
    /**
     * Page size sent with every list request.
     */
    private final int PAGE_SIZE = 20;

    @InjectView(R.id.fragment_listview)
    RenrenPullToRefreshListView mFragmentListview;

    /**
     * Layout inside the list's header view; updateEmptyView toggles this layout rather than the
     * list itself.
     */
    LinearLayout emptyView;

    MyFavoriteCourseFragment$CourseBalanceAdapter adapter;
    Dialog dialog;

    Context mContext;
    private SharedPreferences upgradePrefs;

    /**
     * Keeps onResume from repeating the database load once onViewCreated or an earlier resume has
     * started it.
     */
    private boolean initialLoadDone = false;

    /**
     * Set by the handler before a load-more request and cleared when its reply arrives; load-more
     * triggers in between are dropped.
     */
    boolean loadingMore = false;
    
    private final int MODE_REFRESH = 0;
    
    private final int MODE_LOAD_MORE = 1;

    int pageIndex = 0;
    
    private Handler handler = new MyFavoriteCourseFragment$1(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mContext = getActivity();

        // Undone in onDestroy; while registered, onEventMainThread receives CoursePacketEvent
        // posts.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_course_balance, container, false);
        ButterKnife.inject(this, root);

        View emptyHeadView = inflater.inflate(R.layout.view_balance_head_empty, null);
        emptyView = (LinearLayout) emptyHeadView.findViewById(R.id.fragment_balance_errorview);
        View footerView = inflater.inflate(R.layout.view_pull_loading, null);
        
        adapter = new MyFavoriteCourseFragment$CourseBalanceAdapter(this, getActivity());

        ((ListView) mFragmentListview.getRefreshableView()).addFooterView(footerView);
        ((ListView) mFragmentListview.getRefreshableView()).addHeaderView(emptyHeadView);
        mFragmentListview.setAdapter(adapter);
        mFragmentListview.setOnPullDownListener(this);
        ((ListView) mFragmentListview.getRefreshableView()).setDivider(null);

        // progress dialog
        dialog = Methods.createDialog(getActivity(), "数据获取中...");

        // Holds the per-user flag that limits the upgrade prompt in parseFavorite to once per
        // user.
        upgradePrefs = mContext.getSharedPreferences("upgrade_info", Context.MODE_PRIVATE);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Dispatches on packetId. 0 refreshes the list. 1 loads course detail, with the group callback
     * for GROUP_CLASS and the normal one for the other listed types. 2 changes the row's counts
     * and then persists them. 3 sets the row's status. Other packetIds and unlisted class types
     * are ignored; startTime is used as the favorite id.
     */
    public void onEventMainThread(CoursePacketEvent event) {
        if (event.packetId == 0) {
            this.onRefresh();
        } else if (event.packetId == 1) {
            switch(event.classType) {
                case NORMAL_CLASS:
                case ORG_NORMAL_CLASS:
                case ORG_GROUP_CLASS:
                case ORG_TIMES_CARD_CLASS:
                case ORG_YEAR_CARD_CLASS:
                case ORG_QUARTER_CARD_CLASS:
                case ORG_HALF_YEAR_CARD_CLASS:
                    loadNormalClassDetail(event.startTime);
                    break;
                case GROUP_CLASS:
                    loadGroupClassDetail(event.startTime);
                    break;
            }
        } else if (event.packetId == 2) {
            this.adapter.updateItemCounts(event.startTime, event.endTime, event.courseHours);

            updateCourseProgress(event.startTime, event.endTime, event.courseHours);
        } else if (event.packetId == 3) { // update status
            this.adapter.updateItemStatus(event.startTime, 0, event.status, 0);
        }
    }

    /**
     * replace is true only for page 0. The reply handler posts this runnable before
     * updateEmptyView's, so the rows are set before the empty view is checked.
     */
    void applyPage(final int hasMore, final ArrayList<FavoriteCourseModel> models, final boolean replace) {
        AppInfo.getUiHandler().post(new MyFavoriteCourseFragment$6(this, replace, models, hasMore));
    }

    /**
     * Persists the progress change already made in the adapter; endTime arrives here as packageId,
     * and a value of 0 or less makes the job match by favorite id.
     */
    private void updateCourseProgress(long id, long packageId, final int timeDelta) {
        BusinessDBEvent.sendDbRequest(new MyFavoriteCourseFragment$10(this, null, packageId, id, timeDelta));
    }

    private void loadGroupClassDetail(long id) {
        ServiceProvider.getFavoriteCourseDetail(id, false, new MyFavoriteCourseFragment$8(this, id));
    }
    
    private void loadNormalClassDetail(long id) {
        ServiceProvider.getFavoriteCourseDetail(id, false, new MyFavoriteCourseFragment$9(this, id));
    }

    /**
     * pageMode is the page number sent to the server: 0 for a refresh and pageIndex for load-more.
     * The reply handler treats 0 as a refresh that replaces the list.
     */
    final void loadPage(int pageMode) {
        // load data
        ServiceProvider.getAllFavoriteCourses(pageMode, PAGE_SIZE, new MyFavoriteCourseFragment$3(this, pageMode));
    }

    final void stopRefreshing() {
        AppInfo.getUiHandler().post(new MyFavoriteCourseFragment$7(this));
    }

    @Override
    public void onRefresh() {
        handler.obtainMessage(MODE_REFRESH).sendToTarget();
    }

    @Override
    public void onLoadMore() {
        // Sends message 1; the handler ignores it while an earlier load-more is still waiting for
        // its reply.
        handler.obtainMessage(MODE_LOAD_MORE).sendToTarget();
    }

    private void loadFavoritesFromDb() {
        BusinessDBEvent.sendDbRequest(new MyFavoriteCourseFragment$2(this, null));
    }

    /**
     * Turns one reply entry into a model, reusing a stored record when one exists. With perchaseId
     * 0 the lookup is by id, otherwise by perchaseId, and a new model takes both ids. Example:
     * perchaseId 0, id 42 and no stored row give a new model with coursePackageId 0 and favoriteId
     * 42. Types 0, 1 and 2 read their own fields and then the common ones; any other type returns
     * null.
     */
    final FavoriteCourseModel parseFavorite(JsonObject json) {
        FavoriteCourseModel model = null;
        long coursePackageId = json.getNum("perchaseId");
        long id = json.getNum("id");
        if (coursePackageId == 0) {
            // process without coursePackageId
            model = FavoriteCourseModel.findByFavoriteId(id);
            if (model == null) {
                model = new FavoriteCourseModel();
                model.coursePackageId = coursePackageId;
                model.favoriteId = id;
            }
        } else {
            model = FavoriteCourseModel.findByCoursePackageId(coursePackageId);
            if (model == null) {
                model = new FavoriteCourseModel();
                model.coursePackageId = coursePackageId;
                model.favoriteId = id;
            }
        }
        model.type = (int) json.getNum("type");
        if (model.type == 0) {
            model.packageName = json.getString("packageName");
            model.discount = (int) json.getNum("discount");
            model.amount = (int) json.getNum("amount");
        } else if (model.type == 1) {
            model.address = json.getString("address");
        } else if (model.type == 2) {
            model.classType = (int) json.getNum("classType");
            model.classTypeDesc = json.getString("classTypeDesc");
        } else {
            // The key is the user id followed by upgrade_info, so user 7 gives 7upgrade_info. The
            // flag is set before the prompt is posted, so later unknown entries for that user
            // return null without a prompt.
            if (!upgradePrefs.getBoolean(String.valueOf(UserInfo.getInstance().getUserId()) + "upgrade_info", false)) {
                upgradePrefs.edit().putBoolean(String.valueOf(UserInfo.getInstance().getUserId()) + "upgrade_info", true).commit();
                // show dialog prompt
                AppInfo.getUiHandler().post(new MyFavoriteCourseFragment$4(this));
            }

            return null;
        }
        model.teacherId = json.getNum("ownerId");
        model.packageId = json.getNum("packageId");
        model.teacherHeadUrl = json.getString("headUrl");
        model.teachModelId = (int) json.getNum("modelId");
        String teachModelName = json.getString("modelName");

        model.totalTime = (int) json.getNum("totalTime");
        model.packageRemainTime = (int) json.getNum("timeLong");
        model.runningTime = (int) json.getNum("runningTime");
        model.teacherName = json.getString("name");
        model.teachModel = teachModelName;
        model.courseName = json.getString("courseName");

        model.isActCourse = (int) json.getNum("isActCourse");
        model.courseId = json.getNum("courseId");

        int status = (int) json.getNum("status");
        model.packageStatus = status;

        model.purchaseMoney = json.getDouble("totalMoney");
        model.unitPrice = json.getDouble("price");

        model.isNew = (int) json.getNum("isNew");

        // openTime and address are written only when present, so a reused record otherwise keeps
        // its earlier values.
        if (json.containsKey("openTime")) {
            model.openTime = json.getNum("openTime");
        }

        if (json.containsKey("address")) {
            model.address = json.getString("address");
        }

        return model;
    }

    final void updateEmptyView() {
        AppInfo.getUiHandler().post(new MyFavoriteCourseFragment$5(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12289 && data != null) {
            long courseId = data.getLongExtra("favorite_id", 0);
            long packageId = data.getLongExtra("purchase_id", 0);
            int status = data.getIntExtra("status", -1);
            int remainTime = data.getIntExtra("remain_time", 0);
            adapter.updateItemStatus(courseId, packageId, status, remainTime);
        } else if (requestCode == 12290 && resultCode == Activity.RESULT_CANCELED && data != null) {
            long courseId = data.getLongExtra("favorite_id", 0);
            int status = data.getIntExtra("status", -1);
            if (status == 6 || status == 0) {
                adapter.updateItemStatus(courseId, 0, status, 0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A statistics record is made on every resume while logged in; the database load happens
        // only once.
        if (UserInfo.getInstance().isLogin()) {
            StatisticsManager.getInstance().recordStat(1400);
            if (!initialLoadDone) {
                initialLoadDone = true;
                loadFavoritesFromDb();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs before onResume, so this normally does the first load and the resume
        // check skips it. If no user is logged in here, the first resume after login loads
        // instead.
        if (UserInfo.getInstance().isLogin()) {
            initialLoadDone = true;
            loadFavoritesFromDb();
        }
    }
}
