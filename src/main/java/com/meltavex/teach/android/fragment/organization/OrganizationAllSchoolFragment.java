/*
 * Shows an organization's schools in a paged pull-to-refresh list under a title bar: the left icon
 * finishes the activity, the centre shows the organization name and the right icon shares.
 * onCreateView binds the views and reads the organization arguments. It shows any cached first
 * page, then requests page pageNum. Each successful response is parsed into the shared schools
 * list and handed to the adapter on the UI handler. Pull-down resets pageNum to 0 and load-more
 * advances it, stepping back if that page fails.
 */
package com.meltavex.teach.android.fragment.organization;

import android.app.Dialog;
import android.content.Context;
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
import com.meltavex.teach.android.fragment.login.LoginManager;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.share.ShareModel;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.JsonFileUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.ShareDataHelper;
import com.meltavex.teach.android.utils.UserInfo;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;

import java.util.ArrayList;

public class OrganizationAllSchoolFragment extends Fragment implements ITitleBar, OnPullDownListener
{

	@InjectView(R.id.teach_pull_refresh_doctor_listview)
	protected RenrenPullToRefreshListView mListView;
	OrganizationAllSchoolAdapter schoolAdapter;
	
	/**
	 * Shared by every page: cleared when a first page succeeds or when the cache is parsed; every
	 * other network page appends to it.
	 */
	ArrayList schools=new ArrayList();
	
	Dialog dialog;
	
	private View rootView;
	
	@InjectView(R.id.teach_titlebar)
	TitleBar mTitleBar;
	
	private long organizationId;	
	
	private int pageSize=20;
	
	/**
	 * Zero-based page index sent with each request; onLoadMore raises it before requesting, and a
	 * failed non-zero page lowers it again.
	 */
	int pageNum=0;
	
	

	/**
	 * Set from each network response and read by finishLoading to show or hide the load-more
	 * footer.
	 */
	boolean hasMore = false;
	
	private int dataType=3;
	
	private String organizationName="";
	
	private String headUrl;
	
