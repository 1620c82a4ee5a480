/*
 * Shows teacher and course search results as two fragments in one container, switched by a tab in
 * the title bar. A menu row above them opens a course filter fragment that slides in over the
 * results, plus sort and filter pop windows, one pair for each tab. The search state lives in this
 * activity's fields: keyWords, courseName, organization mode, sort and filter values. Every pop
 * window, tab switch, hint and course pick writes those fields and then calls refreshSearchResult
 * or refreshCoursesResult, which pass them to the matching fragment's loader. A refresh may first
 * wait for a one-shot location request, whose callback onReceiveLocation normally repeats the
 * refresh for the current tab.
 */
package com.meltavex.teach.android.ui.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.meltavex.teach.android.ui.home.HomeActivity;
import com.meltavex.teach.android.ui.profile.Course;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.lbs.BaiduLbsUtils;
import com.meltavex.teach.android.view.SearchEditText;
import com.meltavex.teach.android.view.SwitchTextView;
import com.meltavex.teach.android.view.SwitchTextView$OnTabChangedListener;
import com.meltavex.teach.android.view.SwitchTextView$onIsInterceptTouchListener;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.util.ArrayList;

/**
 * 课程或者老师的搜索结果
 *
 */

public class SearchResultActivity extends BaseFragmentActivity implements BDLocationListener, SearchFilterCourseFragment$OnCourseItemClickListener,ITitleBar {

  @InjectView(R.id.title_bar)protected TitleBar mTitleBar;
  @InjectView(R.id.menu_items_linear_layout)protected LinearLayout mMenuLayout;
  @InjectView(R.id.first_indicator) public ImageView firstIndicator;
  @InjectView(R.id.second_indicator) public ImageView secondIndicator;
  @InjectView(R.id.last_indicator) public ImageView lastIndicator;
  SearchResultFragment searchResultFragment;
  SearchCoursesResultFragment searchCoursesResultFragment;
  SearchFilterCourseFragment filterCourseFragment;
  private FragmentManager mFragmentManager;
  /**
   * Holds searchResultFragment at index 0 and searchCoursesResultFragment at index 1.
   * switchFragment relies on this order and on there being exactly two entries.
   */
  private ArrayList mFragments = new ArrayList(2);
  private int fragmentContainerId = R.id.search_result_content;
  @InjectView(R.id.textF) TextView fText;
  @InjectView(R.id.textS) TextView sText;
  @InjectView(R.id.textT) TextView tText;
  private SharedPreferences layerPrefs;
  @InjectView(R.id.search_layer_rl) LinearLayout mLayerlv;
  @InjectView(R.id.btn_use_layer) TextView mLayerlvClickText;

  String keyWords = "";
  boolean isSearchingOrg = false;
  int orgId = -1;
  SearchResultPopWindow.SortType sortType = SearchResultPopWindow.SortType.IntelligentSort;
  SearchCoursesResultPopWindow.SortType coursesSortType = SearchCoursesResultPopWindow.SortType.IntelligentSort;
  /**
   * sortField, sortIndex, sortPosition and filterId start at the same values that
   * resetSortAndFilters restores, and the fragment loaders receive them unchanged.
   */
  int sortField = 2;
  int sortIndex = 0;
  int sortPosition = 0;
  int filterId = -1;
  String courseName = "";
  boolean sortAscending = true;
  public String checkedString = "";
  /**
   * True at tab position 0, which selects searchResultFragment, sortPopWindow and
   * refreshSearchResult. False selects searchCoursesResultFragment, coursesSortPopWindow and
   * refreshCoursesResult.
   */
  boolean isCourseTab = true;
  SearchResultPopWindow sortPopWindow;
  SearchCoursesResultPopWindow coursesSortPopWindow;
  private SearchPopWindow searchPopWindow;
  @InjectView(R.id.search_edit_text) SearchEditText mSearchEditText;

