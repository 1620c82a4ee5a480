/*
 * Shows the home screen: a pull-to-refresh list of recommended teachers whose header holds a
 * banner carousel, a subject grid and a master gallery. When the view is created, each section is
 * first filled from a local cache and then refreshed from the network. Pulling down reloads every
 * section and restarts the teachers at page 0; load-more fetches the next page. Network callbacks
 * parse the JSON and post view changes to the UI handler. Most of these paths end in
 * updateEmptyView, which swaps the header content for an empty layout when the teacher, subject
 * and master adapters are all empty.
 */
package com.meltavex.teach.android.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.HomeActivity;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.fragment.advert.CarouselAdvertComponent;
import com.meltavex.teach.android.fragment.advert.CarouselAdvertComponent.onForceLoginListener;
import com.meltavex.teach.android.fragment.advert.CarouselAdvertItem;
import com.meltavex.teach.android.fragment.courses.SearchCourseListFragment;
import com.meltavex.teach.android.fragment.home.GalleryFlow;
import com.meltavex.teach.android.fragment.home.HomeRecommendTeacherDataModel;
import com.meltavex.teach.android.fragment.home.HomeSubjectDataModel;
import com.meltavex.teach.android.fragment.home.HomeSubjectsAdapter;
import com.meltavex.teach.android.fragment.home.MasterAdapter;
import com.meltavex.teach.android.fragment.home.MasterItem;
import com.meltavex.teach.android.fragment.home.RecommendMasterAdapter;
import com.meltavex.teach.android.fragment.home.RecommendTeacherAdapter;
import com.meltavex.teach.android.fragment.home.SearchResultActivity;
import com.meltavex.teach.android.fragment.login.LoginManager;
import com.meltavex.teach.android.fragment.login.RegisterFragment;
import com.meltavex.teach.android.fragment.personal.Course;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.share.ShareRequestDataUtil;
import com.meltavex.teach.android.utils.JsonFileUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.ShareDataHelper;
import com.meltavex.teach.android.utils.UserInfo;
import com.meltavex.teach.android.view.InScrollListView;
import com.meltavex.teach.android.view.InnerGridView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment implements onForceLoginListener, OnPullDownListener {
    /**
     * Delivered through EventBus to onEventMainThread; type 1 jumps the list to the top, and any
     * other value, including the default -1, is ignored.
     */
    public static class MainFragmentEvent {
        public int type = -1;
    }

    // 轮播组件
    CarouselAdvertComponent   carouselAdvert;
    // 轮播组件容器
    RelativeLayout            carouselContainer;
    // 学科网格
    private InnerGridView     subjectGrid;

    // 超级名师头部
    private LinearLayout      recommendMasterContainer;
    // 超级名师列表
    private InScrollListView  recommendMasterList;
    // 推荐老师列表
    private ListView          teacherListView;

    /**
     * Header content that updateEmptyView hides whenever all three adapters are empty.
     */
    LinearLayout              contentLl;

    // 空布局
    LinearLayout              emptyLl;

    // 名师会容器
    LinearLayout              masterLl;

    // 名师会滚动View
    GalleryFlow               masterGallery;

    // 空布局的视图的宽高
    private int               width, height;

    /**
     * Cleared and refilled on each banner response, then handed to a new CarouselAdvertComponent.
     */
    ArrayList                 carouselItems = new ArrayList();

    RecommendTeacherAdapter   recommendTeacherAdapter;
    HomeSubjectsAdapter       subjectsAdapter;
    private RecommendMasterAdapter recommendMasterAdapter;
    MasterAdapter             masterAdapter;
    private Dialog            dialog;

    /**
     * Cleared and refilled on each subject response before it is given to subjectsAdapter.
     */
    ArrayList                 subjectDataList = new ArrayList();

    @InjectView(R.id.teacher_list_view)
    protected RenrenPullToRefreshListView mTeacherListView;
    /**
     * Taken from the last teacher response; finishLoading uses it to enable or disable load-more,
     * and requestTeachers uses it to decide whether to cache.
     */
    boolean                               hasMore     = false;
    /**
     * Last teacher page loaded successfully; -1 means the next request starts again at page 0 and
     * clears the list.
     */
    int                                   currentPage = 0;
    private boolean                       loggedIn;
    private int                           pageSize    = 20;
    /**
     * Holds the last successful course and teacher JSON, so the screen can be drawn before the
     * network answers.
     */
    SharedPreferences                     homeDataPrefs;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events are delivered for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("fragment", toString() + " onCreateView");
        View contentView = inflater.inflate(R.layout.main_fragment_layout, null);
        // Must run before the use of mTeacherListView below, which it sets.
        ButterKnife.inject(this, contentView);

        homeDataPrefs = getActivity().getSharedPreferences("home_data", Activity.MODE_PRIVATE);

        LinearLayout headerView = (LinearLayout) inflater.inflate(R.layout.main_list_header, null);
        carouselContainer = (RelativeLayout) headerView.findViewById(R.id.carousel_container);

        subjectGrid = (InnerGridView) headerView.findViewById(R.id.subjects_gird_view);// 学科分类
        recommendMasterContainer = (LinearLayout) headerView.findViewById(R.id.slogan_layout);// 超级名师标题
        recommendMasterList = (InScrollListView) headerView.findViewById(R.id.recommend_master_list_view);// 超级名师列表

        // The header and footer are added to the inner ListView, not to the pull-to-refresh
        // wrapper.
        teacherListView = (ListView) mTeacherListView.getRefreshableView();

        contentLl = (LinearLayout) headerView.findViewById(R.id.content_ll);
        emptyLl = (LinearLayout) headerView.findViewById(2131230958);
        masterLl = (LinearLayout) headerView.findViewById(R.id.master_ll);
        masterGallery = (GalleryFlow) headerView.findViewById(R.id.master_gallery);

        teacherListView.addHeaderView(headerView); // 必须在该语句之前获取emptyLl
        teacherListView.setHeaderDividersEnabled(false);

        View footerView = inflater.inflate(R.layout.load_more_footer, null);
        teacherListView.addFooterView(footerView);

        mTeacherListView.setOnPullDownListener(this);
        // Restarts the carousel once scrolling comes to rest; onPause stops it separately.
        mTeacherListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (carouselAdvert != null) {
                        carouselAdvert.restart();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        subjectsAdapter = new HomeSubjectsAdapter(this);
        subjectGrid.setAdapter(subjectsAdapter);// 初始化学科的内容

        recommendTeacherAdapter = new RecommendTeacherAdapter(getActivity());
        mTeacherListView.setAdapter(recommendTeacherAdapter);// 设置热门老师

        recommendMasterAdapter = new RecommendMasterAdapter(getActivity());
        recommendMasterList.setAdapter(recommendMasterAdapter);

        masterAdapter = new MasterAdapter(getActivity());
        masterGallery.setAdapter(masterAdapter);
        // Tapping a gallery item opens that item's url in a WebFragment.
        masterGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                MasterItem item = (MasterItem) masterAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("args_string_url", item.url);
                TerminalActivity.showFragment(getActivity(), WebFragment.class, bundle);
            }

        });

        // The dialog is dismissed by finishLoading after the first teacher response, and
        // clickRightView reuses it.
        dialog = Methods.createLoadingDialog(getActivity(), getResources().getString(R.string.loading));

        Methods.showDialog(getActivity(), dialog);

        // Used to size the empty layout to roughly fill the screen. For example, on a
        // 1920-pixel-tall screen where 100 dp converts to 300 px, height is 1620.
        width = getActivity().getResources().getDisplayMetrics().widthPixels;
        height = getActivity().getResources().getDisplayMetrics().heightPixels
                - Methods.dipToPx(getActivity(), 100);

        return contentView;
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called on the main thread because of the EventBus method name, so touching the list here
     * needs no extra posting.
     */
    public void onEventMainThread(MainFragmentEvent event) {
        switch (event.type) {
        case 1:
            ((ListView) mTeacherListView.getRefreshableView()).setSelection(0);
            break;
        default:
            break;
        }
    }

    public void onPause() {
        if (carouselAdvert != null) {
            carouselAdvert.stop();
        }
        super.onPause();
    }

    /**
     * Login state is rechecked on every resume, so clickRightView sees a sign-in made on another
     * screen.
     */
    public void onResume() {
        super.onResume();
        updateLoginState();
        if (carouselAdvert != null) {
            carouselAdvert.start();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recommendMasterContainer.setVisibility(View.GONE);
        masterLl.setVisibility(View.GONE);
        loadCoursesFromLocal();
        loadTeachersFromLocal();
        loadCarouselAdvert();
        requestRecommendMasters();
    }

    @Override
    public void onRefresh() {
        // Marks a full reload. If the teacher request fails, currentPage stays -1 and the next
        // load-more asks for page 0 again.
        currentPage = -1;
        requestCourses();
        requestTeachers(-1);
        requestCarouselAdvert();
        requestRecommendMasters();
    }

    @Override
    public void onLoadMore() {
        // Requests currentPage + 1; for example, after pages 0 and 1 have loaded, currentPage is 1
        // and page 2 is requested.
        requestTeachers(currentPage);
    }

    @OnClick
    void titleClick() {
        ((ListView) mTeacherListView.getRefreshableView()).smoothScrollToPosition(0);
    }

    @OnClick
    protected void clickSeachView() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("search", true);
        TerminalActivity.showFragment(getActivity(), SearchCourseListFragment.class, bundle);
    }

    @OnClick
    public void clickRightView() {
        if (!loggedIn) {
            LoginManager.getInstance().startSignIn(this);
        } else {
            ShareRequestDataUtil.fetchInvitePackets(getActivity(), dialog);
            ShareRequestDataUtil.fetchInviteCode(getActivity(), dialog);
        }
    }

    /**
     * Runs after every teacher response, success or not, and does nothing once the fragment is
     * detached from its activity.
     */
    final void finishLoading() {
        if (getActivity() != null) {
            Methods.dismissDialog(getActivity(), dialog);// 这许要确保dialog不为空

            // Footer state is set before both indicators are ended, so the list settles with the
            // right load-more mode.
            AppInfo.getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (hasMore) {
                        mTeacherListView.enableLoadMore();
                    } else {
                        mTeacherListView.disableLoadMore();
                    }
                    mTeacherListView.refreshComplete();
                    mTeacherListView.loadMoreComplete();
                }
            });
        }
    }

    /**
     * Builds the banner items on the calling thread, then rebuilds the carousel on the UI thread.
     * Without a banners array the old carousel is left as it is.
     */
    final void handleCarouselResponse(JsonObject carouselResponse) {
        JsonArray banners = carouselResponse.getJsonObject("data").getJsonArray("banners");
        if (banners != null) {
            carouselItems.clear();
            for (int i = 0; i < banners.size(); i++) {
                JsonObject banner = (JsonObject) banners.get(i);
                CarouselAdvertItem item = new CarouselAdvertItem();
                item.itemId = banner.getNum("bannerId");
                item.imageUrl = banner.getString("img");
                item.linkUrl = banner.getString("url");
                // forceLogin is optional; when it is absent, clickCount keeps whatever
                // CarouselAdvertItem starts it with.
                if (banner.containsKey("forceLogin")) {
                    item.clickCount = (int) banner.getNum("forceLogin");
                }

                carouselItems.add(item);
            }
            AppInfo.getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Old banner views are removed first, so a new component does not stack on top
                    // of the previous one.
                    carouselContainer.removeAllViews();
                    if (carouselItems.size() > 0) {
                        carouselContainer.setVisibility(View.VISIBLE);
                        if (carouselAdvert != null) {
                            // The old component is stopped before it is replaced, which keeps it
                            // from continuing to run its rotation.
                            carouselAdvert.stop();
                        }
                        carouselAdvert = new CarouselAdvertComponent(getActivity(), carouselContainer, carouselItems);

                        // Banner taps that need a login come back to onForceLogin.
                        carouselAdvert.setForceLoginListener(MainFragment.this);
                        carouselAdvert.setCloseButtonVisible(false);
                    } else {
                        carouselContainer.setVisibility(View.GONE);
                    }
                    updateEmptyView();

                }
            });
        } else {
            AppInfo.getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    updateEmptyView();
                }
            });
        }
    }

    /**
     * Shared by all instances; it cycles 0, 1, 2, so each time the gallery is filled it starts one
     * item further along.
     */
    static int offset = 0;

    /**
     * Parsing runs inside the posted runnable, so all adapter and view work happens on the UI
     * thread.
     */
    final void handleMasterResponse(JsonObject teacherResponse) {
        final JsonArray jsonArray = teacherResponse.getJsonArray("data");
        if (jsonArray != null) {
            AppInfo.getUiHandler().post(new Runnable() {
                @Override
                public void run() {

                    List<MasterItem> newItems = new ArrayList<MasterItem>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject masterObject = (JsonObject) jsonArray.get(i);
                        MasterItem item = new MasterItem();
                        item.startTime = masterObject.getNum("beginTime");
                        item.curTime = masterObject.getNum("curTime");
                        item.endTime = masterObject.getNum("endTime");
                        item.img = masterObject.getString("img");
                        item.joinCount = (int) masterObject.getNum("participateNum");
                        item.subtitle = masterObject.getString("signature");
                        item.tag = masterObject.getString("tag");
                        item.url = masterObject.getString("url");
                        item.userName = masterObject.getString("userName");
                        item.timestamp = masterObject.getNum("userId");
                        // Records the device time at parse, alongside the server's curTime,
                        // startTime and endTime.
                        item.localTime = System.currentTimeMillis();
                        newItems.add(item);
                    }
                    masterAdapter.setItems(newItems);

                    // Posted again so the visibility and selection are applied in a later message,
                    // after setItems.
                    AppInfo.getUiHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (masterAdapter.getCount() > 0) {
                                masterLl.setVisibility(View.VISIBLE);
                                // 从循环列表的中间位置开始，便于左右无限滚动
                                masterGallery.setSelection(1073741823 + offset);
                                masterGallery.setSpacing(Methods.dipToPx(getActivity(), 35));
                                masterGallery.setAnimationDuration(1000);
                                // For example, with offset 2 the gallery selects the base position
                                // plus 2, and offset then wraps to 0.
                                offset = (offset + 1) % 3;
                            } else {
                                masterLl.setVisibility(View.GONE);
                            }
                        }
                    });

                    // Runs before the nested post above, but it reads only adapter counts, which
                    // setItems has already changed.
                    updateEmptyView();
                }
            });

        } else {
            AppInfo.getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    updateEmptyView();
                }
            });
        }
    }

    /**
     * The view update is posted to the UI handler, so no activity is needed. The shared list is
     * refilled on the calling thread before the adapter gets it.
     */
    final void handleSubjectsResponse(JsonObject course) {
        JsonArray coursesArray = course.getJsonArray("data");
        if (coursesArray != null) {
            // Only a non-null data array replaces the list; otherwise the subjects already shown
            // are kept.
            if (subjectDataList != null) {
                subjectDataList.clear();
            }

            // Copies the array into JsonObject elements so each entry can be parsed into a
            // HomeSubjectDataModel.
            JsonObject[] courses = new JsonObject[coursesArray.size()];
            coursesArray.toArray(courses);

            for (JsonObject json : courses) {
                subjectDataList.add(HomeSubjectDataModel.parse(json));
            }

            AppInfo.getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    subjectsAdapter.setSubjects(subjectDataList);
                    updateEmptyView();
                }
            });
        } else {
            updateEmptyView();
        }
    }

    /**
     * With clear, the clearing is posted first and each teacher is posted as a separate add after
     * it. The handler runs these in posting order, so the old rows are gone before the new ones
     * arrive.
     */
    final void handleTeacherResponse(JsonObject teacherResponse, final boolean clear) {
        JsonArray jsonArray = teacherResponse.getJsonArray("data");
        if (jsonArray != null) {
            if (clear) {
                AppInfo.getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        recommendTeacherAdapter.clear();
                    }
                });
            }
            JsonObject[] users = new JsonObject[jsonArray.size()];
            jsonArray.toArray(users);
            for (final JsonObject json : users) {
                AppInfo.getUiHandler().post(new Runnable() {
                    public void run() {
                        // Each add rechecks the empty view, so the empty layout goes away as soon
                        // as the first teacher appears.
                        recommendTeacherAdapter.add(HomeRecommendTeacherDataModel.parse(json));
                        updateEmptyView();
                    }
                });
            }
        } else {
            updateEmptyView();
        }
    }

    /**
     * Changes views, so most callers post it to the UI handler. The carousel does not count toward
     * emptiness.
     */
    final void updateEmptyView() {
        Log.d("lee", "needshowEmpty");
        if (isContentEmpty()) {
            contentLl.setVisibility(View.GONE);
            emptyLl.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) emptyLl.getLayoutParams();
            // Sizing is skipped when the empty layout has no layout params; only its visibility
            // changes then.
            if (lp != null) {
                lp.width = width;
                lp.height = height;
                emptyLl.requestLayout();
            }
        } else {
            contentLl.setVisibility(View.VISIBLE);
            emptyLl.setVisibility(View.GONE);
        }
    }

    /**
     * True only when teachers, subjects and masters all have zero items.
     */
    private boolean isContentEmpty() {
        Log.d("lee", "mTeacherAdapter " + recommendTeacherAdapter.getCount());
        Log.d("lee", "mSubjectAdapter " + subjectsAdapter.getCount());
        return recommendTeacherAdapter.getCount() == 0
                && subjectsAdapter.getCount() == 0
                && masterAdapter.getCount() == 0 ? true : false;
    }

    /**
     * Shows the banners cached in the file, if any, then always requests fresh ones; a successful
     * response rewrites that file.
     */
    private void loadCarouselAdvert() {
        Log.d("lee", "getCarouselAdvert");
        JsonValue jsonValue = JsonFileUtil.readJsonValue("CarouselAdvertNew");
        if (jsonValue != null) {
            handleCarouselResponse((JsonObject) jsonValue);
        }
        requestCarouselAdvert();
    }

    @Override
    public void onForceLogin(String url) {
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).pendingUrl = url;
        }
        boolean isLoggedIn = UserInfo.getInstance().isLogin();
        if (!isLoggedIn) {
            TerminalActivity.showFragmentForResult(getActivity(), RegisterFragment.class, null, 65451);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("args_string_url", url);
            TerminalActivity.showFragment(getActivity(), WebFragment.class, bundle);
        }
    }

    /**
     * An empty string from the preferences means nothing is cached, so only the network request is
     * made.
     */
    private void loadCoursesFromLocal() {
        Log.d("lee", "getCourseFromLocal");
        String courseData = homeDataPrefs.getString("home_hot_course_list_new", "");
        if (!TextUtils.isEmpty(courseData)) {
            handleSubjectsResponse(JsonObject.parse(courseData));
        }
        requestCourses();
    }

    private void loadTeachersFromLocal() {
        Log.d("lee", "getTeacherFromLocal");
        String teacherData = homeDataPrefs.getString("home_hot_teacher_list_new", "");
        if (!TextUtils.isEmpty(teacherData)) {
            JsonObject jsonObject = JsonObject.parse(teacherData);
            // hasMore is restored from the cached response before its rows are shown; a cached
            // value of 1 gives true, and anything else gives false.
            hasMore = ((int) jsonObject.getNum("hasMore")) == 1 ? true : false;
            handleTeacherResponse(jsonObject, true);
        }
        // Forces a fresh page-0 request that will clear the cached rows when it succeeds.
        currentPage = -1;
        requestTeachers(currentPage);
    }

    /**
     * Fills masterAdapter through handleMasterResponse; a response that is not a JsonObject is
     * ignored without touching the views.
     */
    private void requestRecommendMasters() {
        Log.d("lee", "getRecommendMas");
        ServiceProvider.getRecommendMasterList(new INetResponse() {
            public void onResponse(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject recommendMasterRespon = (JsonObject) response;
                    if (ServiceError.noError(recommendMasterRespon)) {
                        handleMasterResponse(recommendMasterRespon);
                    } else {
                        AppInfo.getUiHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                updateEmptyView();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Share data is requested only when the state changes from logged out to logged in, including
     * the first resume, because loggedIn starts false.
     */
    private void updateLoginState() {
        boolean isLoggedIn = UserInfo.getInstance().isLogin();
        if (isLoggedIn) {
            if (!this.loggedIn) {
                ShareDataHelper.getInstance().requestShareData();
            }
            this.loggedIn = true;
        } else {
            this.loggedIn = false;
        }
    }

    private void requestCarouselAdvert() {
        ServiceProvider.getCarouselAdvertList(new INetResponse() {
            public void onResponse(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject carouselResponse = (JsonObject) response;
                    if (ServiceError.noError(carouselResponse)) {
                        handleCarouselResponse(carouselResponse);
                        JsonFileUtil.writeJsonValue("CarouselAdvertNew", carouselResponse);
                    } else {
                        AppInfo.getUiHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                updateEmptyView();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Page -1 means a reload, so the list is cleared and page 0 is requested; any other page n
     * requests n + 1 and appends.
     */
    private void requestTeachers(final int page) {
        final boolean clear = page == -1;
        final int nextPage = page + 1;
        ServiceProvider.getRecommendTeacherList(nextPage, pageSize, new INetResponse() {
            public void onResponse(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject teacherResponse = (JsonObject) response;
                    if (ServiceError.noError(teacherResponse)) {
                        // currentPage moves forward only on success, so a failed load-more retries
                        // the same page.
                        currentPage = nextPage;
                        // Checked against the previous response's hasMore before it is overwritten
                        // below. On a first launch with no cache, hasMore is false, so page 0 is
                        // cached; if page 0 reports more pages, page 1 is not cached.
                        if (!hasMore) {
                            homeDataPrefs.edit().putString("home_hot_teacher_list_new", teacherResponse.toJson()).commit();
                        }
                        hasMore = ((int) teacherResponse.getNum("hasMore")) == 1;
                        handleTeacherResponse(teacherResponse, clear);
                    } else {
                        AppInfo.getUiHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                updateEmptyView();
                            }
                        });
                    }
                }
                // Runs for every response, including errors and responses that are not JSON
                // objects, so the indicators and the dialog are always released.
                finishLoading();
            }
        });
    }

    private void requestCourses() {
        ServiceProvider.getHotCourseList(new INetResponse() {
            public void onResponse(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject) {
                    final JsonObject course = (JsonObject) response;
                    if (ServiceError.noError(course)) {
                        // The cache is written before the subjects are shown, and only when the
                        // response has no service error.
                        homeDataPrefs.edit().putString("home_hot_course_list_new", course.toJson()).commit();
                        handleSubjectsResponse(course);
                    } else {
                        AppInfo.getUiHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                updateEmptyView();
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            Course course = (Course) data.getExtras().get("course");
            if (course != null) {
                Intent resultIntent = new Intent(getActivity(), SearchResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("keyWords", course.courseName);
                bundle.putString("courseName", course.courseName);
                resultIntent.putExtras(bundle);
                startActivity(resultIntent);
            }
        }
    }
}
