/*
 * Shows the user's coupons in a pull-to-refresh list, either for browsing or, when opened through
 * startForSelect, for picking one coupon that is handed back as the activity result. onCreateView
 * reads the arguments, builds the adapter, shows a loading dialog and, in browse mode, fills the
 * list from a per-user cache. onResume and pull-down set needsRefresh and request page 0, and
 * pull-up requests the next page. Server replies pass through loadCouponsFromJson into
 * showCoupons, which posts to the UI handler and either replaces or appends adapter data.
 * finishLoading then stops the list's progress indicators, clears needsRefresh and dismisses the
 * dialog.
 */
package com.meltavex.teach.android.fragment.coupon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.fragment.BaseFragment;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.JsonFileUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.UserInfo;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券界面
 * 
 * 如果是下拉刷新, 则使用新的数据直接替换掉老的数据, 非选择模式下同时缓存本次刷新的结果.
 */
public class MyCouponFragment extends BaseFragment implements ITitleBar, OnPullDownListener {

  @InjectView RenrenPullToRefreshListView mCouponList;

  @InjectView TitleBar mTitleBar;

  private View emptyView;

  /** 是否用于选择优惠券. */
  boolean isFromSelect = false;
  
  /**
   * Passed to getUsableCoupons in selection mode; browse mode never reads these ids.
   */
  long favoriteId = -1;
  long teacherId = -1;
  
  /** 从别的界面传入的已经选中了的优惠券Id, 默认-1表示没有传入. */
  long selectedId = -1;
  
  /** 是否需要刷新. */
  boolean needsRefresh = false;

  /**
   * Built in initViews, so it exists before cached data or any server reply is shown.
   */
  CouponAdapter couponAdapter;

  /** 加载中 dialog. */
  Dialog dialog;

  /**
   * 优惠券列表.
   * 
   * @param context
   */
  public static void start(Context context) {
    // Browse mode passes no selection ids, so readArguments leaves them at -1.
    Bundle b = new Bundle();
    b.putBoolean("is_from_select", false);
    TerminalActivity.startFragment(context, MyCouponFragment.class, b);
  }
  
