/*
 * Shows the signed-in user's favorite courses in a pull-to-refresh list, filled from the local
 * ActiveAndroid table and from server pages, and shows a login panel when nobody is signed in.
 * Lifecycle callbacks and the third-party sign-in callback use the hasLoaded flag to decide
 * whether to start the local and server loads. Network callbacks parse JSON into
 * FavoriteCourseModel objects and post list changes to the UI handler, while database writes go
 * out as BusinessDBEvent requests. CoursePacketEvent messages from EventBus trigger a reload, a
 * per-item status refresh from the server, or a local deduction of course time.
 */
package com.meltavex.teach.android.fragment.favorite;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.dao.event.BusinessDBEvent;
import com.meltavex.teach.android.dao.event.BusinessDBRequest;
import com.meltavex.teach.android.dao.module.FavoriteCourseModel;
import com.meltavex.teach.android.fragment.BaseFragment;
import com.meltavex.teach.android.fragment.login.LoginManager;
import com.meltavex.teach.android.fragment.otherappauthlogin.ThirdPartyAuthLoginManager;
import com.meltavex.teach.android.fragment.wallet.CoursePacketEvent;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.UserInfo;
import com.meltavex.teach.android.view.OtherAppAuthLoginContainer;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as title-bar provider for mFragmentTb, pull listener for the list, and success callback
 * for the third-party login manager started in onResume.
 */
