/*
 * Binds MainFragment's views. inject looks up the pull-to-refresh list by id and stores it in the
 * target's field, then puts click listeners on three other views that call titleClick,
 * clickSeachView and clickRightView. reset clears only that field.
 */
package com.meltavex.teach.android.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

public class MainFragment$$ViewInjector {
  public static void inject(Finder finder, final MainFragment target, Object source) {
    target.mTeacherListView = (RenrenPullToRefreshListView)finder.findRequiredView(source, 2131231179, "field 'mTeacherListView'");
    // DebouncingOnClickListener drops rapid repeated clicks, so a fast double tap calls the target
    // method once.
    finder.findRequiredView(source, 2131231177, "method 'titleClick'").setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View view) {
            target.titleClick();
          }
        });
    finder.findRequiredView(source, 2131231176, "method 'clickSeachView'").setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View view) {
            target.clickSeachView();
          }
        });
    finder.findRequiredView(source, 2131231178, "method 'clickRightView'").setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View view) {
            target.clickRightView();
          }
        });
  }
  
  /**
   * Only the injected field is cleared here; the click listeners set in inject stay attached to
   * their views.
   */
  public static void reset(MainFragment target) {
    target.mTeacherListView = null;
  }
}
