/*
 * Screen that lists stored teachers for selection. onCreateView builds the list with a header that
 * holds an empty-state view, shows a progress dialog and loads the stored teachers. That load then
 * fetches the server list, whose reply replaces both the stored rows and the shown list. Pulling
 * down refetches through the same response handler, and every reply ends by dismissing the dialog
 * and finishing the refresh. When there are no teachers, the header is sized to nearly fill the
 * screen; otherwise it is collapsed to zero.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.dao.event.BusinessDBEvent;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;

public class SelectTeacherFragment extends Fragment implements ITitleBar,RenrenPullToRefreshListView.OnPullDownListener{

	@InjectView(2131231335) RenrenPullToRefreshListView mMyTeacherListview;
	@InjectView(2131231334) TitleBar mMyTeacherTb;
	private LayoutInflater mInflater;
	/**
	 * Height left for the empty header: the status bar height divided by density and truncated,
	 * plus 100, goes through dipToPx, and the result is subtracted from the screen height. For
	 * example, a status bar of 75 at density 3 gives an argument of 125.
	 */
	private static int headerHeight = (AppInfo.screenHeight - AppMethods.dipToPx((int)(Methods.statusBarHeight/AppInfo.density)+100));
	private static int headerWidth = AppInfo.screenWidth;
	private LinearLayout headerView;
	private LinearLayout emptyView;

	/**
	 * Written by the database load and by the network reply, then copied into the adapter;
	 * package-private so those handlers can reach it.
	 */
	ArrayList<TeacherItem> teachers = new ArrayList<TeacherItem>();
	SelectTeacherFragment$SelectTeacherAdapter adapter;
	Dialog dialog;
	private View rootView;


	@Override
	public void setupLeft(ViewGroup holder) {
		
	}

	@Override
	public View getLeftView(Context context, ViewGroup holder) {
		ImageView back = TitleBarUtils.createIconView(context);
		back.setOnClickListener(new SelectTeacherFragment$2(this));
		return back;
	}

	@Override
	public View getMiddleView(Context context, ViewGroup holder) {
		TextView view= TitleBarUtils.createTitleTextView(context);
		view.setText(getActivity().getResources().getString(R.string.select_teacher));
		return view;
	}

	@Override
	public void setupMiddle(ViewGroup holder) {
		
	}

	@Override
	public View getRightView(Context context, ViewGroup holder) {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		rootView = inflater.inflate(R.layout.my_teacher_layout,null);
		ButterKnife.inject(this, rootView);
		mMyTeacherTb.setTitleBarListener(this);
        adapter = new SelectTeacherFragment$SelectTeacherAdapter(this,getActivity());
		((ListView)mMyTeacherListview.getRefreshableView()).setDivider(null);
		((ListView)mMyTeacherListview.getRefreshableView()).addHeaderView(createHeaderView());
		mMyTeacherListview.setAdapter(adapter);
		mMyTeacherListview.setOnPullDownListener(this);
		dialog = Methods.createProgressDialog(getActivity(), getResources().getString(R.string.pleaze_wait));
		Methods.showDialog(getActivity(),dialog);
		// With flush set to true, the stored list shows first and a server fetch follows.
		loadTeachers(true);
		return rootView;
	}

	private void loadTeachers(boolean flush){
		BusinessDBEvent.sendRequest(new SelectTeacherFragment$1(this, null, flush));
	}

	@Override
	public void onRefresh() {
		// Refetches from the server; the shared handler replaces the list and ends the pull state.
		ServiceProvider.getTeacherList(responseHandler);

	}


	@Override
	public void onMore() {
	}

	final void showHeader() {
		if( headerHeight== 0 ) {
			// 需要计算表头的高度
			AppInfo.initScreenInfo(getActivity());
			headerHeight = (AppInfo.screenHeight - AppMethods.dipToPx((int) (Methods.statusBarHeight / AppInfo.density) + 100));
			headerWidth = AppInfo.screenWidth;
		}
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(headerWidth, headerHeight);
		headerView.setLayoutParams(lp);
		emptyView.setVisibility(View.VISIBLE);
	}
	final void hideHeader() {
			// A zero size collapses the header so only teacher rows take up space.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(0, 0);
			headerView.setLayoutParams(lp);
			emptyView.setVisibility(View.GONE);
	}

	private View createHeaderView() {
		headerView = (LinearLayout) mInflater.inflate(R.layout.school_space_item, null);
		emptyView = (LinearLayout) headerView.findViewById(R.id.layout_teacher_empty);
		// Hides the empty-state image, leaving the rest of the empty view visible.
		emptyView.findViewById(R.id.iv_empty).setVisibility(View.GONE);
		return headerView;
	}

	INetResponse responseHandler = new SelectTeacherFragment$3(this);

	final void finishRefresh() {
		// Posted to the UI handler so that refreshComplete runs on that handler's thread,
		// whichever thread calls this method.
		AppInfo.getUiHandler().post(new SelectTeacherFragment$4(this));
	}
}
