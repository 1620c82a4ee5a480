/*
 * Binds and unbinds the fragment's title bar and pull-to-refresh list fields. inject looks each
 * view up by resource id in the given source through the ButterKnife finder. reset sets both
 * fields back to null so the fragment stops holding those views.
 */
package com.meltavex.teach.android.fragment.wallet;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

public class MyBankCardFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MyBankCardFragment target, Object source) {
        target.mFragmentTb = (TitleBar) finder.findRequiredView(source, R.id.fragment_tb, "field 'mFragmentTb'");
        target.mFragmentListview = (RenrenPullToRefreshListView) finder.findRequiredView(source, R.id.fragment_listview, "field 'mFragmentListview'");
    }

    public static void reset(MyBankCardFragment target) {
        target.mFragmentTb = null;
        target.mFragmentListview = null;
    }
}
