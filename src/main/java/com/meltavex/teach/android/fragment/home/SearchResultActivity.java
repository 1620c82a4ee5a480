/*
 * Shows search results for a keyword or a course in a SearchResultFragment, under a header with
 * three tabs: a course chooser fragment that slides over the results, a sort menu and a filter
 * menu, the last two from one SearchResultPopWindow. Choices from the chooser and the popup write
 * the shared fields (courseName, keyWords, sortType, sortAscending, sortOrder, filterType,
 * rangeType), and refreshSearchResult passes them all to resultFragment.search. Distance sort
 * needs a location: refreshSearchResult starts the Baidu LocationClient instead of searching, and
 * onReceiveLocation stores the fix and searches again. onCreate starts locating, so the first
 * search comes from that callback.
 */
package com.meltavex.teach.android.fragment.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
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
import com.meltavex.teach.android.activity.base.BaseFragmentActivity;
import com.meltavex.teach.android.fragment.personal.Course;
import com.meltavex.teach.android.fragment.teacher.SearchResultPopWindow;
import com.meltavex.teach.android.fragment.teacher.SearchResultPopWindow.SortType;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.BaiduLbsUtils;
import com.meltavex.teach.android.utils.ClickUtil;

/**
 * 首页-搜索结果
 * 
 */