public class MyFavoriteCourseFragment extends BaseFragment implements
ThirdPartyAuthLoginManager.LoginSuccessImpl, ITitleBar,
RenrenPullToRefreshListView.OnPullDownListener {

    @InjectView(R.id.fragment_tb)
    TitleBar mFragmentTb;
    @InjectView(R.id.fragment_listview)
    RenrenPullToRefreshListView mFragmentListview;
    @InjectView(R.id.show_login_layout)
    LinearLayout mShowLoginLayout;
    @InjectView(R.id.image_show)
    RoundedImageView mImageShow;
    @InjectView(R.id.course_null_up_text)
    TextView mCourseNullUpText;
    @InjectView(R.id.course_null_down_text)
    TextView mCourseNullDownText;
    @InjectView(R.id.button_login_up)
    Button mBtnUp;

    @InjectView(R.id.third_party_auth_login_container)
    OtherAppAuthLoginContainer thirdPartyAuthLoginContainer;
    /**
     * Set from getActivity in onCreate and used in onCreateView to open preferences, so it is null
     * before onCreate runs.
     */
    Context mContext;

    private final int PAGE_SIZE = 20;

    /**
     * True, 表明已经开始加载收藏列表.
     */
    boolean hasLoaded = false;

    /**
     * Set when a TYPE_REFRESH message starts a pull-up load and cleared only in updateList, which
     * runs only after a successful response carrying data; while set, further pull-up messages
     * start nothing.
     */
    boolean refreshing = false;
    /**
     * Opened in onCreateView from the "upgrade_info" file; holds the per-user flag recording that
     * the unsupported-type toast was shown.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Created in onCreateView; every list change goes through it on the UI thread.
     */
    CourseBalanceAdapter adapter;
    /**
     * Loading dialog created in onCreateView and shown when loadServerFavorites starts a server
     * load.
     */
    Dialog dialog;
    LinearLayout headerView;

    /**
     * Only the title slot gets a view; returning null here and from createRightView leaves the
     * side slots empty.
     */
    @Override
    public View createLeftView(Context context,ViewGroup container) {
        return null;
    }

    @Override
    public void onLeftViewBound(ViewGroup container) {
    }

    @Override
    public View createTitleView(Context context,ViewGroup container) {
        TextView titleText = TitleBarUtils.createTitleTextView(context);
        titleText.setText(R.string.my_collection);
        return titleText;
    }

    @Override
    public void onTitleViewBound(ViewGroup container) {

    }

    @Override
    public View createRightView(Context context, ViewGroup container) {
        return null;
    }

    /**
     * Request 12289 with data pushes favorite_id, purchase_id, status and remain_time into the
     * adapter; 12290 acts only when resultCode is 0 and status is 6 or 0, resetting purchase id
     * and time, e.g. status 6 for favorite 42 calls updateCourseStatus(42, 0, 6, 0). Missing
     * extras read as 0, status as -1.
     */
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        if (requestCode == 12289 && data != null) {
            long packageId = data.getLongExtra("favorite_id",0);
            long purchaseId = data.getLongExtra("purchase_id",0);
            int status = data.getIntExtra("status",-1);
            int remainTime = data.getIntExtra("remain_time",0);
            adapter.updateCourseStatus(packageId,purchaseId,status,remainTime);
        } else if (requestCode == 12290 && resultCode == 0 && data != null) {
            long packageId = data.getLongExtra("favorite_id",0);
            int status = data.getIntExtra("status",-1);
            if (status == 6 || status == 0) {
                adapter.updateCourseStatus(packageId,0,status,0);
            }
        }
    }

    /**
     * TYPE_UPDATE doubles as page number 0 where loadPage(TYPE_UPDATE) is called.
     */
    private final int TYPE_UPDATE = 0;
    private final int TYPE_REFRESH = 1;
    /**
     * Page requested by a pull-up load; starts at 0.
     */
    int pageIndex = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment;
     * TYPE_UPDATE reloads page 0 even while a pull-up load is pending, whereas TYPE_REFRESH is
     * dropped until refreshing clears.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case TYPE_UPDATE:
                loadPage(TYPE_UPDATE);
                break;
            case TYPE_REFRESH:
                if (!refreshing) {
                    refreshing = true;
                    loadPage(pageIndex);
                }
                break;
            default:
                break;
            }
        }
    };


    /**
     * Chains two requests: the course detail supplies perchaseId, and only when that is above 0 is
     * the purchase status fetched; the status and purchase id then go to the adapter and to the
     * stored row. A non-object or unsuccessful response at either step ends the chain without any
     * change.
     */
    private void syncPurchaseStatus(final long favoriteId) {
        ServiceProvider.getFavoriteCourseDetail(favoriteId,false,new INetResponse() {
            @Override
            public void onResponse(INetRequest request,JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject value = (JsonObject) response;
                    if (ServiceError.isSuccess(value)) {
                        JsonObject dataValue = value.getJsonObject("data");
                        if (dataValue != null) {
                            final long purchaseId = dataValue.getLong("perchaseId");
                            if (purchaseId > 0) {
                                ServiceProvider.getPurchaseStatus(purchaseId,new INetResponse() {
                                    @Override
                                    public void onResponse(INetRequest request,JsonValue response) {
                                        if (response instanceof JsonObject) {
                                            JsonObject value = (JsonObject) response;
                                            if (ServiceError.isSuccess(value)) {
                                                JsonObject dataValue = value.getJsonObject("data");
                                                if (dataValue != null) {
                                                    // Status arrives as a long and is narrowed to int.
                                                    final int status = (int) dataValue.getLong("status");
                                                    // 更新Listview
                                                    AppInfo.getUiHandler().post(new Runnable() {
                                                        public void run() {
                                                            adapter.updatePurchaseStatus(favoriteId,purchaseId,status);
                                                        }
                                                    });
                                                    // 更新数据库
                                                    BusinessDBEvent.sendDbRequest(new BusinessDBRequest(null) {
                                                        @Override
                                                        public Object dbOperation(Object param) {
                                                            // Only an existing row is updated; when no row has
                                                            // this favorite id nothing is saved.
                                                            FavoriteCourseModel favoriteModel = FavoriteCourseModel.getByFavoriteId(favoriteId);
                                                            if (null != favoriteModel) {
                                                                favoriteModel.status = status;
                                                                favoriteModel.purchaseId = purchaseId;
                                                                favoriteModel.save();

                                                            }
                                                            return null;
                                                        }

                                                        @Override
                                                        public void onDbOperationFinish(Object param,Object result) {

                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }

                    }
                }
            }
        });
    }

    /**
     * Fetches one course detail and copies purchase id, status and timeLong into both the adapter
     * row and the stored row found by the favorite_id column; failures or non-object responses
     * leave both unchanged.
     */
    private void refreshFavoriteStatus(final long favoriteId) {
        ServiceProvider.getFavoriteCourseDetail(favoriteId,false,new INetResponse() {
            @Override
            public void onResponse(INetRequest request,JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject value = (JsonObject) response;
                    if (ServiceError.isSuccess(value)) {
                        JsonObject dataValue = value.getJsonObject("data");
                        if (dataValue != null) {
                            // This model is never saved; it only carries the three values into the
                            // two closures below.
                            final FavoriteCourseModel model = new FavoriteCourseModel();
                            model.purchaseId = dataValue.getLong("perchaseId");
                            model.status = (int) dataValue.getLong("status");
                            model.timeLong = (int) dataValue.getLong("timeLong");
                            AppInfo.getUiHandler().post(new Runnable() {
                                public void run() {
                                    adapter.updateCourseStatus(favoriteId,model.purchaseId,model.status,model.timeLong);
                                }
                            });
                            BusinessDBEvent.sendDbRequest(new BusinessDBRequest(null) {
                                @Override
                                public Object dbOperation(Object param) {
                                    FavoriteCourseModel favoriteModel = (FavoriteCourseModel) (new Select()
                                            .from(FavoriteCourseModel.class)
                                            .where("favorite_id = ?",favoriteId)
                                            .executeSingle());
                                    if (null != favoriteModel) {
                                        favoriteModel.purchaseId = model.purchaseId;
                                        favoriteModel.status = model.status;
                                        favoriteModel.timeLong = model.timeLong;
                                        favoriteModel.save();
                                    }
                                    return null;
                                }

                                @Override
                                public void onDbOperationFinish(Object param,Object result) {

                                }
                            });
                        }

                    }
                }
            }
        });
    }

    /**
     * Runs on the UI thread. loadPage always passes isRefresh true, so refreshing is cleared and
     * the pull indicator stops here. A page 0 with items shows the list, hides the panel and
     * attaches the models; any other page, and an empty page 0, takes the else branch instead.
     */
    private void updateList(final int pageIndex,final ArrayList<FavoriteCourseModel> models,final boolean isRefresh) {
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                adapter.setLoading(true);
                if (isRefresh) {
                    refreshing = false;
                    mFragmentListview.onRefreshComplete();
                    if (pageIndex == 0) {
                        adapter.removeHeaderView(headerView);
                        adapter.addHeaderView(headerView);
                    }
                }

                if (pageIndex == 0 && models.size() > 0) {
                    mFragmentListview.setVisibility(View.VISIBLE);
                    mShowLoginLayout.setVisibility(View.GONE);
                    adapter.attachDataList(models);
                } else {
                    adapter.setCanAutoLoad(true);
                    adapter.attachDataList(models);

                    // Both branches call onPageLoadFinish, so a short page and a full page of 20
                    // end the same way.
                    if (models.size() < PAGE_SIZE) {
                        adapter.onPageLoadFinish();
                    } else {
                        adapter.onPageLoadFinish();
                    }
                    adapter.setLoading(false);
                }
            }
        });

    }

    /**
     * Called for action 2 events, with the event's amount as packageId and its status value as
     * remainTime. Looks up the row by favorite_id when packageId is 0 or less, else by
     * course_package_id, and moves remainTime from timeLong to runningTime: runningTime 30,
     * timeLong 90, remainTime 15 gives 45 and 75.
     */
    private void saveFavoriteStatus(final long favoriteId,final long packageId,final int remainTime) {

        BusinessDBEvent.sendDbRequest(new BusinessDBRequest(null) {
            @Override
            public Object dbOperation(Object param) {
                FavoriteCourseModel favoriteModel = null;
                if (packageId <= 0) {
                    favoriteModel = (FavoriteCourseModel) (new Select()
                            .from(FavoriteCourseModel.class)
                            .where("favorite_id = ?",favoriteId)
                            .executeSingle());
                } else {
                    favoriteModel = (FavoriteCourseModel) (new Select()
                            .from(FavoriteCourseModel.class)
                            .where("course_package_id = ?",packageId)
                            .executeSingle());
                }
                if (null != favoriteModel) {
                    favoriteModel.runningTime = favoriteModel.runningTime + remainTime;
                    favoriteModel.timeLong = favoriteModel.timeLong - remainTime;
                    favoriteModel.save();
                }
                return null;
            }

            @Override
            public void onDbOperationFinish(Object param,Object result) {

            }
        });
    }

    /**
     * Requests one page of PAGE_SIZE items, parses each entry, drops the nulls that
     * parseFavoriteModel returns for unsupported types, and hands the list to updateList. Without
     * a successful object response that carries data, updateList is never called.
     */
    final void loadPage(final int page) {
        ServiceProvider.getFavoriteCourseList(page,PAGE_SIZE,new INetResponse() {

            @Override
            public void onResponse(INetRequest request,JsonValue response) {
                ArrayList<FavoriteCourseModel> models = new ArrayList<FavoriteCourseModel>();
                if (response instanceof JsonObject) {
                    JsonObject value = (JsonObject) response;
                    if (ServiceError.isSuccess(value)) {
                        JsonObject dataValue = value.getJsonObject("data");
                        if (dataValue != null) {
                            JsonArray favoritesValue = dataValue.getJsonArray("generalCourses");
                            for (int index = 0; index < favoritesValue.size(); index++) {
                                JsonObject itemValue = (JsonObject) favoritesValue.get(index);
                                FavoriteCourseModel modelItem = parseFavoriteModel(itemValue);
                                if (null != modelItem) {
                                    models.add(modelItem);
                                }
                            }
                            updateList(page,models,true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Reuses a stored row when one matches, looked up by favorite id when the item's perchaseId is
     * 0 and by purchase id otherwise, so fields are written onto the existing model; nothing is
     * saved here. Type 0 adds package name, discount and amount, type 1 adds an address, and any
     * other type yields null.
     */
    final FavoriteCourseModel parseFavoriteModel(JsonObject itemValue) {
        final long packageId = itemValue.getLong("perchaseId");
        long favoriteId = itemValue.getLong("id");
        FavoriteCourseModel model = null;
        if (packageId == 0) {
            model = FavoriteCourseModel.getByFavoriteId(favoriteId);
            if (model == null) {
                model = new FavoriteCourseModel();
                model.purchaseId = packageId;
                model.favoriteId = favoriteId;
            }
        } else {
            model = FavoriteCourseModel.getByPurchaseId(packageId);
            if (model == null) {
                model = new FavoriteCourseModel();
                model.purchaseId = packageId;
            }
        }
        model.type = (int) itemValue.getLong("type");
        if (model.type == 0) {
            model.packageName = itemValue.getString("packageName");
            model.discount = (int) itemValue.getLong("discount");
            model.amount = (int) itemValue.getLong("amount");
        } else if (model.type == 1) {
            model.address = itemValue.getString("address");
        } else {
            // 不支持的类型: 每个用户只提示一次, 并跳过该条
            if (!sharedPreferences.
                    getBoolean(String.valueOf(UserInfo.getInstance().getUserId2()) + "upgrade_info",false)) {
                sharedPreferences.edit().putBoolean(String.valueOf(UserInfo.getInstance().getUserId2()) + "upgrade_info",
                        true).commit();
                AppInfo.getUiHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        Methods.showToast("您当前的应用版本过低，请升级后查看收藏课程",false);
                    }
                });
            }
            return null;
        }
        // Fields common to types 0 and 1; numeric values arrive as long and are narrowed to int.
        model.ownerId = itemValue.getLong("ownerId");
        model.packageId = itemValue.getLong("packageId");
        model.headUrl = itemValue.getString("headUrl");
        model.modelId = (int) itemValue.getLong("modelId");
        model.totalTime = (int) itemValue.getLong("totalTime");
        model.timeLong = (int) itemValue.getLong("timeLong");
        model.runningTime = (int) itemValue.getLong("runningTime");
        model.name = itemValue.getString("name");
        model.courseName = itemValue.getString("courseName");
        model.courseId = itemValue.getLong("courseId");
        model.status = (int) itemValue.getLong("status");
        model.totalMoney = itemValue.getDouble("totalMoney");
        model.price = itemValue.getDouble("price");
        model.isNew = (int) itemValue.getLong("isNew");
        model.modelName = itemValue.getString("modelName");
        return model;
    }

    /**
     * Queries all rows whose owner_user_id is the current user inside a database request, then
     * attaches them on the UI thread. An empty result still attaches an empty list but leaves
     * hasLoaded as it was.
     */
    final void loadLocalFavorites() {
        BusinessDBEvent.sendDbRequest(new BusinessDBRequest(null) {
            @Override
            public Object dbOperation(Object param) {
                final List<FavoriteCourseModel> models = (new Select())
                        .from(FavoriteCourseModel.class)
                        .where("owner_user_id = ?",UserInfo.getInstance().getUserId())
                        .execute();
                AppInfo.getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (models.size() > 0) {
                            hasLoaded = true;
                        }
                        adapter.attachDataList(models);
                    }
                });
                return null;
            }

            @Override
            public void onDbOperationFinish(Object param,Object result) {

            }
        });
    }

    /**
     * The same panel doubles as the empty-list view in showEmptyState.
     */
    private void showLoginPrompt() {
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                mShowLoginLayout.setVisibility(View.VISIBLE);
                mFragmentListview.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the dialog and then requests page 0 on the UI thread.
     */
    final void loadServerFavorites() {
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                dialog.show();
                loadPage(TYPE_UPDATE);
            }
        });
    }

    /**
     * Both methods it picks post again, so the visibility change lands one handler turn after this
     * runnable.
     */
    final void notifyListChanged() {
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if (UserInfo.getInstance().isLogin()) {
                    showEmptyState();
                } else {
                    showLoginPrompt();
                }
            }
        });
    }

    /**
     * An adapter count of 0 shows the panel and hides the list; any other count does the reverse.
     */
    final void showEmptyState() {
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if (adapter.getCount() == 0) {
                    mFragmentListview.setVisibility(View.GONE);
                    mShowLoginLayout.setVisibility(View.VISIBLE);
                } else {
                    mFragmentListview.setVisibility(View.VISIBLE);
                    mShowLoginLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Registration pairs with unregister in onDestroy, so CoursePacketEvent messages arrive only
     * between the two.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        // ButterKnife.inject must run before any injected field is used, starting with mFragmentTb
        // below.
        View rootView = inflater.inflate(R.layout.fragment_course_balance_collection_list_view,null);
        ButterKnife.inject(this,rootView);
        mFragmentTb.setTitleBarListener(this);

        View bottomView = inflater.inflate(R.layout.fragment_course_balance_bottom_view,null);
        View topHeaderView = inflater.inflate(R.layout.fragment_course_balance_top_view,null);
        // The adapter's header handling in updateList works on this inner layout, while the list
        // itself gets the whole top view.
        headerView = (LinearLayout) topHeaderView.findViewById(R.id.layout_header_top);
        adapter = new CourseBalanceAdapter(getActivity());

        // Header and footer are added before setAdapter, which older ListView versions require.
        mFragmentListview.getRefreshableView().addFooterView(bottomView);
        mFragmentListview.getRefreshableView().addHeaderView(topHeaderView);
        mFragmentListview.setAdapter(adapter);
        mFragmentListview.setOnPullDownListener(this);


        mFragmentListview.getRefreshableView().setDivider(null);

        dialog = Methods.createLoadingDialog(getActivity(),"数据获取中...");
        sharedPreferences  = mContext.
                getSharedPreferences("upgrade_info",Context.MODE_PRIVATE);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread. Action 0 reloads page 0; action 1 refreshes one
     * item, with type 0 fetching detail and type 1 the purchase status; action 2 deducts time in
     * the adapter and in storage; other values do nothing.
     */
    public void onEventMainThread(CoursePacketEvent event) {
        if (event.action == 0) {
            onPullDownToRefresh();
        } else if (event.action == 1) {
            if (event.type == 0) {
                refreshFavoriteStatus(event.packetId);
            } else if (event.type == 1) {
                syncPurchaseStatus(event.packetId);
            }
        } else if (event.action == 2) {
            adapter.consumeCourseTime(event.packetId,event.packetAmount,event.packetStatus);
            saveFavoriteStatus(event.packetId,event.packetAmount,event.packetStatus);
        }
    }

    /**
     * Third-party sign-in restarts on every resume. Signed out shows the login panel; signed in
     * and not yet loaded starts both loads.
     */
    @Override
    public void onResume() {
        super.onResume();
        thirdPartyAuthLoginContainer.setContext(this);
        thirdPartyAuthLoginContainer.getLoginManager().startSignIn(this);

        if (!UserInfo.getInstance().isLogin()) {
            showLoginPrompt();
        } else if (!hasLoaded) {
            hasLoaded = true;
            loadLocalFavorites();
            loadServerFavorites();
        }

    }

    /**
     * Posted to the UI thread, then the same hasLoaded check as onResume decides whether to load.
     */
    @Override
    public void onSuccess() {
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!hasLoaded) {
                    hasLoaded = true;
                    loadLocalFavorites();
                    loadServerFavorites();
                }
            }
        });
    }

    /**
     * When signed in, this marks the fragment loaded and starts only the local load, so the
     * following onResume sees hasLoaded set and starts neither load.
     */
    @Override
    public void onViewCreated(View view,Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);

        if (UserInfo.getInstance().isLogin()) {
            hasLoaded = true;
            loadLocalFavorites();
        }
    }

    /**
     * Goes through the handler, which reloads page 0 without checking refreshing.
     */
    @Override
    public void onPullDownToRefresh() {
        handler.obtainMessage(TYPE_UPDATE).sendToTarget();
    }

    @Override
    public void onPullUpToRefresh() {
        handler.obtainMessage(TYPE_REFRESH).sendToTarget();
    }

    /**
     * Starts the regular sign-in flow; the generated injector wires this same method to the
     * button.
     */
    @OnClick({
        R.id.button_login_up
    })
    void onLoginButtonClick() {
        LoginManager.getInstance().startSignIn(this);
    }
}
