/*
 * Connects OrganizationPhotoFragment to its title bar and pull-to-refresh list. inject looks both
 * views up in source and stores them in the fragment's fields, and reset sets those fields back to
 * null. The fields therefore hold views only between an inject and the next reset. The Finder
 * decides whether source is searched as a View or as an Activity.
 */
package com.meltavex.teach.android.ui.organization;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.ButterKnife;
import butterknife.InjectView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.net.http.HttpProviderWrapper;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.gallery.MyPhotoImageAdapter;
import com.meltavex.teach.android.ui.login.LoginManager;
import com.meltavex.teach.android.ui.photo.PhotoActivity;
import com.meltavex.teach.android.ui.share.ShareModel;
import com.meltavex.teach.android.ui.teacherdetail.TeacherPhotoItem;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.data.ShareDataHelper;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;
import java.util.ArrayList;
import butterknife.internal.DebouncingOnClickListener;

/** Binds OrganizationPhotoFragment's annotated views and handlers from a view or activity source. */
public class OrganizationPhotoFragment$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which throws with the quoted field description
   * rather than storing null when the id is absent. A layout missing either view therefore fails
   * here, before the fragment can read a half-filled state. agencyPhotoTitle is assigned first, so
   * if the list lookup throws, the title field is already set.
   */
  public static void inject(ButterKnife.Finder finder, final OrganizationPhotoFragment target, Object source) {
    target.agencyPhotoTitle = (TitleBar) finder.findRequiredView(source, R.id.agency_photo_title, "field 'agencyPhotoTitle'");
    target.mFragmentListView = (RenrenPullToRefreshListView) finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mFragmentListView'");
  }

  /**
   * Nulling both references lets the old view tree be collected. Any code reading these fields
   * after reset sees null until inject runs again.
   */
  public static void reset(OrganizationPhotoFragment target) {
    target.agencyPhotoTitle = null;
    target.mFragmentListView = null;
  }
}
