/*
 * Fragment listing teacher search results in a pull-to-refresh list with a header tip, an empty
 * view and a loading dialog, all built in onCreateView. A pull-down resets the page to 0 and a
 * load-more advances it. Both resend the stored query through loadTeachers or, when inOrganization
 * is set, loadOrganizationTeachers; each stores the parameters and calls ServiceProvider with a
 * response handler that keeps the page number. Those handlers write hasMore, post adapter and
 * empty-view updates to the UI handler, and call refreshEmptyState to toggle load more.
 * onCreateView must run before any load, since the dialog and the adapter only exist after it.
 */
package com.meltavex.teach.android.ui.search;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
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
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.login.LoginManager;
import com.meltavex.teach.android.ui.share.ShareRequestDataUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.data.ShareDataHelper;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;

public class SearchResultFragment extends Fragment implements RenrenPullToRefreshListView.OnPullDownListener {

    /**
     * Bound by the ButterKnife injector in onCreateView; this fragment is its pull listener, so it
     * receives onRefresh and onLoadMore.
     */
    @InjectView(R.id.lv_search_teacher_result)
    protected RenrenPullToRefreshListView mListView;
    
	ListView listView;
	TextView tipText;
	SearchEmptyView emptyView;
	RoundedImageView emptyImage;
	TextView emptyText;
	TextView emptyActionText;
	/**
	 * Created in onCreateView; the handlers' UI steps clear, fill and count it, and showEmptyState
	 * does nothing while it is null.
	 */
	SearchTeacherResultAdapter teacherAdapter;
	/**
	 * Loading dialog, created and shown in onCreateView and dismissed at the end of every search
	 * response.
	 */
	Dialog dialog;
	TextView txtGetRedPacket;
	
	/**
	 * Login state seen at the last onResume; showLoginOrShare acts on this cached value.
	 */
	private boolean loggedIn;
	/**
	 * Written by the response handlers and read by the runnable that refreshEmptyState posts to
	 * enable or disable load more.
	 */
	boolean hasMore = false;
	/**
	 * Number of results asked for in each search request.
	 */
	private int pageSize = 20;
	/**
	 * Zero-based page of the last request; onRefresh resets it and onLoadMore increments it before
	 * loading.
	 */
	private int pageIndex = 0;
	private String keyword = "";
	private int orderBy = 1;
	private int category = 2;
	private int sortField = 0;
	/**
	 * Sent with both kinds of search; null until setLocation is called.
	 */
	private LatLng location = null;
	private String region = "";
	private boolean freeOnly = false;
	private int level = 0;
	private int courseType;
	private int maxWidth = 0;
	
	/**
	 * Sent only with organization searches.
	 */
	private int sortMode = 0;
	
	/**
	 * Picks organization search for refresh and load more, and switches showEmptyState to its
	 * organization rule.
	 */
	public boolean inOrganization = false;
	/**
	 * Organization query value; setQueryParams stores it and refresh and load more resend it as
	 * queryParam.
	 */
	public int typeId = -1;
	
	private SearchResultFragment$Organization organization = new SearchResultFragment$Organization();
	
	/**
	 * Stores every query value, sortMode and typeId included, so later refresh and load-more calls
	 * resend the same organization query.
	 */
	private void setQueryParams(int pageIndex, int level, int orderBy, int category, boolean freeOnly, int sortField, String region, int courseType, int sortMode, String keyword, int typeId) {
		this.pageIndex = pageIndex;
		this.level = level;
		this.orderBy = orderBy;
		this.category = category;
		this.freeOnly = freeOnly;
		this.sortField = sortField;
		this.region = region;
		this.courseType = courseType;
		this.sortMode = sortMode;
		this.keyword = keyword;
		this.typeId = typeId;
	}


	/**
	 * Stores the plain search values; sortMode and typeId keep whatever they held before.
	 */
	private void setQueryParamsBasic(int pageIndex, int level, String keyword, int orderBy, int category, boolean freeOnly, int sortField, String region, int courseType) {
		this.keyword = keyword;
		this.pageIndex = pageIndex;
		this.level = level;
		this.orderBy = orderBy;
		this.category = category;
		this.freeOnly = freeOnly;
		this.sortField = sortField;
		this.region = region;
		this.courseType = courseType;
	}
	
