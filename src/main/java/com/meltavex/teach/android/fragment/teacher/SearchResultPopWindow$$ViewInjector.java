/*
 * Binds the popup's views to its fields and routes their clicks to its handler methods, as
 * ButterKnife does through this generated class. inject is called once against the inflated root
 * view: it looks up each required view by resource id, casts it to the field's widget type, stores
 * it, and attaches a debouncing click listener. Most bound views get both a field and a handler;
 * the sort list gets only a field and the confirm button gets only a handler. reset clears the
 * stored view fields again.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

public class SearchResultPopWindow$$ViewInjector {
  /**
   * finder resolves ids against source, the inflated root passed in by the window's constructor;
   * the window parameter is final so each anonymous listener can call back into it.
   */
  public static void inject(Finder finder, final SearchResultPopWindow window, Object source) {
    // The description string names the field and method that need this view, so a failed lookup on
    // a missing id can report which binding broke instead of failing silently.
    View view = finder.findRequiredView(source, 2131231685, "field 'mRootView' and method 'onBackClick'");
    window.mRootView = ((RelativeLayout)view);
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            window.onBackClick();
          }
        });
    // The sort list is only stored, with no click binding, because its rows get their own
    // listeners from the adapter.
    window.mSortList = ((ListView)finder.findRequiredView(source, 2131231686, "field 'mSortList'"));
    view = finder.findRequiredView(source, 2131231687, "field 'mFilterContent' and method 'onFilterContentClick'");
    window.mFilterContent = ((LinearLayout)view);
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            window.onFilterContentClick();
          }
        });
    view = finder.findRequiredView(source, 2131231688, "field 'mEnlightenment' and method 'clickEnlightenment'");
    window.mEnlightenment = ((TextView)view);
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            window.clickEnlightenment();
          }
        });
    view = finder.findRequiredView(source, 2131231689, "field 'mInterest' and method 'clickInterest'");
    window.mInterest = ((TextView)view);
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            window.clickInterest();
          }
        });
    view = finder.findRequiredView(source, 2131231690, "field 'mProfession' and method 'clickProfession'");
    window.mProfession = ((TextView)view);
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            window.clickProfession();
          }
        });
    view = finder.findRequiredView(source, 2131231691, "field 'mGradingTest' and method 'clickGradingTest'");
    window.mGradingTest = ((TextView)view);
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            window.clickGradingTest();
          }
        });
    view = finder.findRequiredView(source, 2131231692, "field 'mMale' and method 'onMaleClick'");
    window.mMale = ((TextView)view);
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            window.onMaleClick();
          }
        });
    view = finder.findRequiredView(source, 2131231693, "field 'mFemale' and method 'onFemaleClick'");
    window.mFemale = ((TextView)view);
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            window.onFemaleClick();
          }
        });
    view = finder.findRequiredView(source, 2131231696, "field 'mStuCome' and method 'onStuClick'");
    window.mStuCome = ((TextView)view);
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            window.onStuClick();
          }
        });
    view = finder.findRequiredView(source, 2131231697, "field 'mTeacherGo' and method 'onTeachClick'");
    window.mTeacherGo = ((TextView)view);
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            window.onTeachClick();
          }
        });
    view = finder.findRequiredView(source, 2131231698, "field 'mPlace' and method 'onPlaceClick'");
    window.mPlace = ((TextView)view);
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            window.onPlaceClick();
          }
        });
    // The confirm button is used only for its click handler, so the found view is not kept in any
    // field.
    finder.findRequiredView(source, 2131231699, "method 'onClickOk'").setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            window.onClickOk();
          }
        });
  }
  
  /**
   * Nulls every field that inject stored; the listeners stay attached to the views, and the
   * confirm button has no field to clear.
   */
  public static void reset(SearchResultPopWindow window) {
    window.mRootView = null;
    window.mSortList = null;
    window.mFilterContent = null;
    window.mEnlightenment = null;
    window.mInterest = null;
    window.mProfession = null;
    window.mGradingTest = null;
    window.mMale = null;
    window.mFemale = null;
    window.mStuCome = null;
    window.mTeacherGo = null;
    window.mPlace = null;
  }
}
