/*
 * Binds the search fragment's views from a source that ButterKnife's Finder looks up. The title
 * bar, search field, confirm button and expandable list are stored into the fragment's fields, and
 * two click listeners are attached. inject must run before the fragment reads any of those fields,
 * and reset undoes the field binding.
 */
package com.meltavex.teach.android.fragment.courses;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.SearchEditText;

public class SearchCourseListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SearchCourseListFragment target, Object source) {
    target.mTitleBar = (TitleBar)finder.findRequiredView(source, 2131231294, "field 'mTitleBar'");
    target.mSearch = (SearchEditText)finder.findRequiredView(source, 2131231295, "field 'mSearch'");
    View view = finder.findRequiredView(source, 2131231178, "field 'mOkButton' and method 'clickRightView'");
    target.mOkButton = (TextView)view;
    view.setOnClickListener(new SearchCourseListFragment$$ViewInjector$1(target));
    target.mList = (ExpandableListView)finder.findRequiredView(source, 2131231078, "field 'mList'");
    // This view is looked up only to receive the listener that calls onBackClick; no field keeps
    // it.
    finder.findRequiredView(source, 2131230750, "method 'clickLeftView'").setOnClickListener(new SearchCourseListFragment$$ViewInjector$2(target));
  }
  
  /**
   * Only the four fields are nulled; the listeners set in inject stay on their views.
   */
  public static void reset(SearchCourseListFragment target) {
    target.mTitleBar = null;
    target.mSearch = null;
    target.mOkButton = null;
    target.mList = null;
  }
}