	public void loadOrganizationTeachers(int pageIndex, 
			int queryParam, 
			int level, 
			int orderBy, 
			int category, 
			boolean freeOnly, 
			int sortField, 
			String region,
			int courseType,
			boolean isPullDown,
			int sortMode,
			String keyword) {
		
		setQueryParams(pageIndex, level, orderBy, category, freeOnly, sortField, region, courseType, sortMode, keyword, queryParam);
		// Pull-down and load-more calls pass isPullDown true and skip the dialog because the list
		// shows its own indicator; a direct call shows the dialog unless it is already visible.
		if (!isPullDown && !dialog.isShowing()) {
			Methods.showDialog(getActivity(), dialog);
		}
		
		// The handler keeps pageIndex so its UI step knows whether to clear the list and add the
		// organization entry.
		ServiceProvider.searchOrgTeachers(pageIndex,
				pageSize, 
				queryParam,
				level,
				orderBy,
				category, 
				freeOnly, 
				sortField, 
				region,
				courseType,
				location,
				sortMode,
				1,
				new SearchResultFragment$5(this, pageIndex));
	}
	public void loadTeachers(int pageIndex, 
			String keyword,
			int level, 
			int orderBy, 
			int category, 
			boolean freeOnly, 
			int sortField, 
			String region,
			int courseType,
			boolean isPullDown) {
		
		setQueryParamsBasic(pageIndex, level, keyword, orderBy, category, freeOnly, sortField, region, courseType);
		if (!isPullDown && !dialog.isShowing()) {
			Methods.showDialog(getActivity(), dialog);
		}
		
		// The handler keeps pageIndex so that page 0 replaces the adapter's contents and later
		// pages are appended.
		ServiceProvider.searchTeachers(pageIndex,
				pageSize, 
				keyword,
				level,
				orderBy,
				category, 
				freeOnly, 
				sortField, 
				region,
				courseType,
				location,
				new SearchResultFragment$4(this, pageIndex));
	}
	
	/**
	 * Sets the empty view's look and then its visibility; does nothing until onCreateView has
	 * created the adapter.
	 */
	final void showEmptyState(boolean error) {
		if (teacherAdapter != null) {
			// The error look shows the action text and retries on click; the no-results look hides
			// that text and removes the click listener.
			if (error) {
				emptyImage.setImageResource(2130837800);
				emptyText.setText("网络不给力");
				emptyActionText.setVisibility(View.VISIBLE);
				emptyView.setOnClickListener(new SearchResultFragment$3(this));
			} else {
				emptyImage.setImageResource(2130838533);
				emptyText.setText("没有找到相关结果");
				emptyActionText.setVisibility(View.GONE);
				emptyView.setOnClickListener(null);
			}
			// Shown first; the checks below then pick the final visibility and empty flag.
			emptyView.setVisibility(View.VISIBLE);
			// In organization mode the view stays shown only when the adapter is empty and the
			// organization id is -1; a page holding just the organization entry counts 1 and hides
			// it.
			if (inOrganization) {
				if (teacherAdapter.getCount() == 0 && organization.id == -1) {
					emptyView.setVisibility(View.VISIBLE);
					emptyView.setEmpty(true);
				} else {
					emptyView.setVisibility(View.GONE);
					emptyView.setEmpty(false);
				}
			} else {
				if (teacherAdapter.getCount() > 0) {
					emptyView.setVisibility(View.GONE);
					emptyView.setEmpty(false);
				} else {
					emptyView.setVisibility(View.VISIBLE);
					emptyView.setEmpty(true);
				}
			}
		}
	}
	
	/**
	 * Posts the load-more update only while an activity is attached, so a response that arrives
	 * after detaching leaves the list untouched.
	 */
	final void refreshEmptyState() {
		if (getActivity() != null) {
			AppInfo.getUiHandler().post(new SearchResultFragment$6(this));
		}
	}

	public void setLocation(LatLng location) {
		this.location = location;
	}
	