  String displayText;      //搜索框显示的文本
  private LocationClient locationClient;
  private LatLng userLatLng;
  /**
   * Set from the intent or when a hint is picked. When true, the first menu label shows the fixed
   * label instead of the search text, and the one-time hint overlay is skipped.
   */
  boolean searchFlag;  //是否搜索标识位
  /**
   * Starts at 0 and is set to 1 only in refreshSearchResult, when a distance sort must wait for a
   * location. Only the organization teacher load receives it.
   */
  private int distanceFlag = 0;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_result_layout);
    ButterKnife.inject(this);
    mTitleBar.setTitleBarListener(this);
    mFragmentManager = getSupportFragmentManager();
    // The fragments are looked up by tag first, so a recreated activity reuses the ones the
    // fragment manager restored instead of adding new copies. Only the teacher fragment is tested,
    // because both fragments are always created together.
    searchResultFragment = (SearchResultFragment) mFragmentManager.findFragmentByTag("teacher_result");
    searchCoursesResultFragment = (SearchCoursesResultFragment) mFragmentManager.findFragmentByTag("course_result");
    if (searchResultFragment == null) {
      searchResultFragment = new SearchResultFragment();
      searchCoursesResultFragment = new SearchCoursesResultFragment();
      // The course fragment is added first and the teacher fragment second, so the teacher
      // fragment is drawn on top until switchFragment hides one of them.
      mFragmentManager.beginTransaction().add(fragmentContainerId, searchCoursesResultFragment, "course_result").commitAllowingStateLoss();
      mFragmentManager.beginTransaction().add(fragmentContainerId, searchResultFragment, "teacher_result").commitAllowingStateLoss();
    }
    mFragments.add(searchResultFragment);
    mFragments.add(searchCoursesResultFragment);
    // initPopWindows must run before the sortType check below calls sortPopWindow.setSortType.
    // readIntentExtras needs both fragments to exist because it writes into their fields.
    initPopWindows();
    readIntentExtras();
    // Example: keyWords "" with DistanceSort gives the surroundings string. keyWords "" with
    // IntelligentSort and courseName "Piano" gives "Piano".
    displayText = keyWords;
    if (sortType == SearchResultPopWindow.SortType.DistanceSort) {
      displayText = getString(R.string.search_str_surround);
      sortPopWindow.setSortType(sortType);
    }
    if (TextUtils.isEmpty(displayText))
      displayText = courseName;
    mSearchEditText.setText(displayText);
    // The else belongs to the inner if, so an empty displayText leaves fText unchanged. With
    // "math" and searchFlag false, fText and checkedString both become "math".
    if (!TextUtils.isEmpty(displayText))
      if (!searchFlag) {
        fText.setText(displayText);
        checkedString = displayText;
      } else {
        fText.setText("\u5206\u7c7b");
      }
    startLocation();
    // The preferences must be loaded before showLayerHint reads them.
    layerPrefs = getSharedPreferences("layer_data", Context.MODE_PRIVATE);
    showLayerHint();
  }

  /**
   * Shows the guide overlay on the first visit only. Tapping its button hides the overlay and
   * opens the course filter.
   */
  private void showLayerHint() {
    Boolean isFirstLoad = layerPrefs.getBoolean("layer_search_key", false);
    if (!isFirstLoad && !searchFlag) {
      mLayerlv.setVisibility(View.VISIBLE);
      mLayerlvClickText.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          mLayerlv.setVisibility(View.GONE);
          showFilterFragment();
        }
      });
      // The flag is written when the overlay is shown, not when it is dismissed, so leaving
      // without tapping still counts as seen.
      layerPrefs.edit().putBoolean("layer_search_key", true).commit();
    }
  }

  /**
   * Works as a toggle. If the filter fragment is already added, hideFilterFragment removes it and
   * nothing more happens; otherwise the fragment is added over the results. The fragment and its
   * arguments are built once, so checkedString reaches it only at first creation.
   */
  final void showFilterFragment() {
    if (!hideFilterFragment()) {
      if (filterCourseFragment == null) {
        filterCourseFragment = new SearchFilterCourseFragment();
        Bundle args = new Bundle();
        args.putString("checkedString", checkedString);
        filterCourseFragment.setArguments(args);
      }
      // The fragment is added rather than replacing the others, so the result fragments stay in
      // the container underneath it.
      mFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_down, R.anim.slide_out_down).add(fragmentContainerId, filterCourseFragment)
              .commitAllowingStateLoss();
      fText.setTextColor(getResources().getColor(R.color.title_bar_text_color));
      firstIndicator.setImageResource(R.drawable.search_sort_indicator_up);
    }
  }

  /**
   * With no extras every field keeps its default. courseName is read without a default and may be
   * null, which later TextUtils.isEmpty checks treat as empty. A missing sortType falls back to
   * IntelligentSort.
   */
  private void readIntentExtras() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      isSearchingOrg = bundle.getBoolean("isSearchingOrg", false);
      orgId = bundle.getInt("orgId", -1);
      keyWords = bundle.getString("keyWords", "");
      courseName = bundle.getString("courseName");
      searchFlag = bundle.getBoolean("searchFlag", false);
      // The chained assignment gives both fragments the same organization flag as isSearchingOrg.
      searchResultFragment.inOrganization = searchCoursesResultFragment.teacherMode = isSearchingOrg;
      searchResultFragment.typeId = orgId;
      SearchResultPopWindow.SortType tempSortType = (SearchResultPopWindow.SortType) bundle.getSerializable("sortType");
      sortType = tempSortType == null ? SearchResultPopWindow.SortType.IntelligentSort : tempSortType;
    }
  }

  /**
   * Each listener stores the selection in this activity's fields, restores its menu label and
   * arrow, then refreshes the results for its own tab.
   */
  private void initPopWindows() {
    sortPopWindow = new SearchResultPopWindow(this);
    sortPopWindow.setOnSortItemClickListener(new SearchResultPopWindow.OnSortItemClickListener() {

      @Override public void onSortItemClick(SearchResultPopWindow.SortType sortType, boolean sortAscending, String sortName) {

        SearchResultActivity.this.sortType = sortType;
        SearchResultActivity.this.sortAscending = sortAscending;
        sText.setTextColor(getResources().getColor(R.color.title_bar_normal_text_color));
        secondIndicator.setImageResource(R.drawable.search_sort_indicator_down);
        refreshSearchResult();
        sText.setText(sortName);
      }

      // Stores all four filter values but leaves the sort label sText unchanged.
      @Override public void onFilterChanged(int filterPosition, int sortField, int sortIndex, int filterId) {

        SearchResultActivity.this.sortField = sortField;
        SearchResultActivity.this.sortIndex = sortIndex;
        SearchResultActivity.this.sortPosition = filterPosition;
        SearchResultActivity.this.filterId = filterId;
        tText.setTextColor(getResources().getColor(R.color.title_bar_normal_text_color));
        lastIndicator.setImageResource(R.drawable.search_sort_indicator_down);
        refreshSearchResult();
      }
    });
    // Both labels and both arrows are restored whichever menu entry opened the window. The course
    // window's dismiss listener does the same.
    sortPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

      @Override public void onDismiss() {

        sText.setTextColor(getResources().getColor(R.color.title_bar_normal_text_color));
        tText.setTextColor(getResources().getColor(R.color.title_bar_normal_text_color));
        secondIndicator.setImageResource(R.drawable.search_sort_indicator_down);
        lastIndicator.setImageResource(R.drawable.search_sort_indicator_down);
      }
    });
    coursesSortPopWindow = new SearchCoursesResultPopWindow(this);
    coursesSortPopWindow.setOnSortItemClickListener(new SearchCoursesResultPopWindow.OnSortItemClickListener() {

      @Override public void onSortItemSelected(SearchCoursesResultPopWindow.SortType sortType, boolean sortAscending, String sortName) {

        SearchResultActivity.this.coursesSortType = sortType;
        SearchResultActivity.this.sortAscending = sortAscending;
        sText.setTextColor(getResources().getColor(R.color.title_bar_normal_text_color));
        secondIndicator.setImageResource(R.drawable.search_sort_indicator_down);
        refreshCoursesResult();
        sText.setText(sortName);
      }

      // Only filterId and sortIndex are updated, so sortField and sortPosition keep their last
      // values.
      @Override public void onFilterConfirmed(int filterId, int sortIndex) {

        SearchResultActivity.this.filterId = filterId;
        SearchResultActivity.this.sortIndex = sortIndex;
        tText.setTextColor(getResources().getColor(R.color.title_bar_normal_text_color));
        lastIndicator.setImageResource(R.drawable.search_sort_indicator_down);
        refreshCoursesResult();
      }

    });
    coursesSortPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

      @Override public void onDismiss() {

        sText.setTextColor(getResources().getColor(R.color.title_bar_normal_text_color));
        tText.setTextColor(getResources().getColor(R.color.title_bar_normal_text_color));
        secondIndicator.setImageResource(R.drawable.search_sort_indicator_down);
        lastIndicator.setImageResource(R.drawable.search_sort_indicator_down);
      }
    });
    searchPopWindow = new SearchPopWindow(this);
    searchPopWindow.setOnSearchListener(new SearchPopWindow.OnSearchListener() {

      // If the filter fragment was open, this only closes it and the keyword is dropped. Otherwise
      // a typed search leaves organization mode and clears courseName, so the keyword is sent as
      // the search text.
      @Override public void onSearch(String keyword) {

        if (!hideFilterFragment()) {
          searchResultFragment.inOrganization = searchCoursesResultFragment.teacherMode = SearchResultActivity.this.isSearchingOrg = false;
          fText.setText("\u5206\u7c7b");
          courseName = "";
          keyWords = keyword;
          displayText = keyword;
          mSearchEditText.setText(displayText);
          if (isCourseTab) {
            sText.setText(SearchResultPopWindow.SortType.IntelligentSort.mName);
            refreshSearchResult();
          } else {
            sText.setText(SearchCoursesResultPopWindow.SortType.IntelligentSort.mName);
            refreshCoursesResult();
          }
        }
      }

      // A hint of type 1 switches to organization mode with orgId taken from the hint, and any
      // other type leaves that mode. Either way searchFlag becomes true.
      @Override public void onHintSelected(SearchPopWindow.SearchHint hint) {

        if (!hideFilterFragment()) {
          fText.setText("\u5206\u7c7b");
          courseName = "";
          keyWords = hint.text;
          displayText = keyWords;
          mSearchEditText.setText(displayText);
          searchFlag = true;
          if (hint.type == 1) {// 机构
            sText.setText(SearchResultPopWindow.SortType.IntelligentSort.mName);
            searchCoursesResultFragment.teacherMode = searchResultFragment.inOrganization = SearchResultActivity.this.isSearchingOrg = true;
            orgId = hint.relateId;
          } else {
            sText.setText(SearchCoursesResultPopWindow.SortType.IntelligentSort.mName);
            searchCoursesResultFragment.teacherMode = searchResultFragment.inOrganization = SearchResultActivity.this.isSearchingOrg = false;
          }
          if (isCourseTab)
            refreshSearchResult();
          else
            refreshCoursesResult();
        }
      }
    });
  }

  /**
   * These values match the field initializers. The pop windows keep their own selection state,
   * which callers reset separately.
   */
  final void resetSortAndFilters() {

    sortType = SearchResultPopWindow.SortType.IntelligentSort;
    coursesSortType = SearchCoursesResultPopWindow.SortType.IntelligentSort;
    sortAscending = true;
    sortField = 2;
    sortIndex = 0;
    sortPosition = 0;
    filterId = -1;
  }

  /**
   * Course results always need the user's location. Without it the method only starts locating,
   * and onReceiveLocation calls it again.
   */
  final void refreshCoursesResult() {
    if (userLatLng == null) {
      startLocation();
      return;
    }

    if (isSearchingOrg) {
      searchCoursesResultFragment
          .loadTeachers(0, orgId, sortIndex, coursesSortType.mType, sortField, sortAscending, sortPosition, courseName, filterId, false,
              keyWords);
    } else {
      // The keyword argument is keyWords only when courseName is empty. After picking the course
      // "Piano", keyWords and courseName are both "Piano", so "" and "Piano" are passed.
      searchCoursesResultFragment.loadCourses(0, TextUtils.isEmpty(courseName) ? keyWords : "", sortIndex, coursesSortType.mType,
          sortAscending, courseName, filterId, false);
    }
  }

  /**
   * Shows the fragment at the given position and hides the other one, whose index is size - 1 -
   * position: 0 gives 1, and 1 gives 0. A fragment not yet added is added to the container first.
   */
  final void switchFragment(int fragmentPosition) {
    Fragment fragment = (Fragment) mFragments.get(fragmentPosition);
    int oppositePosition = mFragments.size() - 1 - fragmentPosition;
    Fragment oppositeFragment = (Fragment) mFragments.get(oppositePosition);
    if (fragment == null || mFragmentManager == null) {
      return;
    }
    FragmentTransaction transaction = mFragmentManager.beginTransaction();
    if (fragment.isAdded()) {
      transaction.show(fragment);
      if (oppositeFragment != null) {
        transaction.hide(oppositeFragment);
      }
      transaction.commitAllowingStateLoss();
    } else {
      transaction.add(fragmentContainerId, fragment);
      if (oppositeFragment != null) {
        transaction.hide(oppositeFragment);
      }
      transaction.commitAllowingStateLoss();
    }
  }

  /**
   * The client is built once, with this activity registered as its listener, and is started on
   * every call. onReceiveLocation stops it at the first callback, so the 1000 ms scan span yields
   * one fix per start.
   */
  private void startLocation() {

    if (locationClient == null) {
      locationClient = new LocationClient(this);
      locationClient.registerLocationListener(this);
      LocationClientOption option = new LocationClientOption();
      option.setOpenGps(true);
      option.setCoorType("bd09ll");
      option.setScanSpan(1000);
      locationClient.setLocOption(option);
    }
    locationClient.start();
  }

  /**
   * Only a distance sort waits for a location. The other sorts load at once, even while userLatLng
   * is null.
   */
  final void refreshSearchResult() {
    if (sortType == SearchResultPopWindow.SortType.DistanceSort && userLatLng == null) {
      distanceFlag = 1;
      startLocation();
      return;
    }


    // Organization mode loads that organization's teachers by orgId and also passes distanceFlag.
    // Otherwise keyword and course name are split the same way as in refreshCoursesResult.
    if (isSearchingOrg) {
      searchResultFragment.loadOrganizationTeachers(0, orgId, sortIndex, sortType.mType, sortField, sortAscending, sortPosition,
          courseName, filterId, false, distanceFlag, keyWords);
    } else {
      searchResultFragment.loadTeachers(0, TextUtils.isEmpty(courseName) ? keyWords : "", sortIndex, sortType.mType, sortField,
          sortAscending, sortPosition, courseName, filterId, false);
    }
  }

  /**
   * Guarded against fast double taps. It always scrolls the teacher list, even while the course
   * tab is shown.
   */
  @OnClick(R.id.title_bar) protected void scrollToTop() {
    if (!ClickUtil.isFastDoubleClick()) {
      if (searchResultFragment != null) {
        ((ListView) searchResultFragment.mListView.getRefreshableView()).smoothScrollToPosition(0);
      }
    }
  }

  @OnClick(R.id.choose_course) protected void onChooseCourseClick() {
    showFilterFragment();
  }

  /**
   * If the filter fragment is open, the tap only closes it. Otherwise the current tab's sort list
   * opens under the menu row with its label and arrow highlighted, and the window's dismiss
   * listener later restores them.
   */
  @OnClick(R.id.sort_type) protected void onSortTypeClick() {
    if (!hideFilterFragment()) {
      if (isCourseTab) {
        if (sortPopWindow != null) {
          sortPopWindow.showSortList(mMenuLayout);
          sText.setTextColor(getResources().getColor(R.color.title_bar_text_color));
          secondIndicator.setImageResource(R.drawable.search_sort_indicator_up);
        }
      } else {
        if (coursesSortPopWindow != null) {
          coursesSortPopWindow.showSortList(mMenuLayout);
          sText.setTextColor(getResources().getColor(R.color.title_bar_text_color));
          secondIndicator.setImageResource(R.drawable.search_sort_indicator_up);
        }
      }
    }
  }

  /**
   * Same pattern as onSortTypeClick, but opens the filter content of the current tab's window.
   */
  @OnClick(R.id.sort_filter) protected void onSortFilterClick() {
    if (!hideFilterFragment()) {
      if (isCourseTab) {
        if (sortPopWindow != null) {
          sortPopWindow.showFilterContent(mMenuLayout);
          tText.setTextColor(getResources().getColor(R.color.title_bar_text_color));
          lastIndicator.setImageResource(R.drawable.search_sort_indicator_up);
        }
      } else {
        if (coursesSortPopWindow != null) {
          coursesSortPopWindow.showFilterContent(mMenuLayout);
          tText.setTextColor(getResources().getColor(R.color.title_bar_text_color));
          lastIndicator.setImageResource(R.drawable.search_sort_indicator_up);
        }
      }
    }
  }

  /**
   * Returns true only when it actually removed the fragment. Callers treat true as "this tap was
   * used to close the filter" and skip their own action.
   */
  public boolean hideFilterFragment() {
    if (filterCourseFragment != null && filterCourseFragment.isAdded()) {
      mFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_down, R.anim.slide_out_down).remove(filterCourseFragment).commitAllowingStateLoss();
      fText.setTextColor(getResources().getColor(R.color.title_bar_normal_text_color));
      firstIndicator.setImageResource(R.drawable.search_sort_indicator_down);
      return true;
    }
    return false;
  }

  /**
   * Opening the search box clears the stored sort and filter and both pop windows, so the next
   * search starts from the defaults. The keyword is prefilled from keyWords, or from courseName
   * when keyWords is empty. The -50 dp offset is converted to pixels.
   */
  @OnClick(R.id.search_edit_text) protected void showSearchPopWindow() {
    resetSortAndFilters();     //恢复到默认的排序和筛选
    coursesSortPopWindow.reset(); // 重置课程列表页面排序状态
    sortPopWindow.resetFilters(); //重置老师列表页面排序状态
    searchPopWindow.setKeyword(TextUtils.isEmpty(keyWords) ? courseName : keyWords, isCourseTab);
    searchPopWindow.showDropDown(mTitleBar, 0, Methods.dipToPx(this, -50.0F));
  }


  /**
   * The left icon opens HomeActivity instead of finishing this screen.
   */
  @Override public View getLeftView(Context context, ViewGroup parent) {
    ImageView icon = TitleBarUtils.getLeftImageView(context);
    icon.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        HomeActivity.start(SearchResultActivity.this);
      }
    });
    return icon;
  }

  @Override public void initLeftView(ViewGroup parent) {

  }

  @Override public View getMiddleView(Context context, ViewGroup parent) {
    SwitchTextView switchTextView = new SwitchTextView(this);
    // While the filter fragment is shown, a touch on the switch closes it and reports the touch as
    // intercepted.
    switchTextView.setOnIsInterceptTouchListener(new SwitchTextView$onIsInterceptTouchListener() {
      @Override public boolean isIntercept() {
        return hideFilterFragment();
      }
    });
    switchTextView.setOnTabChangedListener(new SwitchTextView$OnTabChangedListener() {   //切换老师/课程列表tab
      // The sort label is set to the teacher window's IntelligentSort name on both tabs. The
      // shared sort state and the other tab's window are reset before the new tab is refreshed.
      @Override public void onTabChanged(int position) {
        sText.setText(SearchResultPopWindow.SortType.IntelligentSort.mName);
        resetSortAndFilters();
        switchFragment(position);
        if (position == 0) {
          isCourseTab = true;
          coursesSortPopWindow.reset();
          refreshSearchResult();
        } else {
          isCourseTab = false;
          sortPopWindow.resetFilters();
          refreshCoursesResult();
        }
      }
    });
    return switchTextView;
  }

  @Override public void initMiddleView(ViewGroup parent) {

  }

  @Override public View getRightView(Context context, ViewGroup parent) {
    return null;
  }
  /**
   * Called when a course is picked in the filter fragment. A null course only closes the fragment.
   * Setting keyWords to the course name makes the refresh send an empty keyword together with
   * courseName.
   */
  @Override
  public void onCourseSelected(Course course) {
    if (filterCourseFragment != null && filterCourseFragment.isAdded()) {
      mFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_down, R.anim.slide_out_down).remove(filterCourseFragment).commitAllowingStateLoss();
    }
    if (course != null) {
      isSearchingOrg = searchCoursesResultFragment.teacherMode = searchResultFragment.inOrganization = false;
      courseName = course.name;
      keyWords = courseName;
      mSearchEditText.setText(keyWords);
      if (isCourseTab) {
        refreshSearchResult();
      } else {
        refreshCoursesResult();
      }
      fText.setTextColor(getResources().getColor(R.color.title_bar_normal_text_color));
      firstIndicator.setImageResource(R.drawable.search_sort_indicator_down);
      fText.setText(courseName);
      checkedString = courseName;
    }
  }

  /**
   * The first back press closes the filter fragment, and only a later one leaves the screen.
   */
  @Override
  public void onBackPressed() {
    if (!hideFilterFragment()) {
      super.onBackPressed();
    }
  }

  /**
   * Dismisses any sort pop window still showing and stops location updates before the activity
   * goes away.
   */
  @Override
  protected void onDestroy() {
    if (sortPopWindow != null && sortPopWindow.isShowing()) {
      sortPopWindow.dismiss();
    }
    if (coursesSortPopWindow != null && coursesSortPopWindow.isShowing()) {
      coursesSortPopWindow.dismiss();
    }
    if (locationClient != null)
      locationClient.stop();
    super.onDestroy();
  }

  /**
   * Stops the client at the first callback. On a supported location type, the position is stored
   * and handed to both fragments before the refresh below.
   */
  @Override
  public void onReceiveLocation(BDLocation location) {
    if (locationClient != null) {
      locationClient.stop();
    }
    if (BaiduLbsUtils.isSupportedCode(location.getLocType())) {
      userLatLng = new LatLng(location.getLatitude(), location.getLongitude());
      searchResultFragment.setLocation(userLatLng);
      searchCoursesResultFragment.setLocation(userLatLng);
    } else {
      AppMethods.showToast(R.string.search_str_locate_failed_try_again_later);
      // With DistanceSort or on the course tab, a reload would only start locating again because
      // userLatLng is still null, so the method stops after the toast.
      if (sortType == SearchResultPopWindow.SortType.DistanceSort || !isCourseTab) {
        return;
      }
    }
    // Reached after a successful fix, or after a failed one on tab 0 without a distance sort,
    // where refreshSearchResult does not need a location.
    if (isCourseTab) {
      refreshSearchResult();
    } else {
      refreshCoursesResult();
    }
  }

}
