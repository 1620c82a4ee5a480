/*
 * Screen listing a teacher's course packages in a pull-to-refresh list. It starts from the rows,
 * teacher id and hasMore passed in its arguments. After that, pull-down reloads page 0 and
 * load-more asks for the next page, 20 rows at a time. Both requests are answered by one shared
 * callback that fills courses and posts UI updates. A broadcast receiver registered when the view
 * is created closes the hosting activity on either of two actions.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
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

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView$OnPullDownListener;

import java.util.ArrayList;

public class NewSelectCourseFragment extends Fragment implements ITitleBar,
		RenrenPullToRefreshListView$OnPullDownListener {
	private View rootView;
	/**
	 * Read from the teacher_id argument and sent with every course-list request.
	 */
	long teacherId;
	@InjectView(R.id.my_teacher_listview)
	RenrenPullToRefreshListView mMyTeacherListview;
	@InjectView(R.id.my_teacher_tb)
	TitleBar mMyTeacherTb;
	NewSelectCourseFragment$SelectTeacherAdapter adapter;
	/**
	 * Zero-based page index: reset to 0 on refresh and raised by one before each load-more
	 * request.
	 */
	private int page = 0;
	/**
	 * 1 enables load-more. It starts as the hasMore argument, or -1 when that is absent, and each
	 * successful response overwrites it.
	 */
	int hasMore;
	/**
	 * True while the pending request is a refresh, which tells the callback to clear the list
	 * before adding rows.
	 */
	boolean refreshing;
	LoadOptions loadOptions = LoadOptions.newInstance();
	/**
	 * Shared with the response callback, which clears it or appends to it; the adapter keeps its
	 * own copy.
	 */
	ArrayList courses;

	private BroadcastReceiver finishReceiver = new NewSelectCourseFragment$1(this);

	@Override
	public View getRightView(Context context, ViewGroup viewGroup) {
		return null;
	}

	@Override
	public View getLeftView(Context context, ViewGroup viewGroup) {
		ImageView backImageView = TitleBarUtils.getBackView(context);
		backImageView.setOnClickListener(new NewSelectCourseFragment$3(this));
		return backImageView;
	}

	@Override
	public View getMiddleView(Context context, ViewGroup viewGroup) {
		TextView titleTextView = TitleBarUtils.getTitleView(context);
		titleTextView.setText(getActivity().getResources().getString(
				R.string.teacher_title_course_package));
		return titleTextView;
	}

	@Override
	public void layoutLeftView(ViewGroup view) {

	}

	@Override
	public void layoutMiddleView(ViewGroup view) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.fragment_new_select_teacher_course, null);
		// Fields must be bound here before the title bar and list are used below.
		ButterKnife.inject(this, rootView);
		// 给titlebar设置监听
		mMyTeacherTb.setTitleBarListener(this);
		adapter = new NewSelectCourseFragment$SelectTeacherAdapter(this, getActivity());
		mMyTeacherListview.setAdapter(adapter);
		((ListView) mMyTeacherListview.getRefreshableView()).setDivider(null);
		mMyTeacherListview.setOnPullDownListener(this);
		((ListView) mMyTeacherListview.getRefreshableView())
				.setClipToPadding(false);
		((ListView) mMyTeacherListview.getRefreshableView()).setPadding(0,
				Methods.dip2px(getActivity(), 15.0F), 0, 0);
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			teacherId = bundle.getLong("teacher_id");
			hasMore = bundle.getInt("hasMore", -1);
			// Load-more is enabled only when hasMore is 1; otherwise nothing here turns it off.
			if (hasMore == 1) {
				mMyTeacherListview.enableLoadMore();
			}
			courses = (ArrayList) bundle.getSerializable("courses");
			if (courses != null) {
				adapter.setItems(courses);
			}
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("finish_self_action");
		intentFilter.addAction("yueke_success");
		// Unregistered in onDestroy, so the receiver stays active from view creation until the
		// fragment is destroyed.
		getActivity().registerReceiver(finishReceiver, intentFilter);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(finishReceiver);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		page = 0;
		refreshing = true;
		ServiceProvider.getTeacherCourseList(responseCallback, teacherId, page, 20, false);
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// Raised before the request, so with the first page at 0 the first load-more asks for page
		// 1.
		page++;
		refreshing = false;
		ServiceProvider.getTeacherCourseList(responseCallback, teacherId, page, 20, false);
	}

	private INetResponse responseCallback = new NewSelectCourseFragment$2(this);

	/**
	 * Posts the indicator update through the shared app handler, so it runs after posts made to it
	 * earlier, such as refreshAdapter's.
	 */
	public void onLoadFinished() {
		AppInfo.getHandler().post(new NewSelectCourseFragment$4(this));
	}

	final void refreshAdapter() {
		AppInfo.getHandler().post(new NewSelectCourseFragment$5(this));
	}
}