	/**
	 * Returns a new getter on each call; onCreateView uses it for the header tip's inline image.
	 */
	public Html.ImageGetter getImageGetter() {
        return new SearchResultFragment$1(this);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(2130903317, container, false);
		// Binds mListView, which every later step here relies on.
		ButterKnife.inject(this, view);
		
		maxWidth = AppInfo.screenWidth - AppMethods.dpToPx(160);
		listView = (ListView) mListView.getRefreshableView();
		listView.setClipToPadding(false);
		listView.setHeaderDividersEnabled(false);
		listView.setDrawingCacheEnabled(false);
		listView.setFadingEdgeLength(0);
		listView.setScrollingCacheEnabled(false);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setDividerHeight(0);
		mListView.setOnPullDownListener(this);
		
		View headerView = inflater.inflate(2130903214, null);
		tipText = (TextView) headerView.findViewById(R.id.txt_red_packet_tip);
		
		// The img source is a drawable resource id written as text, which the image getter parses
		// and sizes.
		tipText.setText(Html
				.fromHtml("带有 <img src='2130837989'/> 表示该老师支持红包抵扣课时费",
						getImageGetter(), null));
		
		txtGetRedPacket = (TextView) headerView.findViewById(R.id.txt_get_red_packet);
		// Tapping this header text leads to showLoginOrShare.
		txtGetRedPacket.setOnClickListener(new SearchResultFragment$2(this));
		listView.addHeaderView(headerView);

		// Inflated without a parent and hidden until showEmptyState decides; setEmptyView also
		// lets the list show it whenever the list has no items.
		emptyView = (SearchEmptyView)inflater.inflate(2130903316, null);
		emptyImage = (RoundedImageView)emptyView.findViewById(R.id.iv_search_teacher_empty);
		emptyText = (TextView)emptyView.findViewById(R.id.tv_search_teacher_empty);
		emptyActionText = (TextView)emptyView.findViewById(R.id.tv_search_teacher_empty_action);
		listView.setEmptyView(emptyView);
		emptyView.setVisibility(View.GONE);
		
		teacherAdapter = new SearchTeacherResultAdapter(getActivity());
		mListView.setAdapter(teacherAdapter);
		
		// Shown at once for the first load; the search response handlers dismiss it.
		dialog = Methods.createDefaultDialog(getActivity());
        Methods.showDialog(getActivity(), dialog);
        
		return view;
	}

	@Override
	public void onResume() {
	    super.onResume();
	    // loggedIn starts false, so checkUpdate runs on the first resume while logged in and on
	    // the first resume after signing in, but not on later resumes while still logged in.
	    if (UserInfo.getInstance().isLogin()) {
	        if (!loggedIn) {
	            ShareDataHelper.getInstance().checkUpdate();
	        }
	        loggedIn = true;
	    } else {
	        loggedIn = false;
	    }
	}

	/**
	 * When not logged in, starts sign-in from this fragment; otherwise requests red-packet data
	 * and then share data, both using the loading dialog.
	 */
	void showLoginOrShare() {
	    if (!loggedIn) {
	        LoginManager.getInstance().startSignIn(this);
	    } else {
	        ShareRequestDataUtil.requestRedPacketData(getActivity(), dialog);
	        ShareRequestDataUtil.requestShareData(getActivity(), dialog);
	    }
	}

	@Override
	public void onRefresh() {
		// Page 0 makes the response clear the adapter before adding, and isPullDown true keeps the
		// dialog hidden.
		pageIndex = 0;
		if (inOrganization) {
			loadOrganizationTeachers(
					pageIndex, 
					typeId, 
					level, 
					orderBy, 
					category, 
					freeOnly,
					sortField, 
					region, 
					courseType, 
					true, 
					sortMode,
					keyword);
		} else {
			loadTeachers(pageIndex, 
					keyword, 
					level, 
					orderBy, 
					category, 
					freeOnly,
					sortField, 
					region, 
					courseType, 
					true);
		}
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request, so after page 0 the next load asks for page 1 and its
		// results are appended.
		++pageIndex;
		if (inOrganization) {
			loadOrganizationTeachers(
					pageIndex, 
					typeId, 
					level, 
					orderBy, 
					category, 
					freeOnly,
					sortField, 
					region, 
					courseType, 
					true, 
					sortMode,
					keyword);
		} else {
			loadTeachers(pageIndex, 
					keyword, 
					level, 
					orderBy, 
					category, 
					freeOnly,
					sortField, 
					region, 
					courseType, 
					true);
		}
	}
}
