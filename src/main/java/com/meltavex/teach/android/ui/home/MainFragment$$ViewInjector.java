/*
 * Binds a MainFragment to its inflated layout. inject looks up the pull-to-refresh list by id and
 * stores it in the fragment's field. It then attaches debounced click listeners to three views,
 * which forward to the fragment's title, search and share handlers. reset clears the stored list
 * reference.
 */
package com.meltavex.teach.android.ui.home;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;

public class MainFragment$$ViewInjector {
    /**
     * Each findRequiredView call carries a string naming the field or method it serves, so a
     * missing id is reported under that name. The cast expects the list id to be a
     * RenrenPullToRefreshListView.
     */
    public static void inject(final ButterKnife.Finder finder, final com.meltavex.teach.android.ui.home.MainFragment target, Object source) {
    	target.mTeacherListView = (com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView)finder.findRequiredView(source, R.id.main_fragment_list_view, "field 'mTeacherListView'");
    	
    	finder.findRequiredView(source, R.id.title_set, "method 'titleClick'").setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                        android.view.View view) {
                        target.titleClick();
                    }
                });
    	finder.findRequiredView(source, R.id.title_text, "method 'clickSeachView'").setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                        android.view.View view) {
                        target.clickSeachView();
                    }
                });
    	finder.findRequiredView(source, R.id.share_btn, "method 'clickRightView'").setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                        android.view.View view) {
                        target.clickRightView();
                    }
                });
    	
    }

    /**
     * Only the list field is nulled; the three click listeners stay attached to their views.
     */
    public static void reset(com.meltavex.teach.android.ui.home.MainFragment target) {
    	target.mTeacherListView = null;
    }
}