  public static void startForSelect(Fragment f, int requestCode, 
      long teacherId, long favoriteId, long selectedId) {
    Bundle b = new Bundle();
    b.putBoolean("is_from_select", true);
    b.putLong("teacher_id", teacherId);
    b.putLong("favorite_id", favoriteId);
    b.putLong("selected_id", selectedId);
    // The chosen coupon comes back through setResult in the item click handler of initViews.
    TerminalActivity.startFragmentForResult(f, MyCouponFragment.class, b, requestCode);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_my_coupons, null);
    ButterKnife.inject(this, v);
    emptyView = inflater.inflate(R.layout.list_view_empty_layout, null);
    // readArguments must run before initViews because the adapter is built from isFromSelect and
    // selectedId, and initViews must run before loadCachedCoupons, which writes into that adapter.
    readArguments();
    mTitleBar.setTitleBarListener(this);
    initViews();
    loadCachedCoupons();
    return v;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Each resume reloads page 0 with needsRefresh set, so the reply replaces whatever list is
    // shown, cached or older.
    needsRefresh = true;
    loadCoupons(0);
  }

  private void initViews() {
    couponAdapter = new CouponAdapter(getActivity(), isFromSelect, selectedId);
    ((ListView)mCouponList.getRefreshableView()).setAdapter(couponAdapter);
    mCouponList.setOnPullDownListener(this);
    mCouponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, final int position,
          long id) {
        // 点击item选中一个, 代表使用了这个优惠券.
        if (isFromSelect) {
          if (!ClickUtil.isFastDoubleClick()) {
            // Click positions include list headers, so they are shifted to adapter indices: with
            // one header, position 3 is item 2. Taps on headers or beyond the data are ignored.
            int pos = position - ((ListView)mCouponList.getRefreshableView()).getHeaderViewsCount();
            if (pos >= 0 && pos < couponAdapter.getCount()) {
              Intent i = new Intent();
              CouponItem c = couponAdapter.getItemAt(pos);
              couponAdapter.setSelectedId(c.couponId);
              // Tapping the coupon that was passed in returns RESULT_OK with no extra. Any other
              // coupon is returned under "selected_coupon".
              if (selectedId != c.couponId) {
                i.putExtra("selected_coupon", c);
              }
              getActivity().setResult(Activity.RESULT_OK, i);
              getActivity().finish();
            }
          }
        }
      }
      
    });
    // 分隔条
    ((ListView)mCouponList.getRefreshableView()).setDividerHeight(Methods.dipToPx(getActivity(), 10.0F));
    ((ListView)mCouponList.getRefreshableView()).setEmptyView(emptyView);
    // Shown once here and dismissed in showCoupons after data is displayed, or in finishLoading.
    dialog = Methods.createLoadingDialog(getActivity(), getResources().getString(R.string.profile_complete_info_dialog_title));
    Methods.showDialog(getActivity(), dialog);
  }
  
  /**
   * 获取传入参数.
   */
  private void readArguments() {
    // Without arguments the fragment stays in browse mode with every id at -1.
    Bundle b = getArguments();
    if (b != null) {
      isFromSelect = b.getBoolean("is_from_select", false);
      if (isFromSelect) {
        teacherId = b.getLong("teacher_id");
        favoriteId = b.getLong("favorite_id");
        selectedId = b.getLong("selected_id");
      }
    }
  }
  
  /** 加载缓存的数据. */
  private void loadCachedCoupons() {
    // Only browse mode reads the cache, which is keyed by the user id. The cached reply is shown
    // with isRefresh true, so it replaces the adapter contents.
    if (!isFromSelect) {
      JsonValue value = JsonFileUtil.readJson("MyCoupons", String.valueOf(UserInfo.getInstance().getUserId2()));
      loadCouponsFromJson(value, true);
    }
  }

  /**
   * 从json中读取数据.
   * 
   * @param value
   * @param isRefresh
   */
  private void loadCouponsFromJson(JsonValue value, boolean isRefresh) {
    // Expects an object whose "data" holds a "coupons" array and a numeric "hasMore", where
    // nonzero means more pages. A null or non-object value shows nothing, while a missing or empty
    // array still passes an empty list on.
    if (value != null && value instanceof JsonObject) {
      JsonObject jo = ((JsonObject)value).getJsonObject("data");
      JsonArray array = jo.getJsonArray("coupons");
      boolean hasMore = (jo.getNum("hasMore") != 0);
      List<CouponItem> data = new ArrayList<CouponItem>();
      if (array != null && array.size() > 0) {
        int size = array.size();
        for (int i = 0; i < size; ++i) {
          data.add(CouponItem.fromJson((JsonObject)array.get(i)));
        }
      }
      showCoupons(data, hasMore, isRefresh);
    }
  }
  
  /**
   * 将数据显示到界面.
   * 
   * @param data
   * @param hasMore
   * @param isRefresh
   */
  private void showCoupons(final List<CouponItem> data, final boolean hasMore, final boolean isRefresh) {
    // A detached fragment has no activity, so the update is dropped.
    if (data == null || getActivity() == null) {
      return;
    }
    // Adapter, list and dialog changes are posted to the UI handler, so this method can be called
    // from a network callback.
    AppInfo.getUiHandler().post(new Runnable() {

      @Override
      public void run() {
        if (isRefresh) {
          couponAdapter.setData(data);
        } else {
          // For server replies, needsRefresh separates a page-0 reload from a load-more. A reload
          // replaces the list and clears the flag, while a load-more appends.
          if (needsRefresh) {
            needsRefresh = false;
            couponAdapter.setData(data);
          } else {
            couponAdapter.appendData(data);
          }
        }
        // hasMore decides whether pull-up loading stays available after this batch.
        if (hasMore) {
          mCouponList.enableLoadMore();
        } else {
          mCouponList.disableLoadMore();
        }
        Methods.dismissDialog(getActivity(), dialog);
      }
      
    });
  }

  /**
   * 加载优惠券.
   * 
   * @param pageId
   */
  private void loadCoupons(int pageId) {
    INetResponse response = new INetResponse() {
      @Override
      public void a(INetRequest r, JsonValue result) {
        // A non-object result, or one flagged as an error, skips parsing but still reaches
        // finishLoading, so the indicators stop and needsRefresh is cleared.
        if (result instanceof JsonObject) {
          JsonObject obj = (JsonObject) result;
          if (ServiceError.noError(obj)) {
            // needsRefresh is still true here because showCoupons and finishLoading clear it only
            // inside posted runnables. As a result, only page-0 reloads in browse mode overwrite
            // the cache, and they store the whole reply in the same shape that loadCouponsFromJson
            // reads back.
            if (needsRefresh && !isFromSelect) {
              JsonFileUtil.writeJson("MyCoupons", String.valueOf(UserInfo.getInstance()
                  .getUserId2()), obj);
            }
            loadCouponsFromJson(obj, false);
          }
        }
        finishLoading();
      }
    };
    // Ten items per page; onLoadMore derives the next page number from this same size.
    int pageSize = 10;
    if (isFromSelect) {
      ServiceProvider.getUsableCoupons(favoriteId, teacherId, pageId, pageSize, response);
    } else {
      ServiceProvider.getMyCoupons(pageId, pageSize, response);
    }
  }
  
  final void finishLoading() {
    if (getActivity() == null) {
      return;
    }
    // Posted after the showCoupons runnable on the same handler, so the replace-or-append choice
    // reads needsRefresh before it is cleared here.
    AppInfo.getUiHandler().post(new Runnable() {
      
      @Override
      public void run() {
        needsRefresh = false;
        // Both the refresh and the load-more indicators are reset, whichever load triggered this
        // call.
        mCouponList.refreshComplete();
        mCouponList.loadMoreComplete();
        Methods.dismissDialog(getActivity(), dialog);
      }
    });
  }


  @Override
  public View createLeftView(Context context, ViewGroup container) {
    ImageView left = TitleBarUtils.createIconView(context);
    left.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // ClickUtil filters out fast repeated taps before the host activity is closed.
        if (!ClickUtil.isFastDoubleClick()) {
          getActivity().finish();
        }
      }
    });
    return left;
  }

  @Override
  public void onLeftViewAttached(ViewGroup container) {
  }

  @Override
  public View createTitleView(Context context, ViewGroup container) {
    TextView center = TitleBarUtils.createTitleTextView(context);
    center.setText(getString(R.string.my_coupon_title));
    return center;
  }

  @Override
  public void onTitleViewAttached(ViewGroup container) {
  }

  @Override
  public View createRightView(Context context, ViewGroup container) {
    TextView right = TitleBarUtils.createLeftTextView(context, "添加");
    right.setTextColor(getResources().getColor(R.color.blue_0099d6));
    right.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!ClickUtil.isFastDoubleClick()) {
          // Opens the add-coupon screen with no arguments.
          TerminalActivity.startFragment(getActivity(), AddCouponFragment.class, null);
        }
      }
    });
    return right;
  }

  @Override
  public void onRefresh() {
    // 下拉刷新, 重新加载.
    needsRefresh = true;
    loadCoupons(0);
  }

  @Override
  public void onLoadMore() {
    // 上拉加载更多.
    int page = couponAdapter.getCount() / 10;
    loadCoupons(page);
  }

}