public class SearchResultActivity extends BaseFragmentActivity implements BDLocationListener,
    ChooseCourseFragment.OnCourseItemClickListener, SearchResultPopWindow.OnSortItemClickListener, ITitleBar {

  @InjectView(R.id.title_bar)
  protected TitleBar mTitleBar;

  @InjectView(R.id.menu_layout)
  protected LinearLayout mMenuLayout;

  @InjectView(R.id.first_layout)
  public LinearLayout firstLayout;
  @InjectView(R.id.second_layout)
  public LinearLayout secondLayout;
  @InjectView(R.id.last_layout)
  public LinearLayout lastLayout;

  @InjectView(R.id.first_indicator)
  public ImageView firstIndicator;
  @InjectView(R.id.second_indicator)
  public ImageView secondIndicator;
  @InjectView(R.id.last_indicator)
  public ImageView lastIndicator;

  @InjectView(R.id.f_text)
  TextView fText;
  @InjectView(R.id.s_text)
  TextView sText;
  @InjectView(R.id.t_text)
  TextView tText;

  @InjectView(R.id.layertlv)
  LinearLayout mLayerlv;

  @InjectView(R.id.layertlv_text)
  TextView mLayerlvClickText;

  /**
   * The result fragment and the course chooser are both added to this container, which places the
   * chooser over the results.
   */
  private int containerId = R.id.search_result_container;

  /** Search result fragment **/
  SearchResultFragment resultFragment;

  /** Choose course fragment **/
  private ChooseCourseFragment courseFragment;

  /** Fragment manager **/
  private FragmentManager mFragmentManager;

  /** Key Words **/
  private String keyWords = "";

  /** Sort type、Sort order and Filter type **/
  private SearchResultPopWindow.SortType sortType = SortType.IntelligentSort;
  /**
   * sortOrder, filterType and rangeType are passed unchanged to search; only onFilterChanged
   * replaces them.
   */
  private int sortOrder = 2;
  private int filterType = 0;
  private int rangeType = 0;
  private String courseName = "";
  /**
   * Set only by onSortSelected and passed to search with the sort type.
   */
  private boolean sortAscending = true;
  /**
   * Read from the extras; when true, the first-run guide is skipped and the first tab shows a
   * fixed label instead of the title.
   */
  private boolean searchFlag;

  private TextView titleText;
  private SearchResultPopWindow sortPopWindow;

  private LocationClient locationClient;

  /** User location **/
  private LatLng userLocation;

  private SharedPreferences prefs;

  /**
   * Passed to the chooser as its checked item, but only when the fragment is first created.
   */
  public String checkedCourse = "";

  /**
   * Read intent extras
   * 
   */
  private void readIntentExtras() {
    // Without extras, the field defaults above stay in place.
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      keyWords = extras.getString("keyWords");
      // getString returns null for an absent key; the later TextUtils.isEmpty checks treat null
      // the same as empty.
      courseName = extras.getString("courseName");
      searchFlag = extras.getBoolean("searchFlag", false);

      SearchResultPopWindow.SortType sortTypeTemp = (SortType) extras.getSerializable("sortType");
      // A missing or null sortType falls back to IntelligentSort.
      sortType = sortTypeTemp == null ? SortType.IntelligentSort : sortTypeTemp;
    }
  }

  /**
   * Init SearchResultPopWindow
   * 
   */
  private void initSortPopWindow() {
    sortPopWindow = new SearchResultPopWindow(SearchResultActivity.this);
    sortPopWindow.setOnSortItemClickListener(SearchResultActivity.this);
    // One popup serves both the sort and filter tabs, so on dismiss both tabs go back to grey text
    // and a down arrow, whichever menu was open.
    sortPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

      @Override
      public void onDismiss() {
        sText.setTextColor(Color.parseColor("#787878"));
        tText.setTextColor(Color.parseColor("#787878"));
        secondIndicator.setImageResource(R.drawable.arrow_state_down);
        lastIndicator.setImageResource(R.drawable.arrow_state_down);
      }
    });
  }

  private void showLayerGuide() {
    // prefs must already be set; onCreate assigns it just before calling this.
    Boolean guideFlag = prefs.getBoolean("layer_search_key", false);

    if (!guideFlag && !searchFlag) {
      mLayerlv.setVisibility(View.VISIBLE);
      mLayerlvClickText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          mLayerlv.setVisibility(View.GONE);
          showCourseChooser();
        }
      });
      // The flag is saved as soon as the guide appears, not when it is tapped, so the guide shows
      // at most once even if the user leaves without tapping.
      prefs.edit().putBoolean("layer_search_key", true).commit();
    }
  }

  /**
   * Show course chooser
   *
   */
  final void showCourseChooser() {
    // Works as a toggle: if the chooser is showing, hideCourseChooser removes it and returns true,
    // so a second tap on the tab closes it. The fragment is created once and reused, and its
    // arguments are set only at that point.
    if (!hideCourseChooser()) {
      if(null == courseFragment) {
        courseFragment = new ChooseCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("usage", "student_pop");
        bundle.putBoolean("show_title", false);
        bundle.putString("checkedString", checkedCourse);
        courseFragment.setArguments(bundle);
      }
      // commitAllowingStateLoss lets the transaction run even after the activity state has been
      // saved, at the cost of losing it if that state is restored.
      mFragmentManager.beginTransaction()
          .setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_up)
          .add(containerId, courseFragment)
          .commitAllowingStateLoss();

      // An open tab gets the highlight colour and an up arrow; closing it restores grey and a down
      // arrow.
      fText.setTextColor(Color.parseColor("#ff5f19"));
      firstIndicator.setImageResource(R.drawable.arrow_state_up);
    }
  }

  /**
   * Refresh search result
   */
  private void refreshSearchResult() {
    // If distance sort is chosen before any fix, this starts locating and does not search. When a
    // fix arrives, onReceiveLocation sets userLocation and calls back here, and the search then
    // runs.
    if (sortType == SortType.DistanceSort && userLocation == null) {
      startLocation();
    } else {
      // The keyword is sent only while courseName is empty. Once a course is chosen, the keyword
      // argument is "" and courseName carries the search term.
      resultFragment.search(0, TextUtils.isEmpty(courseName) ? keyWords : "",
              filterType, sortType.mType, sortOrder, sortAscending, rangeType, courseName, false);
    }
  }

  /**
   * Start location again
   * 
   */
  private void startLocation() {
    // The client is built and registered once; later calls only start it again. Although the scan
    // span asks for repeated updates, onReceiveLocation stops the client after each result.
    if (locationClient == null) {
      locationClient = new LocationClient(this);
      locationClient.registerLocationListener(SearchResultActivity.this);
      LocationClientOption options = new LocationClientOption();
      options.setOpenGps(true); // 打开gps
      options.setCoorType("bd09ll"); // 设置坐标类型
      options.setScanSpan(1000);
      locationClient.setLocOption(options);
    }
    locationClient.start();
  }
  // ----------------------------------SearchResultPopWindow.OnSortItemClickListener
  // Begin----------------------------------//
  // 搜索结果排序
  @Override
  public void onSortSelected(SortType sortType, boolean sortAscending, String title) {
    // The state is stored before refreshSearchResult so the search uses the new sort; the tab
    // label is updated afterwards.
    this.sortType = sortType;
    this.sortAscending = sortAscending;
    sText.setTextColor(Color.parseColor("#787878"));
    secondIndicator.setImageResource(R.drawable.arrow_state_down);
    refreshSearchResult();
    sText.setText(title);
  }

  // 搜索结果筛选
  @Override
  public void onFilterChanged(int rangeType, int filterType, int sortOrder) {
    // All three filter values are replaced together and the filter tab is reset before the search
    // reruns.
    this.sortOrder = sortOrder;
    this.filterType = filterType;
    this.rangeType = rangeType;
    tText.setTextColor(Color.parseColor("#787878"));
    lastIndicator.setImageResource(R.drawable.arrow_state_down);
    refreshSearchResult();
  }

  // ----------------------------------- SearchResultPopWindow.OnSortItemClickListener
  // End----------------------------------------------//

  // -----------------------------------ChooseCourseFragment.OnCourseItemClickListener
  // Begin---------------------//
  @Override
  public void onCourseItemClick(Course course) {
    // The chooser is removed for any click, including a null course; the tab colours are reset
    // below only when a course is present.
    if (courseFragment != null && courseFragment.isAdded()) {
      mFragmentManager.beginTransaction()
          .setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_up)
          .remove(courseFragment)
          .commitAllowingStateLoss();
    }

    if (course != null) {
      // courseName and keyWords both become the course title, so refreshSearchResult sends an
      // empty keyword and searches by course name.
      courseName = course.title;
      titleText.setText(courseName);
      keyWords = courseName;
      refreshSearchResult();
      fText.setTextColor(Color.parseColor("#787878"));
      firstIndicator.setImageResource(R.drawable.arrow_state_down);
      fText.setText(course.title);
      checkedCourse = course.title;
    }
  }

  // ------------------BDLocationListener Begin-------------------///
  @Override
  public void onReceiveLocation(BDLocation location) {
    // Stopped on every callback, so each startLocation call yields one result.
    if (locationClient != null) {
      locationClient.stop();
    }
    // When the fix fails under distance sort, the method returns without searching:
    // refreshSearchResult would find userLocation still null and start locating again. Other sorts
    // search even without a location.
    if (BaiduLbsUtils.isValidCode(location.getLocType())) {
      userLocation = new LatLng(location.getLatitude(), location.getLongitude());
      resultFragment.setLocation(userLocation);
    } else {
      AppMethods.showToast(R.string.location_failed);
      if (sortType == SortType.DistanceSort) {
        return;
      }
    }
    refreshSearchResult();
  }

  // --------------------------BDLocationListener
  // End-----------------------//
  @Override
  public View createLeftView(Context context, ViewGroup parent) {
    ImageView imageView = TitleBarUtils.createIconView(context);
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    return imageView;
  }

  @Override
  public void onLeftViewAttached(ViewGroup parent) {

  }

  @Override
  public View createRightView(Context context, ViewGroup parent) {
    // The title text is assigned only here. It shows at most six ems and is cut with an ellipsis,
    // and a tap scrolls the result list to the top, like a tap on the title bar.
    titleText = TitleBarUtils.createTitleTextView(context);
    titleText.setSingleLine(true);
    titleText.setMaxEms(6);
    titleText.setEllipsize(TextUtils.TruncateAt.END);
    titleText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // isFastClick filters out rapid repeat taps, and the null check covers a tap that arrives
        // before the result fragment exists.
        if (!ClickUtil.isFastClick() && resultFragment != null) {
          ((ListView) resultFragment.mListView.getRefreshableView()).smoothScrollToPosition(0);
        }
      }
    });
    return titleText;
  }

  @Override
  public void onRightViewAttached(ViewGroup parent) {

  }

  @Override
  public View createCenterView(Context context, ViewGroup parent) {
    return null;
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open chooser; only when none is showing does it leave the activity.
    if (!hideCourseChooser()) {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The order matters here: views are injected before use, and the popup exists before
    // readIntentExtras, so setSortType below can be called on it. The title falls back from the
    // distance-sort label, to keyWords, to courseName. For example, with empty keyWords,
    // courseName "Math" and intelligent sort, the title is "Math".
    super.onCreate(savedInstanceState);
    setContentView(R.layout.search_result_activity);
    ButterKnife.inject(this);
    mTitleBar.setTitleBarListener(this);

    mFragmentManager = getSupportFragmentManager();
    // The result fragment is created fresh each time and added to the shared container; no search
    // is started here.
    resultFragment = new SearchResultFragment();
    mFragmentManager.beginTransaction()
        .add(containerId, resultFragment)
        .commitAllowingStateLoss();
    initSortPopWindow();
    readIntentExtras();
    // 距离排序
    String title = keyWords;
    if (sortType == SortType.DistanceSort) {
      title = getString(R.string.distance_sort);
      sortPopWindow.setSortType(sortType);
    }

    if (TextUtils.isEmpty(title)) {
      title = courseName;
    }
    titleText.setText(title);

    if (!TextUtils.isEmpty(title)) {
      if (searchFlag == false) {
        fText.setText(title);
        checkedCourse = title;
      } else {
        fText.setText("分类");
      }
    }

    // Locating starts on every launch. Its first callback runs the initial search, whether or not
    // the fix succeeded, unless distance sort is active and the fix failed.
    startLocation();
    prefs = getSharedPreferences("layer_data", Context.MODE_PRIVATE);
    showLayerGuide();
  }

  @Override
  protected void onDestroy() {
    // An open popup is dismissed, and location updates stopped, before the activity is torn down.
    if (sortPopWindow != null && sortPopWindow.isShowing()) {
      sortPopWindow.dismiss();
    }
    if(locationClient != null) {
      locationClient.stop();
    }
    super.onDestroy();
  }

  @OnClick(R.id.title_bar)
  protected void scrollToTop() {
    if (!ClickUtil.isFastClick() && resultFragment != null) {
      ((ListView) resultFragment.mListView.getRefreshableView()).smoothScrollToPosition(0);
    }
  }

  @OnClick(R.id.first_layout)
  protected void onChooseCourseClick() {
    showCourseChooser();
  }

  @OnClick(R.id.second_layout)
  protected void showSortMenu() {
    // The sort and filter menus open only if no chooser was showing, so while the chooser is open
    // a tap on either tab only closes it.
    if (!hideCourseChooser() && sortPopWindow != null) {
      sortPopWindow.showSortList(mMenuLayout);
      sText.setTextColor(Color.parseColor("#ff5f19"));
      secondIndicator.setImageResource(R.drawable.arrow_state_up);
    }
  }

  @OnClick(R.id.last_layout)
  protected void showFilterMenu() {
    if (!hideCourseChooser() && sortPopWindow != null) {
      sortPopWindow.showFilterContent(mMenuLayout);
      tText.setTextColor(Color.parseColor("#ff5f19"));
      lastIndicator.setImageResource(R.drawable.arrow_state_up);
    }
  }

  /**
   * Hide course chooser
   *
   * @return An indicator, true-The chooser has hided, false-otherwise
   */
  public boolean hideCourseChooser() {
    // Returns true only when an attached chooser was removed here; in that case the first tab also
    // goes back to grey with a down arrow.
    boolean hided = false;
    if (courseFragment != null && courseFragment.isAdded()) {
      mFragmentManager.beginTransaction()
          .setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_up)
          .remove(courseFragment)
          .commitAllowingStateLoss();
      fText.setTextColor(Color.parseColor("#787878"));
      firstIndicator.setImageResource(R.drawable.arrow_state_down);
      hided = true;
    }
    return hided;
  }
}
