/*
 * Binds the photo fragment's list and title bar. inject looks each one up by id through Butter
 * Knife's Finder, casts it into its field, and fails naming the field if the view is missing.
 * reset clears both fields back to null.
 */
package com.meltavex.teach.android.fragment.organization;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

public class OrganizationPhotoFragment$$ViewInjector {
  public static void inject(Finder finder, final OrganizationPhotoFragment target, Object source) {
    target.mFragmentListView = (RenrenPullToRefreshListView) finder.findRequiredView(source, R.id.organizaiton_fragment_listview, "field 'mFragmentListView'");
    target.agencyPhotoTitle = (TitleBar) finder.findRequiredView(source, R.id.agency_photo_title_ll, "field 'agencyPhotoTitle'");
  }

  public static void reset(OrganizationPhotoFragment target) {
    target.mFragmentListView = null;
    target.agencyPhotoTitle = null;
  }
}