	private String desc;
	@Override
	public View getLeftView(Context context, ViewGroup container) {

		ImageView view = TitleBarUtils.createIconView(context);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		
		return view;
	}
	@Override
	public void onLeftDetached(ViewGroup container) {
		
	}
	@Override
	public View getCenterView(Context context, ViewGroup container) {
		TextView view = TitleBarUtils.createTitleTextView(context);
		view.setText(organizationName);
		return view;
	}
	@Override
	public void onCenterDetached(ViewGroup container) {
		
	}
	@Override
	public View getRightView(Context context, ViewGroup container) {
		
		
		ImageView view = TitleBarUtils.createIconViewWithResource(context,R.drawable.share_icon_shap);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Taps that ClickUtil reports as a fast double click are ignored.
				if(ClickUtil.isFastDoubleClick()){
					return;
				}
				onShareClicked();
				
			}
		});
		return view;
	
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_organization_all_school,null);
		ButterKnife.inject(this, rootView);
		// Must run before loadCachedSchools, which keys both the cache file and the request on
		// organizationId.
		readArguments();
		
		mTitleBar.setTitleBarListener(this);
		
		final ListView instantListView = mListView.getRefreshableView();
		instantListView.setClipToPadding(false);
		instantListView.setHeaderDividersEnabled(false);
		instantListView.setDrawingCacheEnabled(false);

		instantListView.setFadingEdgeLength(0);
		instantListView.setScrollingCacheEnabled(false);

		instantListView.setHeaderDividersEnabled(false);
		instantListView.setFooterDividersEnabled(false);

		instantListView.setDividerHeight(0);
		
		mListView.setOnPullDownListener(this);
		
		schoolAdapter=new OrganizationAllSchoolAdapter(getActivity());
		
		mListView.setAdapter(schoolAdapter);
		
		// Created before loadCachedSchools, which shows it; the response callback dismisses it.
		dialog=Methods.createLoadingDialog(getActivity(),
				getResources().getString(R.string.loading));
		loadCachedSchools();
		ShareDataHelper.getInstance().loadShareData();
		return rootView;
	
	}
	
	private void readArguments() {
		Bundle arguments = this.getArguments();
		if (arguments != null) {
			// Falls back to -1 when the key is absent; with no arguments at all the id stays 0.
			organizationId = arguments
					.getLong("organization_id", -1);
			organizationName=arguments.getString("organization_name");
			headUrl=arguments.getString("organization_head_url");
			desc=arguments.getString("organization_desc");
		}
	}

	private void loadCachedSchools() {
		// Shows the last saved first page for this id at once with hasMore false; the network
		// reply that follows replaces it.
		JsonValue obj = JsonFileUtil.loadJsonWithSuffix("agencyschool", String.valueOf(organizationId));
		if (obj != null) {
			parseSchools((JsonObject) obj,false);
			updateAdapter();
		}
		Methods.showDialog(getActivity(), dialog);
		requestSchools();
	}

	final void onShareClicked() {
		// Without a logged-in user, sign-in is started instead and nothing is shared on this tap.
		if (!UserInfo.getInstance().isLogin()) {
			LoginManager.getInstance().startSignIn(this);
		} else {
			ShareModel.shareForOrganization(getActivity(),organizationId,headUrl,organizationName,desc);
		}
	}
	
	private void requestSchools() {
		
		ServiceProvider.getOrganizationSchools(organizationId, dataType, pageNum, pageSize, new INetResponse() {
			
			@Override
			public void response(INetRequest req, JsonValue response) {
				// Only a JsonObject that ServiceError accepts counts as loaded; null or any other
				// reply leaves it false.
				boolean loaded = false;
				if (response instanceof JsonObject) {
					JsonObject json = (JsonObject) response;
					if (ServiceError.isSuccess(json)) {
						// A fresh first page clears the list before parsing, so a pull-down
						// refresh does not duplicate rows, and overwrites the cache.
						if (pageNum==0) {
							schools.clear();
							JsonFileUtil.saveJsonWithSuffix("agencyschool", String.valueOf(organizationId), json);
						}
						parseSchools(json,true);
						updateAdapter();
						loaded = true;
					}
				}
				// Undoes onLoadMore's increment so the next load-more asks for the same page
				// again; page 0 has nothing to undo.
				if (!loaded && pageNum > 0) {
					pageNum--;
				}
				dialog.dismiss();
				finishLoading();
			}
		});
	}

	@Override
	public void onPullDownRefresh() {
		 pageNum=0;
		requestSchools();

	}

	@Override
	public void onLoadMore() {
		pageNum++;
		requestSchools();
		
	}

	final void finishLoading() {
		// Nothing is posted once the fragment is no longer attached to an activity.
		if (getActivity() != null) {

			AppInfo.getUiHandler().post(new Runnable() {
				@Override
				public void run() {
					if (hasMore) {
						mListView.showLoadMore();
					} else {

						mListView.hideLoadMore();
					}

					// Both completions are called whichever gesture started the load, so one
					// method ends either indicator.
					mListView.refreshComplete();
					mListView.loadMoreComplete();
				}
			});
		}
	}
	
	private void parseSchools(JsonObject json,Boolean isLoadMore) {
		// Network pages read hasMore and append; the cache path clears the list and assumes no
		// further pages.
		if (isLoadMore) {
			// Only the number 1 means more pages; any other value ends paging.
			hasMore = json.getNum("hasMore") == 1;
		} else {
			schools.clear();
			hasMore = false;
		}
		JsonArray objectList = json.getJsonArray("data");
		// A missing or empty data array adds no rows but keeps hasMore as set above.
		if (objectList != null && objectList.size() > 0) {
			JsonObject json0;
			for (int i = 0, size = objectList.size(); i < size; i++) {
				json0 = (JsonObject) objectList.get(i);
				schools.add(OrganizationSchoolsDataModel.fromJson(json0));
			}

		}
	}
	
	protected void updateAdapter() {
		AppInfo.getUiHandler().post(new Runnable() {
			
			@Override
			public void run() {
				schoolAdapter.setSchools(schools);
			}
		});
		
		
	}
}
