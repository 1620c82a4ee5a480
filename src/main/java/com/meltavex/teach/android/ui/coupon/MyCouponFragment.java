/*
 * Shows the current user's coupons in a pull-to-refresh list headed by an add-coupon row, and in
 * select mode lets the user pick a coupon and return it as the activity result. onCreateView reads
 * the arguments, builds the adapter and loading dialog, then shows the cached list. onResume and
 * pull-down set reloadPending and fetch page 0, while load-more fetches the next page of ten. Each
 * network result goes through parseAndShow to showCoupons, which replaces or appends rows on the
 * UI handler; onLoadFinished then clears reloadPending, stops the list's spinners and dismisses
 * the dialog.
 */
package com.meltavex.teach.android.ui.coupon;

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
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.BaseFragment;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.JsonFileUtil;
import com.meltavex.teach.android.utils.Methods;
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
import java.util.List;

public class MyCouponFragment extends BaseFragment
		implements
			OnPullDownListener,
			ITitleBar {
	@InjectView(value = R.id.double_titlebar) TitleBar mTitleBar;
	@InjectView(value = R.id.my_coupon_list) RenrenPullToRefreshListView mCouponList;
	
	private View headerView;
	CouponAdapter couponAdapter;
	Dialog dialog;
	
	/**
	 * Set from the arguments. When true, the list asks for the coupons usable with teacherId and
	 * favoriteId, rows become selectable, and the cache is neither read nor written.
	 */
	boolean isFromSelect = false;
	long favoriteId = -1;
	long teacherId = -1;
	/**
	 * Coupon id passed in by the caller, -1 when none was given; clicking this same coupon returns
	 * RESULT_OK without a selected_coupon extra.
	 */
	long selectedId = -1;
	/**
	 * True while a page-0 reload is outstanding. The next network result then replaces the list
	 * instead of appending, and outside select mode that result is also saved to the cache file.
	 */
	boolean reloadPending = false;
	
	public static void launch(Context context) {
		Bundle args = new Bundle();
		args.putBoolean("is_from_select", false);
		TerminalActivity.start(context, MyCouponFragment.class, args);
	}
	
	/**
	 * Opens the fragment in select mode, carrying the ids that loadPage sends and that the adapter
	 * uses to mark the current choice.
	 */
	public static void launchForResult(Fragment context, int requestCode, long teacherId, long favoriteId, long selectedCouponId) {
		Bundle args = new Bundle();
		args.putBoolean("is_from_select", true);
		args.putLong("teacher_id", teacherId);
		args.putLong("favorite_id", favoriteId);
		args.putLong("selected_id", selectedCouponId);
		TerminalActivity.startFragmentForResult(context, MyCouponFragment.class, args, requestCode);
	}

	/**
	 * Returns without showing anything when value is null or not a JsonObject. A missing or empty
	 * coupons array still yields an empty list, which replaces the rows on a reload; hasMore is
	 * true for any nonzero number.
	 */
	private void parseAndShow(JsonValue value, boolean isFromCache) {
		if (value == null || !(value instanceof JsonObject)) {
			return;
		}
		
		JsonObject obj = (JsonObject) value;
		JsonObject data = obj.getJsonObject("data");
		JsonArray couponsArray = data.getJsonArray("coupons");
		boolean hasMore = data.getLong("hasMore") != 0;
		List<CouponItem> couponItemList = new ArrayList<CouponItem>();
		
		int size = 0;
		if (couponsArray != null && (size = couponsArray.size()) > 0) {
			for (int i = 0; i < size; i++) {
				couponItemList.add(CouponItem.fromJson((JsonObject) couponsArray.get(i)));
			}
		}
		
		showCoupons(couponItemList, hasMore, isFromCache);
	}
	
	/**
	 * Skipped once the fragment is detached. Cached data always replaces the rows. Network data
	 * replaces them only for a pending reload, clearing the flag; otherwise it is appended, so
	 * page 2 adds to pages 0 and 1.
	 */
	private void showCoupons(final List staffItemList, final boolean hasMore, final boolean isFromCache) {
		if (staffItemList != null && getActivity() != null) {
			AppInfo.getUiHandler().post(new Runnable() {
				
				@Override
				public void run() {
					if (isFromCache) {
						couponAdapter.setData(staffItemList);
					} else {
						if (reloadPending) {
							reloadPending = false;
							couponAdapter.setData(staffItemList);
						} else {
							couponAdapter.addData(staffItemList);
						}
					}
					
					// 设置分页的状况
					if (hasMore) {
						mCouponList.enableLoadMore();
					} else {
						mCouponList.disableLoadMore();
					}
					Methods.dismissDialog(getActivity(), dialog);
				}
			});
		}
	}

	/**
	 * Requests one page of ten, where pageNum 0 is the first page. The callback ends in
	 * onLoadFinished even for error or non-object replies, so any reply closes the dialog and the
	 * spinners.
	 */
	private void loadPage(int pageNum) {
		INetResponse response = new INetResponse() {
			
			@Override
			public void onResponse(INetRequest req, JsonValue obj) {
				if (obj instanceof JsonObject) {
			        final JsonObject result = (JsonObject) obj;
					if (ServiceError.checkResult(result)) {
						// Only a successful first-page reload outside select mode is cached, keyed
						// by user id, for loadCache to show on the next open.
						if (reloadPending && !isFromSelect) {
							JsonFileUtil.saveJsonWithSuffix("MyCoupons", String.valueOf(UserInfo.getInstance().getUserId2()), result);
						}
						parseAndShow(result, false);
					}
				}
				// Its runnable is posted after the one from showCoupons, so the flag it clears has
				// already been used to choose between replacing and appending.
				onLoadFinished();
			}
		};
		
		if (isFromSelect) {
			ServiceProvider.getCanUseCoupons(favoriteId, teacherId, pageNum, 10, response);
		} else {
			ServiceProvider.getAllCoupons(pageNum, 10, response);
		}
	}
	
	private void initViews() {
		// Needs isFromSelect and selectedId, so readArguments must run first.
		couponAdapter = new CouponAdapter(getActivity(), isFromSelect, selectedId);
		
		((ListView) mCouponList.getRefreshableView()).addHeaderView(headerView);
		((ListView) mCouponList.getRefreshableView()).setAdapter(couponAdapter);
		mCouponList.setOnPullDownListener(this);
		mCouponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (isFromSelect && !ClickUtil.isFastDoubleClick()) {
					// Positions include the header rows: with one header, a tap at position 3 is
					// adapter item 2. Rows of view type 0 cannot be selected.
					int headerViewsCount = ((ListView) mCouponList.getRefreshableView()).getHeaderViewsCount();
					position = position - headerViewsCount;
					if (position >= 0 && position < couponAdapter.getCount() && couponAdapter.getItemViewType(position) != 0) {
						Intent intent = new Intent();
						CouponItem couponItem = couponAdapter.getCouponItem(position);
						couponAdapter.setSelectedCouponId(couponItem.couponId);
						// Picking the coupon that was already chosen returns RESULT_OK with no
						// coupon extra.
						if (selectedId != couponItem.couponId) {
							intent.putExtra("selected_coupon", couponItem);
						}
						getActivity().setResult(Activity.RESULT_OK, intent);
						getActivity().finish();
					}
				}
			}
		});
		
		((ListView) mCouponList.getRefreshableView()).setDividerHeight(Methods.dipToPx(getActivity(), 10.0F));
		// The header row opens AddCouponFragment; onResume reloads page 0 when this fragment comes
		// back into view.
		headerView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (!ClickUtil.isFastDoubleClick()) {
					TerminalActivity.start(getActivity(), AddCouponFragment.class, null);

				}
			}
		});
		
		// The dialog stays up until data is shown or a network load finishes.
		dialog = Methods.createDialog(getActivity(), getResources().getString(R.string.loading_string));
		Methods.showDialog(getActivity(), dialog);
	}
	
	/**
	 * Outside select mode, the three ids keep their -1 defaults.
	 */
	private void readArguments() {
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			isFromSelect = bundle.getBoolean("is_from_select", false);
			if (isFromSelect) {
				teacherId = bundle.getLong("teacher_id");
				favoriteId = bundle.getLong("favorite_id");
				selectedId = bundle.getLong("selected_id");
			}
		}
	}
	
	/**
	 * In select mode no cache is shown, and the list waits for the network.
	 */
	private void loadCache() {
		if (!isFromSelect) {
			JsonValue value = JsonFileUtil.loadJsonWithSuffix("MyCoupons", String.valueOf(UserInfo.getInstance().getUserId2()));
			parseAndShow(value, true);
		}
	}
	
	/**
	 * Posted to the UI handler whether or not the request succeeded. Clearing reloadPending here
	 * makes a later load-more append its rows.
	 */
	final void onLoadFinished() {
		if (getActivity() != null) {
			AppInfo.getUiHandler().post(new Runnable() {
				
				@Override
				public void run() {
					reloadPending = false;
					mCouponList.refreshComplete();
					mCouponList.loadMoreComplete();
					Methods.dismissDialog(getActivity(), dialog);
				}
			});
		}
	}
	
	@Override
	public View createLeftView(Context context, ViewGroup parent) {
		ImageView ret = TitleBarUtils.createBackView(context);
		// The back button finishes the host activity and ignores fast double taps.
		ret.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastDoubleClick()) {
					getActivity().finish();
				}
			}
		});
		return ret;
	}

	@Override
	public void onLeftViewAttached(ViewGroup leftView) {
		
	}

	@Override
	public View createRightView(Context context, ViewGroup parent) {
		TextView rightTextView = TitleBarUtils.createRightTextView(context);
		// No click listener is attached to this right-hand text.
		rightTextView.setText(getString(R.string.my_coupon_fragmnet_title_right));
		return rightTextView;
	}

	@Override
	public void onRightViewAttached(ViewGroup rightView) {
		
	}

	@Override
	public View createCenterView(Context context, ViewGroup parent) {
		// No center view is supplied.
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_coupon_fragment, null);
		// Binds mTitleBar and mCouponList before they are used below. headerView must exist before
		// initViews adds it, and loadCache needs the adapter that initViews creates.
		ButterKnife.inject(this, view);
		headerView = inflater.inflate(R.layout.add_coupon_header, null);
		
		readArguments();
		mTitleBar.setTitleBarListener(this);
		initViews();
		loadCache();
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads page 0, so a coupon added in AddCouponFragment shows up on return.
		reloadPending = true;
		loadPage(0);
	}

	@Override
	public void onRefresh() {
		reloadPending = true;
		loadPage(0);
	}

	@Override
	public void onLoadMore() {
		// Next zero-based page from the rows held: 20 rows give page 2.
		loadPage(couponAdapter.getCount() / 10);
	}

}
