/*
 * Shows search results in a pull-to-refresh list and works in one of two modes chosen by
 * teacherMode: organization teachers through loadTeachers, or courses through loadCourses. Each
 * load stores its parameters in fields so that onRefresh and onLoadMore can repeat the search for
 * page 0 or the next page. A response is parsed into Course items, and the adapter, empty view and
 * list footer are then changed through runnables posted to the UI handler. onCreateView must run
 * before any load, because it creates the adapter and dialog and wires up the list that those
 * methods use.
 */
package com.meltavex.teach.android.ui.search;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.model.LatLng;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.data.ShareDataHelper;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;

/**
 * Receives pull-down and load-more gestures from the list it hosts, through the OnPullDownListener
 * callbacks.
 */
public class SearchCoursesResultFragment extends Fragment implements RenrenPullToRefreshListView.OnPullDownListener {
    @InjectView(2131230877)
    protected RenrenPullToRefreshListView mListView;
    CoursesAdapter adapter;
    ListView listView;
    /**
     * Computed once when the class loads, as screen width minus AppMethods.dipToPx(160); for
     * example, 1080 minus 480 gives 600.
     */
    public final static int maxWidth = AppInfo.screenWidth - AppMethods.dipToPx(160);
    Dialog dialog;
    
    /**
     * pageIndex counts pages from 0, and each request asks for pageSize items.
     */
    private int pageSize = 20;
    private int pageIndex = 0;
    private String keyword = "";
    /**
     * Null until setLocation is called, and passed unchanged to both search requests.
     */
    private LatLng location = null;
    private int category = 1;
    private String sortBy = "";
    private int sortOrder = -1;
    private boolean onlyOnline = false;
    private int regionId = 0;
    private int searchType;
    
	private int levelId;
    
    // 加载结果 
    boolean hasMore = false;
    private SearchResultFragment$Organization organization;
    public boolean teacherMode;
	public int subjectId;
	/**
	 * Records whether checkUpdate has already run for the current login session.
	 */
	private boolean loginSynced;
    
    /**
     * Sets the default teacher-mode filters, so a refresh before any loadTeachers call still sends
     * searchType 2, levelId 0 and subjectId -1.
     */
    public SearchCoursesResultFragment () {
        super();
        searchType = 2;
        levelId = 0;
        teacherMode = false;
        subjectId = -1;
        organization = new SearchResultFragment$Organization();
    }

