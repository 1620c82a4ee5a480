/*
 * Runs the home screen, a pull-to-refresh list. Its header holds a banner carousel, a subject grid
 * and a master gallery, followed by a teacher/course tab bar, and the list body swaps between a
 * teacher adapter and a course adapter. On view creation, subjects, banners and the current tab's
 * list are first filled from a local cache (SharedPreferences or a JSON file) and then requested
 * from the network, and successful responses write the cache back; masters are only requested.
 * Network callbacks parse JSON and post adapter changes to the UI handler, and each parse method
 * ends in updateEmptyView, which shows a full-screen empty layout while all four list adapters are
 * empty. isTeacherTab, the page counters and the hasMore flags are shared state that decides which
 * request loadPage sends and whether load-more stays enabled.
 */
package com.meltavex.teach.android.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.advert.CarouselAdvertComponent;
import com.meltavex.teach.android.ui.advert.CarouselAdvertComponent.onForceLoginListener;
import com.meltavex.teach.android.ui.advert.CarouselAdvertItem;
import com.meltavex.teach.android.ui.base.BaseFragment;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.login.LoginManager;
import com.meltavex.teach.android.ui.login.RegisterFragment;
import com.meltavex.teach.android.ui.profile.Course;
import com.meltavex.teach.android.ui.profile.MatchInfoSettingFragment;
import com.meltavex.teach.android.ui.search.SearchCourseListFragment;
import com.meltavex.teach.android.ui.search.SearchResultActivity;
import com.meltavex.teach.android.ui.share.ShareRequestDataUtil;
import com.meltavex.teach.android.ui.web.WebFragment;
import com.meltavex.teach.android.utils.JsonFileUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.SettingManager;
import com.meltavex.teach.android.utils.data.ShareDataHelper;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.statistics.StatisticsManager;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.GuideDialog;
import com.meltavex.teach.android.view.GuideDialog$Builder;
import com.meltavex.teach.android.view.InScrollListView;
import com.meltavex.teach.android.view.InnerGridView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment implements OnClickListener, onForceLoginListener, OnPullDownListener {
	
	/**
	 * Filled by ButterKnife.inject in onCreateView and nulled by the view injector's reset.
	 */
	@InjectView(R.id.main_fragment_list_view)
	protected RenrenPullToRefreshListView mTeacherListView;
	
	/**
	 * Loading dialog shown in onCreateView and dismissed by hideLoadingDialog; clickRightView also
	 * hands it to the share helpers.
	 */
	private Dialog dialog;
	
	// 顶部轮播广告条
    RelativeLayout carouselContainer;
    CarouselAdvertComponent carouselAdvert;
    /**
     * Raw list of CarouselAdvertItem, cleared and refilled by loadCarousel, then given to a new
     * CarouselAdvertComponent each time banners load.
     */
    ArrayList carouselItems = new ArrayList();
    
    // 热门课程分类
    HomeSubjectsAdapter subjectsAdapter;
    /**
     * Holds HomeSubjectDataModel entries; loadSubjects clears and refills this same list object
     * before posting it to subjectsAdapter.
     */
    ArrayList subjectItems = new ArrayList();
    
    // 推荐老师，包含推荐老师或热门课程列表
    RecommendTeacherAdapter teacherAdapter;
    HotCourseAdapter courseAdapter;
    
    /**
     * Both flags are overwritten from each response's hasMore field, where 1 means more pages
     * exist. hideLoadingDialog reads the active tab's flag to enable or disable load-more.
     */
    boolean teacherHasMore = false;
    boolean courseHasMore = true;
    /**
     * Last page index loaded for each list. A value of -1 makes the next loadPage a refresh, which
     * requests page 0 and clears the adapter. Teachers are fetched 20 per page, courses 10.
     */
    int teacherPage = 0;
    private int pageSize = 20;
    int coursePage = 0;
    private int coursePageSize = 10;
    /**
     * Chooses which adapter the list shows, which cache key and request loadPage uses, and which
     * hasMore flag governs load-more. It is switched by onClick and by onResume's HomeActivity
     * arguments.
     */
    boolean isTeacherTab = true;
    private Button courseTab;
    private Button teacherTab;
    private View courseIndicator;
    private View teacherIndicator;
    /**
     * Login state refreshed by updateLoginState in onResume; clickRightView reads this copy rather
     * than asking UserInfo.
     */
    private boolean loggedIn;
    
    /**
     * Copy of the tab bar kept in the fragment layout outside the list. The scroll listener shows
     * it once the in-list tab bar has scrolled away.
     */
    FrameLayout stickyTabBar;
    Button courseTabTop;
    Button teacherTabTop;
    View courseIndicatorTop;
    View teacherIndicatorTop;
    
    private LinearLayout subjectLayout;
    LinearLayout headerLayout;
    LinearLayout emptyLayout;
    
    LinearLayout masterLl;
    /**
     * Gallery of MasterItem entries; loadMasters positions it far from the first index and tapping
     * an entry opens its url.
     */
    GalleryFlow masterGallery;
    MasterAdapter masterAdapter = null;
    
    /**
     * Event posted on the default EventBus; type 1 jumps the list back to its first row, and any
     * other type is ignored.
     */
    public static class MainFragmentEvent {
        public int type = -1;
    }
    
    /**
     * Delivered on the main thread by EventBus for posts made while this fragment is registered,
     * from onCreate to onDestroy.
     */
    public void onEventMainThread(MainFragmentEvent event) {
        switch (event.type) {
            case 1:
                ((ListView) mTeacherListView.getRefreshableView()).setSelection(0);
                break;
        }
    }
	
	/**
	 * Private store named home_data that holds cached JSON for the subject grid and for the
	 * teacher and course lists.
	 */
	SharedPreferences homePrefs;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Registration spans onCreate to onDestroy, matching the unregister call in onDestroy.
	    EventBus.getDefault().register(this);
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.v("fragment", this.toString() + " onCreateView");
        View view = inflater.inflate(R.layout.main_fragment, container, false);
        // The sticky tab bar views come from the fragment layout, not the list header, so they
        // stay fixed while the list scrolls.
        stickyTabBar = (FrameLayout) view.findViewById(R.id.sticky_tabbar);
        courseTabTop = (Button) view.findViewById(R.id.tab_course_top);
        teacherTabTop = (Button) view.findViewById(R.id.tab_teacher_top);
        courseIndicatorTop = view.findViewById(R.id.course_indicator_top);
        teacherIndicatorTop = view.findViewById(R.id.teacher_indicator_top);
        // Binds mTeacherListView and the three click handlers; this must run before
        // getRefreshableView is called on the list below.
        ButterKnife.inject(this, view);
        
        homePrefs = getActivity().getSharedPreferences("home_data", Context.MODE_PRIVATE);
        // Header and tab bar are inflated without a parent so they can be added as list header
        // views; the lookups below search these trees.
        LinearLayout header = (LinearLayout) inflater.inflate(R.layout.main_fragment_header, null);
        LinearLayout tabbar = (LinearLayout) inflater.inflate(R.layout.main_fragment_tabbar, null);
        carouselContainer = (RelativeLayout) header.findViewById(R.id.carousel_advert_container);
        InnerGridView subjectsGridView = (InnerGridView) header.findViewById(R.id.hot_subjects_grid_view);
        
        subjectLayout = (LinearLayout) header.findViewById(R.id.subject_layout);
        InScrollListView masterList = (InScrollListView) header.findViewById(R.id.master_list);
        
        ListView listView = (ListView) mTeacherListView.getRefreshableView();
        headerLayout = (LinearLayout) header.findViewById(R.id.header_layout);
        emptyLayout = (LinearLayout) header.findViewById(R.id.empty_layout);
        
        masterLl = (LinearLayout) header.findViewById(R.id.master_ll);
        masterGallery = (GalleryFlow) header.findViewById(R.id.master_gallery);
        
        courseTab = (Button) tabbar.findViewById(R.id.tab_course);
        teacherTab = (Button) tabbar.findViewById(R.id.tab_teacher);
        courseIndicator = tabbar.findViewById(R.id.course_indicator);
        teacherIndicator = tabbar.findViewById(R.id.teacher_indicator);
        // The teacher tab starts selected, matching isTeacherTab's initial value of true.
        teacherTab.setSelected(true);
        courseTab.setOnClickListener(this);
        teacherTab.setOnClickListener(this);
        courseTabTop.setOnClickListener(this);
        teacherTabTop.setOnClickListener(this);

        // The header goes in before the tab bar; the scroll listener treats a firstVisibleItem
        // above 1 as both being scrolled off.
        listView.addHeaderView(header);
        listView.addHeaderView(tabbar);
		listView.setHeaderDividersEnabled(false);
		View footerView = inflater.inflate(R.layout.hot_course_footer, null);
		listView.addFooterView(footerView);
		
		// The list's pull-down and load-more callbacks arrive in this fragment's onRefresh and
		// onLoadMore.
		mTeacherListView.setOnPullDownListener(this);
		mTeacherListView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Restarts carousel rotation each time scrolling comes to rest.
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    if (carouselAdvert != null) {
                        carouselAdvert.restart();
                    }
                }
            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // Example: at firstVisibleItem 2 the sticky bar appears and copies the selected
                // tab from isTeacherTab; at 0 or 1 it is set INVISIBLE.
                if (firstVisibleItem > 1) {
                    stickyTabBar.setVisibility(View.VISIBLE);
                    if (isTeacherTab) {
                        courseTabTop.setSelected(false);
                        teacherTabTop.setSelected(true);
                        courseIndicatorTop.setVisibility(View.INVISIBLE);
                        teacherIndicatorTop.setVisibility(View.VISIBLE);
                    } else {
                        courseTabTop.setSelected(true);
                        teacherTabTop.setSelected(false);
                        courseIndicatorTop.setVisibility(View.VISIBLE);
                        teacherIndicatorTop.setVisibility(View.INVISIBLE);
                    }
                } else {
                    stickyTabBar.setVisibility(View.INVISIBLE);
                }
                
            }
        });
		
		subjectsAdapter = new HomeSubjectsAdapter(this);
		subjectsGridView.setAdapter(subjectsAdapter);
		
		teacherAdapter = new RecommendTeacherAdapter(getActivity());
		courseAdapter = new HotCourseAdapter(getActivity());
		// The teacher adapter is the initial list body; onClick swaps adapters when the tab
		// changes.
		mTeacherListView.setAdapter(teacherAdapter);
		
		masterList.setAdapter(new RecommendMasterAdapter(getActivity()));
		
		this.masterAdapter = new MasterAdapter(getActivity());
		this.masterGallery.setAdapter(this.masterAdapter);
		// Tapping a gallery entry opens its url in a WebFragment through TerminalActivity.
		this.masterGallery.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView parent, View itemView,
					int position, long id) {
				MasterItem item = (MasterItem)masterAdapter.getItem(position);
				Bundle bundle = new Bundle();
				bundle.putString("args_string_url", item.url);
				TerminalActivity.start(getActivity(), WebFragment.class, bundle);
			}
			
		});
		
        // The dialog is shown before the loads begun in onViewCreated; hideLoadingDialog dismisses
        // it when a teacher or course page response arrives.
        dialog = Methods.createDefaultDialog(getActivity());
        Methods.showDialog(getActivity(), dialog);
        showGuideIfNeeded();
        // Screen size, with 100dp taken off the height, sizes the empty layout in updateEmptyView.
        // Example: if dipToPx returns 300, a 1920 px tall screen gives 1620.
        this.width = this.getActivity().getResources().getDisplayMetrics().widthPixels;
        this.height = this.getActivity().getResources().getDisplayMetrics().heightPixels - Methods.dipToPx(getActivity(), 100);
        return view;
    }
    
   int width ;
   int height;
    
    /**
     * Shows the match guide only while the setting flag is false. The flag is set right after
     * show(), so later views skip the guide whether or not it was confirmed; confirming opens
     * MatchInfoSettingFragment.
     */
    private void showGuideIfNeeded() {
        if (!SettingManager.getInstance().isShowMatchGuide()) {
            GuideDialog dialog = new GuideDialog$Builder(getActivity()).create();
            dialog.setConfirmListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    MatchInfoSettingFragment.launch(getActivity());
                }
            });
            dialog.show();
            SettingManager.getInstance().setShowMatchGuide(true);
        }
    }

    /**
     * True only when the subject, teacher, master and course adapters all report zero items;
     * banners are not counted.
     */
    final boolean isAllEmpty(){
    	Log.d("lee", "mTeacherAdapter " + teacherAdapter.getCount());
    	Log.d("lee", "mSubjectAdapter " + subjectsAdapter.getCount());
    	return teacherAdapter.getCount() == 0 && subjectsAdapter.getCount() == 0
    				&& masterAdapter.getCount() == 0 && courseAdapter.getCount() == 0;
    }
    
    /**
     * Reads the cached first page under the teacher or the course key, chosen by isTeacherTab, and
     * replaces that adapter's rows with it. An empty cache string skips straight to the request.
     * Both page counters are then set to -1, so loadPage refreshes the active tab from page 0 and
     * rewrites the cache.
     */
    private void loadTeachersFromCache(){
    	Log.d("lee", "getTeacherFromLocal");
    	
    	String json = null;
        if (isTeacherTab) {
        	json = homePrefs.getString("home_hot_teacher_list_new", "") ;
        } else {
        	json = homePrefs.getString("home_hot_course_list_new", "") ;
        }
        if (!TextUtils.isEmpty(json)) {
            JsonObject jobj = JsonObject.parse(json);
           	if (isTeacherTab) {
           		teacherHasMore = ((int)(jobj.getNum("hasMore")) == 1);
           		addTeachers(jobj, true);
           	} else {
           		courseHasMore = ((int)(jobj.getNum("hasMore")) == 1);
           		addHotCourses(jobj, true);
           	}
        }
        teacherPage = -1;
        coursePage = -1;
        if (isTeacherTab) {
        	loadPage(teacherPage);
        } else {
        	loadPage(coursePage);
        }
    }
    
    /**
     * Fills the subject grid from the home_hot_course_list cache entry if it is present, then
     * always requests fresh data.
     */
    private void loadCoursesFromCache(){
    	Log.d("lee", "getCourseFromLocal");
    	String json = homePrefs.getString("home_hot_course_list", "") ;
        if (!TextUtils.isEmpty(json)) {
             JsonObject jobj = JsonObject.parse(json);
             loadSubjects(jobj);
        }
        requestHotCourses();
    }

    /**
     * On success the whole response is stored under home_hot_course_list before loadSubjects
     * parses it. A failed result only re-checks the empty view, and non-object responses are
     * dropped.
     */
    private void requestHotCourses() {
        ServiceProvider.getHotCoursesV2(new INetResponse() {
            @Override
            public void onResponse(INetRequest req, JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject jobj = (JsonObject) response;
                    if(ServiceError.checkResult(jobj)) {
                    	homePrefs.edit().putString("home_hot_course_list", jobj.toJsonString()).commit();
                    	loadSubjects(jobj);
                    } else {
                    	AppInfo.getUiHandler().post(new Runnable(){
                			public void run(){
                				updateEmptyView();
                			}
                		});
                    }
                }
            }
        });
    }
    
    /**
     * offset is the last loaded page. A value of -1 marks a refresh, which requests page 0, caches
     * the response and clears the adapter first; any other value appends page offset+1. Example:
     * after page 2, onLoadMore calls loadPage(2) and asks for page 3.
     */
    private void loadPage(int offset) {
    	final boolean refresh = (offset == -1);
    	final int page = offset + 1;
        if (isTeacherTab) {
        	ServiceProvider.getHotTeachers(page, pageSize, new INetResponse() {

                @Override
                public void onResponse(INetRequest req, JsonValue response) {
                	 if (response instanceof JsonObject) {
                         JsonObject jobj = (JsonObject) response;
                         if(ServiceError.checkResult(jobj)) { 
                         	// The counter advances only on a successful result, so a failed
                         	// load-more asks for the same page next time.
                         	teacherPage = page;
                         	if(ServiceError.checkResult(jobj) && refresh) {
                         		homePrefs.edit().putString("home_hot_teacher_list_new", jobj.toJsonString()).commit();
                         	}
                         	// Example: hasMore 1 keeps load-more enabled through
                         	// hideLoadingDialog; any other number disables it.
                         	teacherHasMore = (((int)(jobj.getNum("hasMore")) == 1));
                         	addTeachers(jobj, refresh);
                         } else {
                        	 AppInfo.getUiHandler().post(new Runnable(){
                     			public void run(){
                     				updateEmptyView();
                     			}
                     		});
                         }
                     }
                	 // Called whenever the callback fires, including error and non-object
                	 // responses, so the dialog and both list indicators are ended.
                	 hideLoadingDialog();
                }
            });
        } else {
        	ServiceProvider.getHotCourses(page, coursePageSize, new INetResponse() {
                @Override
                public void onResponse(INetRequest req, JsonValue response) {
                    if (response instanceof JsonObject) {
                        JsonObject result = (JsonObject) response;
                        if(ServiceError.checkResult(result)) {
                        	// Course responses wrap the page in a data object, with the list under
                        	// hotCourses. Teacher responses keep their list under data at the top
                        	// level. A missing data object leaves the adapter and courseHasMore
                        	// unchanged.
                        	JsonObject jobj = result.getJsonObject("data");
                        	coursePage = page;
                        	if(jobj != null && refresh) {
                        		homePrefs.edit().putString("home_hot_course_list_new", jobj.toJsonString()).commit();
                        	}
                        	if (jobj != null) {
                        	courseHasMore = (((int)jobj.getNum("hasMore") == 1));
                        	addHotCourses(jobj, refresh);
                        	}
                        } else {
                        	AppInfo.getUiHandler().post(new Runnable(){
                    			public void run(){
                    				updateEmptyView();
                    			}
                    		});
                        }
                    }
                    hideLoadingDialog();
                }
            });
        }
    }
	
	/**
	 * Requests the page after the active tab's counter.
	 */
	@Override
	public void onLoadMore() {
		if (isTeacherTab) {
        	loadPage(teacherPage);
        } else {
        	loadPage(coursePage);
        }
	}
	/**
	 * Also reloads subjects, banners and masters. Passing teacherPage as -1 marks a refresh for
	 * whichever tab is active, so the course tab is also reloaded from page 0 when it is showing.
	 */
	@Override
	public void onRefresh() {
		teacherPage = -1;
		requestHotCourses();
		loadPage(teacherPage);
		requestCarouselAdvert();
		requestRecommendMasters();
	}
	
	/**
	 * Rebuilds the subject list from the data array and posts the adapter update. If the array is
	 * missing, the current items are kept and only the empty state is re-checked.
	 */
	final void loadSubjects(JsonObject json){
		JsonArray subjectData = json.getJsonArray("data");
        if (subjectData != null) {
            if (subjectItems != null) {
            	subjectItems.clear();
            }
            JsonObject[] data = new JsonObject[subjectData.size()];
            subjectData.copyTo(data);
            for(JsonObject entry : data) {
                subjectItems.add(HomeSubjectDataModel.fromJson(entry));
            }
            AppInfo.getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                	subjectsAdapter.setItems(subjectItems);
                	updateEmptyView();
                }
            });
        } else {
        	updateEmptyView();
        }
	}
	
	/**
	 * Builds a new MasterItem list on each call, so the list posted to the adapter is not touched
	 * here again. Each item records the device time when it was parsed, next to the server's
	 * curTime.
	 */
	final void loadMasters(JsonObject json) {
		JsonArray masterData = json.getJsonArray("data");
		if (masterData != null) {
			final List<MasterItem> masterItems = new ArrayList<MasterItem>();
			for (int i = 0; i < masterData.size(); i++) {
				JsonObject jsonObject = (JsonObject) masterData.get(i);

				MasterItem item = new MasterItem();
				item.startTime = jsonObject.getNum("beginTime");
				item.curTime = jsonObject.getNum("curTime");
				item.endTime = jsonObject.getNum("endTime");
				item.img = jsonObject.getString("img");
				item.joinNum = (int) jsonObject.getNum("participateNum");
				item.summary = jsonObject.getString("signature");
				item.tag = jsonObject.getString("tag");
				item.url = jsonObject.getString("url");
				item.userName = jsonObject.getString("userName");
				item.serverOffset = jsonObject.getNum("userId");
				item.localTime = System.currentTimeMillis();
				masterItems.add(item);
			}
			AppInfo.getUiHandler().post(new Runnable() {

				@Override
				public void run() {
					masterAdapter.setItems(masterItems);
					// A non-empty result reveals the master section, which starts hidden in
					// onViewCreated, and selects a position near the middle shifted by offset 0, 1
					// or 2.
					if (masterAdapter.getCount() >0) {
						masterLl.setVisibility(View.VISIBLE);
						// start near the middle so the gallery can scroll both ways
						masterGallery.setSelection((1073741823 + offset));
						masterGallery.setSpacing(Methods.dipToPx(getActivity(), 35));
						masterGallery.setAnimationDuration(1000);
						// Cycles 0, 1, 2, 0. offset is static, so the sequence carries over across
						// fragment instances.
						offset = (offset + 1)% 3;
					} else {
						masterLl.setVisibility(View.GONE);
					}
					updateEmptyView();
				}
				
			});
		} else {
			updateEmptyView();
		}
		
	}
	static int offset = 0;
	/**
	 * With refresh, the adapter clear is posted to the UI handler ahead of the per-row posts, so
	 * it runs before any new row is added.
	 */
	final void addHotCourses(JsonObject json, boolean refresh) {
        JsonArray hotCourseDataList = json.getJsonArray("hotCourses");
		if (hotCourseDataList != null) {
			if(refresh) {
				AppInfo.getUiHandler().post(new Runnable() {

					@Override
					public void run() {
						courseAdapter.clear();
					}
				});
			}
			JsonObject[] data = new JsonObject[hotCourseDataList.size()];
			hotCourseDataList.copyTo(data);
			// Each row is posted on its own and re-checks the empty view after it is added.
			for (final JsonObject entry : data) {
				AppInfo.getUiHandler().post(new Runnable() {

					@Override
					public void run() {
						courseAdapter.add(HotCourseDisplayModel
								.fromHotCourseJson(entry));
						updateEmptyView();
					}
				});
				 
			}
		} else {
			updateEmptyView();
		}
	}

	/**
	 * Same flow as addHotCourses, but rows come from the top-level data array as
	 * HomeRecommendTeacherDataModel.
	 */
	final void addTeachers(JsonObject json, boolean refresh) {
        JsonArray mTeacherDataList = json.getJsonArray("data");
		if (mTeacherDataList != null) {
			if(refresh) {
				AppInfo.getUiHandler().post(new Runnable() {

					@Override
					public void run() {
						teacherAdapter.clear();
					}
				});
			}
			JsonObject[] data = new JsonObject[mTeacherDataList.size()];
			mTeacherDataList.copyTo(data);
			for (final JsonObject entry : data) {
				AppInfo.getUiHandler().post(new Runnable() {
					
					@Override
					public void run() {
						teacherAdapter.add(HomeRecommendTeacherDataModel.fromJson(entry));
						updateEmptyView();
					}
				});
			}
		} else {
			updateEmptyView();
		}
	}
	
	/**
	 * Turns each banner into a CarouselAdvertItem; loginType is set only when forceLogin is
	 * present, otherwise the item keeps its default.
	 */
	final void loadCarousel(JsonObject json){
		JsonObject data = json.getJsonObject("data");
		JsonArray carouselData = data.getJsonArray("banners");
        if (carouselData != null) {
        	carouselItems.clear();
            for (int i = 0; i < carouselData.size(); i++) {
            	JsonObject jsonObject = (JsonObject) carouselData.get(i);
                CarouselAdvertItem item = new CarouselAdvertItem();
                item.advertId = jsonObject.getNum("bannerId");
                item.imageUrl = jsonObject.getString("img");
                item.url = jsonObject.getString("url");
                if(jsonObject.containsKey("forceLogin")) {
                	item.loginType = (int)jsonObject.getNum("forceLogin");
                }
                carouselItems.add(item);
            }

            AppInfo.getUiHandler().post(new Runnable(){
    			public void run(){
    				// The old component is stopped and replaced by a new one on every load; with
    				// zero banners the container is hidden.
    				carouselContainer.removeAllViews();
            		if (carouselItems.size() > 0) {
                        carouselContainer.setVisibility(View.VISIBLE);
                        if (carouselAdvert != null) {
                            carouselAdvert.stop();
                        }
                        carouselAdvert = new CarouselAdvertComponent(getActivity(),
                                carouselContainer, carouselItems);
                        // Banners that need login call back into onForceLogin.
                        carouselAdvert.setForceLoginListener(MainFragment.this);
                        carouselAdvert.setCloseEnabled(false);
                    } else {
                        carouselContainer.setVisibility(View.GONE);
                    }
            		updateEmptyView();
    			}
    		});
        } else {
        	updateEmptyView();
        }
	}
	
	/**
	 * Does nothing once the fragment has no activity. Otherwise it dismisses the dialog and, on
	 * the UI thread, sets load-more from the active tab's hasMore flag and ends both the refresh
	 * and load-more indicators.
	 */
	final void hideLoadingDialog() {
        if (getActivity() != null) {
            Methods.dismissDialog(getActivity(), dialog);
            AppInfo.getUiHandler().post(new Runnable(){
    			public void run(){
            		if(isTeacherTab) {
            			if(teacherHasMore) {
                			mTeacherListView.enableLoadMore();
                		} else {
                			mTeacherListView.disableLoadMore();
                		}
            		} else {
            			if(courseHasMore) {
                			mTeacherListView.enableLoadMore();
                		} else {
                			mTeacherListView.disableLoadMore();
                		}
            		}
            		mTeacherListView.refreshComplete();
            		mTeacherListView.loadMoreComplete();
    			}
    		});
        }
    }
	
	/**
	 * The isAllEmpty check runs inside a UI-handler post, after adapter changes posted earlier.
	 * When everything is empty it hides the header and stretches the empty layout to the stored
	 * width and height; otherwise the header shows and the empty layout is removed.
	 */
	final void updateEmptyView() {
		Log.d("lee", "needshowEmpty");
		AppInfo.getUiHandler().post(new Runnable(){
			public void run(){
				if(isAllEmpty()) {
					headerLayout.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
					LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) emptyLayout.getLayoutParams();
					// Without layout params, only the visibility changes.
					if(p != null) {
						p.width = width;
						p.height = height;
						emptyLayout.requestLayout();
					}
					return;
				}
				headerLayout.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
			}
		});
	}
    
    
    /**
     * Subject and master sections start gone. Cached subjects and the cached current-tab list load
     * first, then banners from file, and each of these is followed by its network request; masters
     * are only requested.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        subjectLayout.setVisibility(View.GONE);
        masterLl.setVisibility(View.GONE);
        this.loadCoursesFromCache();
        this.loadTeachersFromCache();
        loadCarouselAdvert();
        requestRecommendMasters();
    }

    /**
     * Bound by the view injector to title_set; smoothly scrolls the list back to the top.
     */
    @OnClick(R.id.title_set)
	void titleClick() {
		((ListView) mTeacherListView.getRefreshableView())
				.smoothScrollToPosition(0);
	}
    
    /**
     * Opens the course search fragment with search set to true.
     */
    @OnClick(R.id.title_text)
    protected void clickSeachView() {
    	Bundle args = new Bundle();
    	args.putBoolean("search", true);
        TerminalActivity.start(getActivity(), SearchCourseListFragment.class, args);
    }
    
    /**
     * When logged out, starts sign-in from this fragment; otherwise loads and prepares the share
     * packet, both using the loading dialog.
     */
    @OnClick(R.id.share_btn)
	public void clickRightView() {
		if (!this.loggedIn) {
			LoginManager.getInstance().startSignIn(
					this);
		} else {
			ShareRequestDataUtil.loadSharePacket(getActivity(), dialog);
			ShareRequestDataUtil.prepareShare(getActivity(),dialog);
		}
	}
    
    /**
     * Records a fixed statistics code, refreshes login state and resumes the carousel. A one-shot
     * isTeacher argument left on HomeActivity sets the tab: false acts like a click on the course
     * tab. The argument is cleared so it applies only once.
     */
    @Override
    public void onResume() {
    	super.onResume();
    	StatisticsManager.getInstance().recordStat(1100);
        this.updateLoginState();
        if (carouselAdvert != null) {
            carouselAdvert.start();
        }
        Bundle args = HomeActivity.subFragmentArgs;
        if(args != null && args.containsKey("isTeacher")){
        	isTeacherTab = args.getBoolean("isTeacher", true);
        	HomeActivity.subFragmentArgs = null;
        	if(!isTeacherTab) {
        		this.onClick(courseTab);
        	}
        }
    }
    
    /**
     * The carousel stops while paused and starts again in onResume.
     */
    @Override
    public void onPause() {
        // 广告stop
        if (carouselAdvert != null) {
            carouselAdvert.stop();
        }
        super.onPause();
    }

    
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

    /**
     * ShareDataHelper.checkUpdate runs only on a change from logged out to logged in, including
     * the first resume while logged in, since loggedIn starts false.
     */
    private void updateLoginState() {
        if (UserInfo.getInstance().isLogin()) {
        	if(!this.loggedIn) {
        		ShareDataHelper.getInstance().checkUpdate();
        	}
            this.loggedIn = true;
        }else{
        	this.loggedIn = false;
        }
    }
    
    /**
     * On success the masters go to loadMasters; a failed result only re-checks the empty view.
     */
    private void requestRecommendMasters() {
    	Log.d("lee", "getRecommendMas");
    	ServiceProvider.getRecommendMaster(new INetResponse() {
            @Override
            public void onResponse(INetRequest req, JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject jobj = (JsonObject) response;
                    if(ServiceError.checkResult(jobj)) {
                    	loadMasters(jobj);
                    } else {
                    	AppInfo.getUiHandler().post(new Runnable(){
                			public void run(){
                				updateEmptyView();
                			}
                		});
                    }
                }
            }
    		
    	});
    }
    
    /**
     * Shows banners saved in the CarouselAdvertNew JSON file first, then requests fresh ones.
     */
    private void loadCarouselAdvert() {
    	Log.d("lee", "getCarouselAdvert");
    	final JsonValue cj = JsonFileUtil.loadJson("CarouselAdvertNew");
        if (cj != null) {
        	loadCarousel((JsonObject) cj);
        }
        requestCarouselAdvert();
    }
    
    /**
     * On success the banners are shown and the response is saved to the same file for the next
     * load.
     */
    private void requestCarouselAdvert() {
        ServiceProvider.getBanners(new INetResponse() {
            @Override
            public void onResponse(INetRequest req, JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject jobj = (JsonObject) response;
                    if(ServiceError.checkResult(jobj)) {
                    	loadCarousel(jobj);
                    	JsonFileUtil.saveJson("CarouselAdvertNew", jobj);
                    } else {
                    	AppInfo.getUiHandler().post(new Runnable(){
                			public void run(){
                				updateEmptyView();
                			}
                		});
                    }
                }
            }
        });
    }
    
    /**
     * A click on either the sticky tab or the in-list tab sets isTeacherTab, swaps the list
     * adapter and reloads that tab from cache and network. The sticky-tab cases also hide the
     * sticky bar, which the scroll listener shows again once the tabs scroll off.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.tab_teacher_top:
            courseTabTop.setSelected(false);
            teacherTabTop.setSelected(true);
            courseIndicatorTop.setVisibility(View.INVISIBLE);
            teacherIndicatorTop.setVisibility(View.VISIBLE);
            stickyTabBar.setVisibility(View.GONE);
            isTeacherTab = true;
            mTeacherListView.setAdapter(teacherAdapter);
            this.loadTeachersFromCache();
            courseTab.setSelected(false);
            teacherTab.setSelected(true);
            courseIndicator.setVisibility(View.INVISIBLE);
            teacherIndicator.setVisibility(View.VISIBLE);
            break;
        case R.id.tab_course_top:
            courseTabTop.setSelected(true);
            teacherTabTop.setSelected(false);
            courseIndicatorTop.setVisibility(View.VISIBLE);
            teacherIndicatorTop.setVisibility(View.INVISIBLE);
            stickyTabBar.setVisibility(View.GONE);
            isTeacherTab = false;
            mTeacherListView.setAdapter(courseAdapter);
            // loadTeachersFromCache reads the course cache here because isTeacherTab was just set
            // to false.
            this.loadTeachersFromCache();
            courseTab.setSelected(true);
            teacherTab.setSelected(false);
            courseIndicator.setVisibility(View.VISIBLE);
            teacherIndicator.setVisibility(View.INVISIBLE);
            break;
        case R.id.tab_course:
            courseTab.setSelected(true);
            teacherTab.setSelected(false);
            isTeacherTab = false;
            courseIndicator.setVisibility(View.VISIBLE);
            teacherIndicator.setVisibility(View.INVISIBLE);
            mTeacherListView.setAdapter(courseAdapter);
            this.loadTeachersFromCache();
            break;
        case R.id.tab_teacher:
            courseTab.setSelected(false);
            teacherTab.setSelected(true);
            courseIndicator.setVisibility(View.INVISIBLE);
            teacherIndicator.setVisibility(View.VISIBLE);
            isTeacherTab = true;
            mTeacherListView.setAdapter(teacherAdapter);
            this.loadTeachersFromCache();
            break;
        }
    }
    
    /**
     * For request code 101 with RESULT_OK, a returned Course starts SearchResultActivity with its
     * name as both keyWords and courseName.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            Course course = (Course) data.getExtras().get("course");
            if(course != null) {
            	Intent i = new Intent(getActivity(), SearchResultActivity.class);
            	Bundle args = new Bundle();
            	args.putString("keyWords", course.name);
            	args.putString("courseName", course.name);
            	i.putExtras(args);
            	startActivity(i);
            }
        }
    }

	/**
	 * Stores the url on HomeActivity when that is the host. It then opens registration for a
	 * result when logged out, or opens the url in a WebFragment when logged in.
	 */
	@Override
	public void onForceLogin(String url) {
		if(getActivity() instanceof HomeActivity) {
			((HomeActivity)getActivity()).webUrl = url;
		}
		if (!UserInfo.getInstance().isLogin()) {
            TerminalActivity.startForResult(getActivity(), RegisterFragment.class, null, 0xffab);
        } else {
            Bundle args = new Bundle();
            args.putString("args_string_url", url);
            TerminalActivity.start(getActivity(), WebFragment.class, args);
        }
		
	}
}
