/*
 * Shows the course list passed in the fragment's arguments as a single-choice screen. onCreateView
 * inflates the layout, binds the title bar and list, and passes this fragment to the title bar
 * through setTitleBarListener for a left back icon and a centre title. It then fills the adapter
 * from the "course" argument. Picking a row ends the activity with that row's index, while the
 * back icon ends it without a result.
 */
package com.meltavex.teach.android.fragment.teacher;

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

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;

public class SelectCourseFragment extends Fragment implements ITitleBar{
	private View rootView;
	private SelectCourseFragment$SelectTeacherAdapter adapter;
	@InjectView(R.id.my_teacher_listview) RenrenPullToRefreshListView mMyTeacherListview;
	@InjectView(R.id.my_teacher_tb) TitleBar mMyTeacherTb;
	/**
	 * Starts empty so the field holds a list when no arguments bundle is given.
	 */
	private ArrayList courses = new ArrayList<>();
	
	@Override
	public View getLeftView(Context context, ViewGroup parent) {
		ImageView leftView = TitleBarUtils.createIconView(context);
		leftView.setOnClickListener(new SelectCourseFragment$1(this));
		return leftView;
	}

	@Override
	public void setLeftViewPadding(ViewGroup parent) {
		
	}

	@Override
	public View getCenterView(Context context, ViewGroup parent) {
		TextView textView = TitleBarUtils.createTitleTextView(context);
        textView.setText(getActivity().getResources().getString(R.string.select_course));
		return textView;
	}

	@Override
	public void setCenterViewPadding(ViewGroup parent) {
		
	}

	@Override
	public View getRightView(Context context, ViewGroup parent) {
		// No right-side view, so the title bar receives null here.
		return null;
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.select_course_fragment, null);
		// Must run before the title bar and list are used below, since this call sets both fields.
		ButterKnife.inject(this, rootView);
		mMyTeacherTb.setTitleBarListener(this);
		adapter = new SelectCourseFragment$SelectTeacherAdapter(this, getActivity());
		// Refresh is turned off, so the list only shows what the arguments supplied.
		mMyTeacherListview.setRefreshEnabled(false);
		mMyTeacherListview.setAdapter(adapter);
		((ListView) mMyTeacherListview.getRefreshableView()).setDivider(null);
		Bundle bundle = getArguments();
		if(bundle != null){
			// The list under "course" must hold AppointmentItem objects, because getView casts
			// each item to that type.
			courses = (ArrayList) bundle.getSerializable("course");
			adapter.setCourses(courses);
		}
		return rootView;
	}
}
