/*
 * Connects ChooseInterestSubjectFragment to six views of its layout, among them the search box,
 * the expandable course list and the search result list. Taps on result rows become calls to
 * onCourseItemClick. inject must run once the layout exists. reset drops the view fields but not
 * the item listener.
 */
package com.meltavex.teach.android.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.utils.FriendsDrawableSpan;
import com.meltavex.teach.android.utils.data.CoursesDataHelper;
import com.meltavex.teach.android.utils.pinyin.BaseSearchItem;
import com.meltavex.teach.android.utils.pinyin.PinyinSearch;
import com.meltavex.teach.android.utils.pinyin.PinyinUtils;
import com.meltavex.teach.android.view.SelectedEditText;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import butterknife.internal.DebouncingOnClickListener;

/** Binds ChooseInterestSubjectFragment's annotated views and handlers from a view or activity source. */
public class ChooseInterestSubjectFragment$$ViewInjector {
  /**
   * All six lookups are required, so the layout must contain every id. The first one missing
   * throws and stops the remaining assignments and the listener setup.
   */
  public static void inject(ButterKnife.Finder finder, final ChooseInterestSubjectFragment target, Object source) {
    target.mMainLayout = (LinearLayout) finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
    target.mTitleBar = (TitleBar) finder.findRequiredView(source, R.id.titlebar, "field 'mTitleBar'");
    target.mSearchView = (SelectedEditText) finder.findRequiredView(source, R.id.search_tv, "field 'mSearchView'");
    target.mCourseList = (ExpandableListView) finder.findRequiredView(source, R.id.course_list, "field 'mCourseList'");
    // search_result_list is looked up a second time, cast to AdapterView, so that it can receive
    // the item listener. Both lookups return the same ListView.
    target.mSearchResultList = (ListView) finder.findRequiredView(source, R.id.search_result_list, "field 'mSearchResultList'");
    target.mSearchEmptyText = (TextView) finder.findRequiredView(source, R.id.search_empty, "field 'mSearchEmptyText'");
    ((AdapterView<?>) finder.findRequiredView(source, R.id.search_result_list, "method 'onCourseItemClick'")).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      // The arguments pass through unchanged. position and id are what the ListView reports, so
      // any header rows added to the list count in position.
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        target.onCourseItemClick(parent, view, position, id);
      }
    });
  }

  /**
   * The item listener set in inject is not removed here. It keeps its reference to the fragment
   * for as long as the list view exists.
   */
  public static void reset(ChooseInterestSubjectFragment target) {
    target.mMainLayout = null;
    target.mTitleBar = null;
    target.mSearchView = null;
    target.mCourseList = null;
    target.mSearchResultList = null;
    target.mSearchEmptyText = null;
  }
}
