/*
 * Shows course search results under a three-part menu bar (course, sort, filter) and keeps the
 * search parameters that drive SearchCoursesResultFragment. onCreate reads the intent extras,
 * hands the initial parameters to the result fragment and starts a location client, and the first
 * load happens in onReceiveLocation. Later loads go through refreshResults whenever a course, sort
 * or filter choice arrives through the listener callbacks. A course filter fragment is toggled
 * over the results in the same container. The menu clicks and back press check hideFilterFragment
 * first, so a tap while that overlay is open only closes it.
 */
package com.meltavex.teach.android.ui.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.base.BaseFragmentActivity;
import com.meltavex.teach.android.ui.profile.Course;
import com.meltavex.teach.android.ui.search.SearchCoursesResultPopWindow.SortType;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.lbs.BaiduLbsUtils;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

public class SearchCoursesResultActivity extends BaseFragmentActivity implements BDLocationListener, SearchCoursesResultPopWindow.OnSortItemClickListener, SearchFilterCourseFragment$OnCourseItemClickListener, ITitleBar {

    @InjectView(R.id.sctl_course_common_menu_titlebar)
    protected TitleBar mTitleBar;

    @InjectView(R.id.ll_course_menu_indicator)
    protected LinearLayout mMenuLayout;
    
    @InjectView(R.id.first_indicator)
    public ImageView firstIndicator;
    
    @InjectView(R.id.second_indicator)
    public ImageView secondIndicator;
    
    @InjectView(R.id.last_indicator)
    public ImageView lastIndicator;
    
    @InjectView(R.id.first_indicator_text)
    TextView fText;
    
    @InjectView(R.id.second_indicator_text)
    TextView sText;
    
    @InjectView(R.id.last_indicator_text)
    TextView tText;
    
    @InjectView(R.id.layer_search_lv)
    LinearLayout mLayerlv;
    
    @InjectView(R.id.layer_search_lv_text)
    TextView mLayerlvClickText;
    
    private SharedPreferences sharedPrefs;
    
    /**
     * One container holds the result fragment and, added on top when shown, the filter fragment.
     */
    private int filterContainerId = R.id.activity_search_course_result;
    private FragmentManager mFragmentManager;
    
    SearchCoursesResultFragment resultFragment;
    private SearchFilterCourseFragment filterFragment;
	private SearchCoursesResultPopWindow sortPopWindow;

	private TextView titleTextView;
	
    private LocationClient locationClient;

	private LatLng location;