	/**
	 * Does nothing before onCreateView has created the adapter, since the empty-view widgets are
	 * created alongside it.
	 */
	final void updateEmptyView(boolean networkError) {
		if (adapter != null) {
			if (networkError) {
				emptyImage.setImageResource(R.drawable.common_network_error_icon_wod);
				emptyTitle.setText("网络不给力");
				emptyHint.setVisibility(View.VISIBLE);
				// On a network error, tapping the empty view retries by starting the list's
				// automatic refresh, which leads back to onRefresh.
				emptyView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mListView != null) 
							mListView.autoRefresh();						
					}
					
				});
			} else {
				emptyImage.setImageResource(R.drawable.common_no_users_icon_wod);
				emptyTitle.setText("没有找到相关结果");
				emptyHint.setVisibility(View.GONE);
				// Removes the retry listener, so a "no results" view left from an earlier error no
				// longer reloads when tapped.
				emptyView.setOnClickListener(null);
			}
			
			emptyView.setVisibility(View.VISIBLE);
			// The final visibility depends only on adapter contents, so a network error with
			// earlier rows still shown keeps the empty view hidden.
			if (adapter.getCount() > 0) {
				emptyView.setVisibility(View.GONE);
				emptyView.setEmpty(false);				
			} else {
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setEmpty(true);								
			}
		}		
	}
	
    SearchEmptyView emptyView;
    RoundedImageView emptyImage;
    TextView emptyTitle, emptyHint;
    
	/**
	 * Skips all work once the fragment is detached, because the posted runnable would otherwise
	 * touch the list after its host is gone.
	 */
	final void finishRefresh() {
		if (getActivity() == null) {
			return;
		}
		AppInfo.getUiHandler().post(new Runnable() {
			
		    @Override
		    public void run() {
	            // hasMore comes from the latest response, so the load-more footer appears only
	            // while the server reports further pages.
	            if (hasMore) {
	                mListView.showLoadMoreFooter();
	            } else {
	                mListView.hideLoadMoreFooter();
	            }
	            // Both completions are called because the same method ends either a pull refresh
	            // or a load-more, and the caller does not track which one started.
	            mListView.refreshComplete();
	            mListView.loadMoreComplete();
		    }
		});        
	}
	
    /**
     * Parameter b set to true suppresses the progress dialog; onRefresh and onLoadMore pass true
     * because the list already shows its own indicator.
     */
    public void loadTeachers(final int pageIndex, int subjectId, int regionId, int category, int searchType, boolean onlyOnline, int levelId, String sortBy, int sortOrder, boolean b, String keyword) {
        setExtendedSearchParams(pageIndex, keyword, regionId, category, onlyOnline, sortBy, sortOrder, searchType, levelId, subjectId);
        // dialog is created in onCreateView, so calling this before the view exists throws a
        // NullPointerException.
        if (!b && !dialog.isShowing()) {
            Methods.showDialog(getActivity(), dialog);
        }    	
        
        // The final pageIndex parameter, not the field, is captured by the callbacks, so the
        // "first page" check uses the page this request asked for.
        ServiceProvider.searchOrgTeachers(pageIndex, pageSize, subjectId, regionId, category, searchType, onlyOnline, levelId, sortBy, sortOrder, location, 0, 2, new INetResponse() {
            @Override
            public void onResponse(INetRequest req, JsonValue response) {
                if (response instanceof JsonObject) {
                    final JsonObject jo = (JsonObject) response;
                    Log.d("lee", "ServiceError.isNetworkError(jo) " + ServiceError.isNetworkError(jo));
                    if (ServiceError.checkResult(jo)) {
                        final JsonObject data = jo.getJsonObject("data");
                        JsonArray ja = data.getJsonArray("teacherList");
                        // In teacher mode hasMore is read from the nested data object, while
                        // loadCourses reads it from the top level.
                        hasMore = data.getBool("hasMore");
                        if (null != ja) {
                            JsonObject[] jos = new JsonObject[ja.size()];
                            ja.copyTo(jos);
                            final ArrayList<Course> courses = new ArrayList<Course>();
                            for (JsonObject tmp : jos) {
                                Course course = new Course();
                                course.parseTeacher(tmp);
                                // Each teacher row is flagged as belonging to an organization,
                                // which sets it apart from rows built by loadCourses.
                                course.isOrg = 1;
                                courses.add(course);
                            }
                            AppInfo.getUiHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                	// On page 0 the list is replaced and an organization header
                                	// row is put first, parsed from the same data object; later
                                	// pages only append.
                                	if (pageIndex == 0) {
                                		adapter.clear();
                                		Course course = new Course();
                                		course.parseOrganization(data);
                                		// parseOrganization leaves organizationId at -1 when there
                                		// is no organization, so no header row is added.
                                		if (course.organizationId != -1L) {
                                			adapter.add(course);
                                		}
                                	}
                                    adapter.addAll(courses);
                                    
                                }
                            });                            
                        }
                    }
                    // Runs even when checkResult fails, so a server error still shows the
                    // network-error or no-results view.
                    AppInfo.getUiHandler().post(new Runnable() {
						
						@Override
						public void run() {
							updateEmptyView(ServiceError.isNetworkError(jo));
						}
					});
                }
                // Reached for any response, even one that is not a JsonObject, so the pull
                // indicators and dialog are always cleared.
                finishRefresh();
                Methods.dismissDialog(getActivity(), dialog);                
            }
        });
    }
    
    /**
     * Unlike setExtendedSearchParams, this leaves searchType, levelId and subjectId unchanged, so
     * teacher-mode filters survive a course search.
     */
    public void setSearchParams(int pageIndex, String keyword, int regionId, int category, boolean onlyOnline, String sortBy, int sortOrder) {
        this.keyword = keyword;
        this.regionId = regionId;
        this.category = category;
        this.pageIndex = pageIndex;
        this.onlyOnline = onlyOnline;
        this.sortBy = sortBy;
        this.sortOrder = sortOrder;
    }
    
    /**
     * Stores every filter used by loadTeachers, so the next refresh or load-more repeats exactly
     * this search.
     */
    public void setExtendedSearchParams(int pageIndex, String keyword, int regionId, int category, boolean onlyOnline, String sortBy, int sortOrder, int searchType, int levelId, int subjectId) {
        this.keyword = keyword;
        this.regionId = regionId;
        this.category = category;
        this.pageIndex = pageIndex;
        this.onlyOnline = onlyOnline;
        this.sortBy = sortBy;
        this.sortOrder = sortOrder;
        this.searchType = searchType;
        this.levelId = levelId;
        this.subjectId = subjectId;
    }
    
    /**
     * 搜索加载课程信息
     */
    public void loadCourses(final int pageIndex, String keyword, int city, int category, boolean onlyOnline, String sortBy, int sortOrder, boolean b) {
        // The city argument is stored as regionId, which onRefresh later passes back as city.
        setSearchParams(pageIndex, keyword, city, category, onlyOnline, sortBy, sortOrder);
        if (!b && !dialog.isShowing()) {
            Methods.showDialog(getActivity(), dialog);
        }
        ServiceProvider.searchTeachersByType(pageIndex, pageSize, keyword, city, category, onlyOnline, sortBy, sortOrder, location, new INetResponse() {
            @Override
            public void onResponse(INetRequest req, JsonValue response) {
                if (response instanceof JsonObject) {
                    final JsonObject jo = (JsonObject) response;
                    Log.d("lee", "ServiceError.isNetworkError(jo) " + ServiceError.isNetworkError(jo));
                    if (ServiceError.checkResult(jo)) {
                        JsonArray ja = jo.getJsonArray("data");
                        // Here hasMore and the item array sit directly on the response, not under
                        // a data object.
                        hasMore = jo.getBool("hasMore");
                        if (null != ja) {
                            JsonObject[] jos = new JsonObject[ja.size()];
                            ja.copyTo(jos);
                            final ArrayList<Course> courses = new ArrayList<Course>();
                            for (JsonObject tmp : jos) {
                                Course course = new Course();
                                course.parseTeacher(tmp);
                                courses.add(course);
                            }
                            AppInfo.getUiHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                	// Page 0 replaces the list contents, and any later page
                                	// appends to what is already shown.
                                	if (pageIndex == 0) {
                                		adapter.clear();
                                	}
                                    adapter.addAll(courses);
                                    
                                }
                            });                            
                        }
                    }
                    AppInfo.getUiHandler().post(new Runnable() {
						
						@Override
						public void run() {
							updateEmptyView(ServiceError.isNetworkError(jo));							
						}
					});
                }
                finishRefresh();
                Methods.dismissDialog(getActivity(), dialog);                
            }
        });    	
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.inject must come before getRefreshableView, since it assigns mListView.
        View view = inflater.inflate(R.layout.search_result_course_cons, container, false);
        ButterKnife.inject(this, view);
        
        listView = (ListView)mListView.getRefreshableView();
        listView.setClipToPadding(false);        
        listView.setHeaderDividersEnabled(false);
        listView.setDrawingCacheEnabled(false);
        listView.setFadingEdgeLength(0);
        listView.setScrollingCacheEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setDividerHeight(0);
        mListView.setOnPullDownListener(this);
        
        // EMPTY VIEW
        emptyView = (SearchEmptyView) inflater.inflate(R.layout.search_empty_view, null);
        emptyImage = (RoundedImageView) emptyView.findViewById(R.id.emptyImage);
        emptyTitle = (TextView) emptyView.findViewById(R.id.emptyTitle);
        emptyHint = (TextView) emptyView.findViewById(R.id.emptyHint);
        // The empty view is registered with the ListView and then hidden, so nothing appears until
        // updateEmptyView decides after the first response.
        listView.setEmptyView(emptyView);
        emptyView.setVisibility(View.GONE);
        
        // END EMPTY VIEW
        adapter = new CoursesAdapter(getActivity());
        // The adapter is set on the pull-to-refresh wrapper rather than on the inner ListView it
        // contains.
        mListView.setAdapter(adapter);
        dialog = Methods.createDefaultDialog(getActivity());
       

        return view;
    }
    

	@Override
	public void onResume() {
		super.onResume();
		// checkUpdate runs only on the first resume after a login; logging out clears loginSynced,
		// so the next login triggers it again.
		if (UserInfo.getInstance().isLogin()) {
			if (!loginSynced) {
				ShareDataHelper.getInstance().checkUpdate();
			}
			loginSynced = true;
		} else {
			loginSynced = false;
		}
	}

	@Override
	public void onRefresh() {
        // A refresh always restarts at page 0, so the load methods clear the adapter before adding
        // results.
        pageIndex = 0;
        if (teacherMode) {
            loadTeachers(pageIndex, subjectId, regionId, category, searchType, onlyOnline, levelId, sortBy, sortOrder, true, keyword);
        } else {
            loadCourses(pageIndex, keyword, regionId, category, onlyOnline, sortBy, sortOrder, true);
        }		
	}

	@Override
	public void onLoadMore() {
        // The page number is advanced before the request, and the same stored filters are reused
        // for the next page.
        pageIndex++;
        if (teacherMode) {
            loadTeachers(pageIndex, subjectId, regionId, category, searchType, onlyOnline, levelId, sortBy, sortOrder, true, keyword);
        } else {
            loadCourses(pageIndex, keyword, regionId, category, onlyOnline, sortBy, sortOrder, true);
        }		
	}

	/**
	 * Affects only requests made after this call; rows already loaded are not fetched again.
	 */
	public void setLocation(LatLng location) {
		this.location = location;
	}
}
