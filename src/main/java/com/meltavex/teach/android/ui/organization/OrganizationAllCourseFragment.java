/*
 * Shows all courses of one organization in a pull-to-refresh list, under a title bar with back,
 * share and name views. onCreateView injects views, reads the organization from the arguments, and
 * sets up the list and dialog. It then shows any cached first page and requests the current page.
 * Responses are parsed into the shared courses list and pushed to the HotCourseAdapter through
 * UI-thread runnables; pageIndex counts loaded pages and hasMore switches load-more. Pulling down
 * reloads page 0, and reaching the end requests pageIndex.
 */
package com.meltavex.teach.android.ui.organization;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.home.HotCourseAdapter;
import com.meltavex.teach.android.ui.home.HotCourseDisplayModel;
import com.meltavex.teach.android.ui.login.LoginManager;
import com.meltavex.teach.android.ui.share.ShareModel;
import com.meltavex.teach.android.utils.JsonFileUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.data.ShareDataHelper;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.util.ArrayList;

public class OrganizationAllCourseFragment extends Fragment
  implements RenrenPullToRefreshListView.OnPullDownListener, ITitleBar
{
  HotCourseAdapter adapter;
  Dialog dialog;
  /**
   * Set only from a network page, where hasMore must equal 1, and reset to false when cached data
   * loads. finishRefresh reads it to toggle load-more.
   */
  boolean hasMore = false;

  @InjectView(R.id.listview)
  protected RenrenPullToRefreshListView mListView;
  @InjectView(R.id.title_bar)
  TitleBar mTitleBar;
  private String organizationName = "";
  private String headUrl;
  private String description;
  /**
   * Stays 0 when there are no arguments and becomes -1 when the arguments lack organization_id. It
   * keys both the course request and the cache file.
   */
  long organizationId;
  /**
   * The next page to request. It is reset to 0 on a first-page response and after login, and
   * incremented after each valid response, so after pages 0 and 1 it is 2.
   */
  int pageIndex = 0;
  private int pageSize = 20;
  /**
   * Parsed courses shared with the response callback and the UI runnables. Page-0 and cached loads
   * clear it before parsing.
   */
  ArrayList courses = new ArrayList();

  // Lets the response callback reach the private appendCourses
  static void doAppendCourses(OrganizationAllCourseFragment fragment, JsonObject json, Boolean append)
  {
    fragment.appendCourses(json, append);
  }

  /**
   * append false comes from the cache path and clears courses and hasMore before parsing. append
   * true comes from the network path and only reads hasMore, keeping existing courses. Each
   * element of data becomes a HotCourseDisplayModel built with this organization's id; a missing
   * or empty array adds nothing.
   */
  private void appendCourses(JsonObject json, Boolean append)
  {
    if (!append.booleanValue())
    {
      this.courses.clear();
      this.hasMore = false;
    }
    else
    {
      // hasMore is read as a number: 1 enables load-more, and any other value disables it.
      this.hasMore = (json.getLong("hasMore") == 1L);
    }
    JsonArray data = json.getJsonArray("data");
    if ((data != null) && (data.size() > 0))
      for (int i = 0; i < data.size(); i++)
      {
        JsonObject item = (JsonObject)data.get(i);
        this.courses.add(HotCourseDisplayModel.fromGroupClassJson(item, this.organizationId));
      }
  }

  private void requestCourses(int page)
  {
    // Each call creates its own callback holding the page, so the callback knows whether it is
    // handling a first page.
    ServiceProvider.getOrganizationCourses(this.organizationId, page, this.pageSize, new OrganizationAllCourseFragment$1(this, page));
  }

  private void readArguments()
  {
    Bundle args = getArguments();
    if (args != null)
    {
      this.organizationId = args.getLong("organization_id", -1L);
      this.organizationName = args.getString("organization_name");
      this.headUrl = args.getString("organization_head_url");
      this.description = args.getString("organization_desc");
    }
  }

  final void finishRefresh()
  {
    // The getActivity check skips the UI post once the fragment is detached, so the list is not
    // touched after the screen is gone.
    if (getActivity() != null)
      AppInfo.getUiHandler().post(new OrganizationAllCourseFragment$3(this));
  }

  private void loadCachedCourses()
  {
    // Reads what a page-0 response saved under the same suffix and id. If nothing is cached, the
    // list stays empty until the network answers.
    JsonValue cached = JsonFileUtil.loadJsonWithSuffix("agencycourse", String.valueOf(this.organizationId));
    if (cached != null)
    {
      appendCourses((JsonObject)cached, Boolean.valueOf(false));
      updateCourseList();
    }
    // The dialog shows even when cached data is on screen, and the response callback dismisses it.
    Methods.showDialog(getActivity(), this.dialog);
    // On a fresh fragment pageIndex is still 0 here, so this fetches the first page.
    requestCourses(this.pageIndex);
  }

  final void shareOrganization()
  {
    // Sharing needs a login; a logged-out tap starts sign-in instead and shares nothing.
    if (!UserInfo.getInstance().isLogin())
    {
      LoginManager.getInstance().startSignIn(this);
      return;
    }
    ShareModel.shareOrg(getActivity(), this.organizationId, this.headUrl, this.organizationName, this.description);
  }

  @Override
  public View createLeftView(Context context, ViewGroup parent)
  {
    ImageView backView = TitleBarUtils.createBackButton(context);
    backView.setOnClickListener(new OrganizationAllCourseFragment$4(this));
    return backView;
  }

  @Override
  public void onLeftViewDetached(ViewGroup parent)
  {
  }

  @Override
  public View createRightView(Context context, ViewGroup parent)
  {
    TextView titleView = TitleBarUtils.createTitleText(context);
    titleView.setText(this.organizationName);
    return titleView;
  }

  @Override
  public void onRightViewDetached(ViewGroup parent)
  {
  }

  @Override
  public View createMiddleView(Context context, ViewGroup parent)
  {
    ImageView shareView = TitleBarUtils.createImageView(context, R.drawable.share_icon);
    shareView.setOnClickListener(new OrganizationAllCourseFragment$5(this));
    return shareView;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Only request code 43978 is handled here; all other codes go to the superclass.
    switch (requestCode)
    {
    default:
      super.onActivityResult(requestCode, resultCode, data);
      return;
    case 43978:
    }
    // -1 is Activity.RESULT_OK. After a sign-in reported through the isLogin extra, the list
    // reloads from page 0, and that response also resets the adapter.
    if ((resultCode == -1) && (data.getBooleanExtra("isLogin", false)))
    {
      this.pageIndex = 0;
      requestCourses(this.pageIndex);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.new_org_all_course_fragment, container, false);
    ButterKnife.inject(this, view);
    // Arguments are read before the title bar listener is set and the first request is sent, since
    // both use organizationName and organizationId.
    readArguments();
    this.mTitleBar.setTitleBarListener(this);
    ListView listView = (ListView)this.mListView.getRefreshableView();
    listView.setClipToPadding(false);
    listView.setHeaderDividersEnabled(false);
    listView.setDrawingCacheEnabled(false);
    listView.setFadingEdgeLength(0);
    listView.setScrollingCacheEnabled(false);
    listView.setHeaderDividersEnabled(false);
    listView.setFooterDividersEnabled(false);
    listView.setDividerHeight(0);
    this.mListView.setOnPullDownListener(this);
    // The runnables in this package clear this adapter and add to it, so it must exist before any
    // response arrives.
    this.adapter = new HotCourseAdapter(getActivity());
    this.mListView.setAdapter(this.adapter);
    this.dialog = Methods.createDefaultDialog(getActivity());
    // This must follow adapter and dialog creation, because it may fill the adapter and it shows
    // the dialog.
    loadCachedCourses();
    ShareDataHelper.getInstance().checkUpdate();
    return view;
  }

  @Override
  public void onPullDownRefresh()
  {
    // A pull-down always asks for page 0, whose response empties the list, replaces the cache and
    // then refills.
    requestCourses(0);
  }

  @Override
  public void onPullDownFinish()
  {
    // Load-more asks for pageIndex, the next page not yet loaded.
    requestCourses(this.pageIndex);
  }

  protected void updateCourseList()
  {
    // The adapter change is posted so it runs on the UI thread, since responses may arrive on
    // another thread.
    AppInfo.getUiHandler().post(new OrganizationAllCourseFragment$2(this));
  }
}