	private String keyWords = "";
	private SortType sortType = SortType.IntelligentSort;
	private int sortIndex = 0;
	/**
	 * Starts at -1 and changes only in onFilterConfirmed. It is passed unchanged to the result
	 * fragment.
	 */
	private int courseIndex = -1;
	private String courseName = "";
	private boolean sortAscending = true;
	/**
	 * Set from the "searchFlag" extra. When true, the first menu label shows a fixed text instead
	 * of the title, and the first-run hint is skipped.
	 */
	private boolean searchMode;
	/**
	 * Name marked as checked in the filter fragment. It reaches that fragment as "checkedString"
	 * only when the fragment is first created.
	 */
	public String checkedCourse = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_course_result);

        ButterKnife.inject(this);
        mTitleBar.setTitleBarListener(this);
        
        mFragmentManager = getSupportFragmentManager();
        
        // Looking the fragment up by tag first lets a recreated activity reuse the fragment the
        // manager restored, instead of adding a second one.
        resultFragment = (SearchCoursesResultFragment) mFragmentManager.findFragmentByTag("result_fragment");
        if (resultFragment == null) {
            resultFragment = new SearchCoursesResultFragment();
            mFragmentManager.beginTransaction().add(filterContainerId, this.resultFragment, "result_fragment").commitAllowingStateLoss();
        }
        
		initSortPopWindow();

        // Must run before the title and search parameters below are computed, since it overwrites
        // keyWords, courseName, searchMode and sortType.
        readIntentExtras();
        String titleName = keyWords;
        if (TextUtils.isEmpty(titleName)) {
        	titleName = courseName;
        }
        // titleTextView is assigned only in createCenterView, so this line relies on the title bar
        // having built its center view earlier in onCreate.
        titleTextView.setText(titleName);
        if (!TextUtils.isEmpty(titleName) ) {
        	if (!searchMode) {
        		fText.setText(titleName);
            	checkedCourse = titleName;
        	} else {
        		fText.setText("分类");
        	}
        }

        // Keywords are sent as the search text only when no course name is set. For example,
        // keyWords "piano" with an empty courseName sends "piano", while courseName "Math" sends
        // "" and passes the name in the course-name argument instead.
        String courseNameForSearch = TextUtils.isEmpty(courseName) ? keyWords : "";
		// Only stores the parameters; no load is started here.
		resultFragment.setSearchParams(0, courseNameForSearch, sortIndex, sortType.mType, sortAscending, courseName, courseIndex);
		// The first load comes from onReceiveLocation, once the client has answered.
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		locationClient.setLocOption(option);
		// Location is asked for once: onReceiveLocation stops the client on its first callback.
		locationClient.start();

		sharedPrefs = getSharedPreferences("layer_data", MODE_PRIVATE);
        // showLayerHint reads sharedPrefs, so it must come after that field is assigned.
        showLayerHint();
    }
    
    @Override
    protected void onDestroy() {
        // Dismissing a popup that is still showing keeps it from staying attached to the window of
        // a destroyed activity.
        if (this.sortPopWindow != null && this.sortPopWindow.isShowing()) {
            this.sortPopWindow.dismiss();
        }
        if (this.locationClient != null) {
            this.locationClient.stop();
        }
        super.onDestroy();
    }
    
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Stopping on the first callback makes this a one-shot request. Every later refresh reuses
        // the location already handed to the fragment.
        if (this.locationClient != null) {
            this.locationClient.stop();
        }
        // On an unsupported result code, no location is stored. With intelligent sort the load is
        // skipped entirely; with any other sort, results load without a location.
        if (BaiduLbsUtils.isSupportedCode(bdLocation.getLocType())) {
            this.location = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            resultFragment.setLocation(location);
        } else {
            AppMethods.showToast(R.string.no_location_permission);
            if (this.sortType == SortType.IntelligentSort) {
                return;
            }
        }
        refreshResults();
    }
    
    /**
     * Returns true only when it actually removed the overlay, which lets callers treat a tap as
     * just closing it. It also puts the first menu item's color and icon back to their normal
     * state.
     */
    public boolean hideFilterFragment() {
    	boolean result = false;
    	if (filterFragment != null && filterFragment.isAdded()) {
			FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.setCustomAnimations(2130968588, 2130968589).remove(filterFragment).commitAllowingStateLoss();
            fText.setTextColor(getResources().getColor(R.color.renren_common_title_text_color));
            firstIndicator.setImageResource(R.drawable.course_menu_indicator_selected);
            result = true;
    	}
    	return result;
    }
     
    @Override
	public View createLeftView(Context context, ViewGroup parent) {
		ImageView leftView = TitleBarUtils.createBackButton(context);
		leftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		return leftView;
	}
	
	@Override
	public void onLeftViewAttached(ViewGroup parent) {
	}
	
	@Override
	public View createCenterView(Context context, ViewGroup parent) {
		titleTextView = TitleBarUtils.createTitleText(context);
		titleTextView.setSingleLine(true);
		// The title stays on one line, at most six ems wide, and is cut at the end with an
		// ellipsis.
		titleTextView.setMaxEms(6);
		titleTextView.setEllipsize(TextUtils.TruncateAt.END);
		titleTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the title scrolls the result list back to the top. The tap is ignored
				// when ClickUtil reports a fast double click.
				if (!ClickUtil.isFastDoubleClick()) {
					if (resultFragment != null) {
						((ListView)resultFragment.mListView.getRefreshableView()).smoothScrollToPosition(0);
					}
				}
			}
		});
		return titleTextView;
	}
	
	@Override
	public void onCenterViewAttached(ViewGroup parent) {
	}

	@Override
	public View createRightView(Context context, ViewGroup parent) {
		return null;
	}

	/**
     * 排序选择完毕，刷新搜索结果
     */
	@Override
	public void onSortItemSelected(SortType type, boolean ascending, String name) {
		this.sortType = type;
		this.sortAscending = ascending;
		
        sText.setTextColor(getResources().getColor(R.color.renren_common_title_text_color));
        secondIndicator.setImageResource(R.drawable.course_menu_indicator_selected);
        refreshResults();
        // Only the sort type and direction change here; sortIndex is left as it was.
        sText.setText(name);
	}
    
    /**
     * 筛选条件选定，刷新搜索结果
     */
	@Override
	public void onFilterConfirmed(int filterCourseIndex, int courseIndex) {
		// The first argument becomes courseIndex and the second becomes sortIndex, the two values
		// refreshResults passes on to loadCourses.
		this.courseIndex = filterCourseIndex;
		this.sortIndex = courseIndex;
		tText.setTextColor(getResources().getColor(R.color.renren_common_title_text_color));
        lastIndicator.setImageResource(R.drawable.course_menu_indicator_selected);
        refreshResults();
	}

	@Override
	public void onCourseSelected(Course course) {
        // The overlay is closed whether or not a course was chosen. With a null course, nothing
        // else changes.
        if (this.filterFragment != null && this.filterFragment.isAdded()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.setCustomAnimations(2130968588, 2130968589).remove(filterFragment).commitAllowingStateLoss();
        }
        if (course != null) {
            this.courseName = course.name;
            this.titleTextView.setText(this.courseName);
            // keyWords now matches the title. Because courseName is no longer empty, though,
            // refreshResults sends an empty search text and filters by the course name instead.
            this.keyWords = this.courseName;
            refreshResults();
            fText.setTextColor(getResources().getColor(R.color.renren_common_title_text_color));
            firstIndicator.setImageResource(R.drawable.course_menu_indicator_selected);
            fText.setText(this.courseName);
            checkedCourse = courseName;
        }
	}
	
	@OnClick ({R.id.first_indicator_and_text})
	protected void clickChooseCourse() {
		showFilterFragment();
	}
	
	/**
	 * Works as a toggle. If the overlay was open, hideFilterFragment closes it and nothing more
	 * happens. Otherwise the fragment is created on first use and reused on each later opening.
	 */
	final void showFilterFragment() {
    	if (!hideFilterFragment()) {
    		if (filterFragment == null) {
    			filterFragment = new SearchFilterCourseFragment();
    			Bundle args = new Bundle();
    			args.putString("checkedString", checkedCourse);
    			filterFragment.setArguments(args);
    		}
    		FragmentTransaction transaction = mFragmentManager.beginTransaction();
    		// Added without a tag and without a back-stack entry, so onBackPressed removes it by
    		// hand through hideFilterFragment.
    		transaction.setCustomAnimations(2130968588, 2130968589).add(this.filterContainerId, this.filterFragment).commitAllowingStateLoss();
    		fText.setTextColor(getResources().getColor(R.color.renren_course_indicator_text_color));
    		firstIndicator.setImageResource(R.drawable.course_menu_indicator);
    	}
    }
	
	@OnClick ({R.id.second_indicator_and_text})
	protected void clickSortType() {
		// If the filter overlay was open, this tap only closes it, and the popup opens on the next
		// tap. The highlight set below is undone by the popup's dismiss listener.
		if (!hideFilterFragment() && sortPopWindow != null) {
			sortPopWindow.showSortList(mMenuLayout);
            sText.setTextColor(getResources().getColor(R.color.renren_course_indicator_text_color));
            secondIndicator.setImageResource(R.drawable.course_menu_indicator);
		}
	}

	@OnClick ({R.id.last_indicator_and_text})
	protected void clickSortFilter() {
		if (!hideFilterFragment() && sortPopWindow != null) {
			// Uses the same popup as sorting, anchored under the menu bar.
			sortPopWindow.showFilterContent(mMenuLayout);
            tText.setTextColor(getResources().getColor(R.color.renren_course_indicator_text_color));
            lastIndicator.setImageResource(R.drawable.course_menu_indicator);
		}
	}

	@OnClick ({R.id.sctl_course_common_menu_titlebar})
	protected void clickTitleBar() {
		if (!ClickUtil.isFastDoubleClick()) {
			if (resultFragment != null) {
				((ListView)resultFragment.mListView.getRefreshableView()).smoothScrollToPosition(0);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes the filter overlay if it is present, and leaves the activity only when
		// there was none.
		if (!hideFilterFragment()) {
			super.onBackPressed();
		}
	}
	
	private void refreshResults() {
		// Picks the search text the same way onCreate does. It always reloads from 0, the same
		// starting value onCreate gives setSearchParams.
		String courseNameForSearch = TextUtils.isEmpty(courseName) ? keyWords: "";
		resultFragment.loadCourses(0, courseNameForSearch, sortIndex, sortType.mType, sortAscending, courseName, courseIndex, false);
	}

	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.keyWords = extras.getString("keyWords", "");
            // There is no default here, so courseName can become null when the extra is absent.
            // Every later check uses TextUtils.isEmpty, which treats null as empty.
            this.courseName = extras.getString("courseName");
            this.searchMode = extras.getBoolean("searchFlag", false);
			SortType type = (SortType) extras.getSerializable("sortType");
			// Without a sortType extra, the intelligent sort default is kept.
			this.sortType = (type != null) ? type : SortType.IntelligentSort;
        }
	}
	
    private void initSortPopWindow() {
		this.sortPopWindow = new SearchCoursesResultPopWindow(this);
		this.sortPopWindow.setOnSortItemClickListener(this);
		// Either the sort item or the filter item may have opened this popup, so each dismissal
		// resets both to their normal color and icon.
		this.sortPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
		        sText.setTextColor(getResources().getColor(R.color.renren_common_title_text_color));
		        tText.setTextColor(getResources().getColor(R.color.renren_common_title_text_color));
		        secondIndicator.setImageResource(R.drawable.course_menu_indicator_selected);
		        lastIndicator.setImageResource(R.drawable.course_menu_indicator_selected);
			}
		});
	}
	
	private void showLayerHint() {
        // The stored flag records that the hint has already been shown; the default of false means
        // a first visit.
        boolean showHint = Boolean.valueOf(sharedPrefs.getBoolean("layer_search_key", false));
        if (!showHint && !searchMode) {
        	mLayerlv.setVisibility(View.VISIBLE);
        	mLayerlvClickText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the hint hides it and opens the course filter overlay.
					mLayerlv.setVisibility(View.GONE);
					showFilterFragment();
				}
			});
        	// The flag is written as soon as the hint appears, so the hint does not come back
        	// later even if it was never tapped.
        	sharedPrefs.edit().putBoolean("layer_search_key", true).commit();
        }
    }
}
