/*
 * Shows a teacher's photos as a grid or as a slide gallery, with an empty panel when there are
 * none. onCreate reads the teacher id, onCreateView binds the views and wires both adapters, and
 * onViewCreated shows the empty state and then requests photos. The reply fills both adapters and
 * calls updateEmptyState. The slideMode flag, toggled by the switch button, decides which of the
 * two views is shown.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.fragment.BaseFragment;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.view.InnerGridView;

public class TeacherPhotoFragment extends BaseFragment {
	
	@InjectView(2131231362)
	InnerGridView mTeacherImageGv;
	@InjectView(2131231332)
	LinearLayout mEmptyLl;
	@InjectView(2131231360)
	TextView mTeacherImageTotalTv;
	@InjectView(2131231359)
	LinearLayout mTeacherImageLl;
	@InjectView(2131231361)
	ImageView switchBrowseModeIv;
	@InjectView(2131231364)
	SlideGallery teacherImageSg;
	@InjectView(2131231365)
	TextView teacherImagePositionTv;
	@InjectView(2131231363)
	LinearLayout slideLl;
	
	/**
	 * Stays 0 when the fragment has no arguments or the key is missing, so the request then goes
	 * out with id 0.
	 */
	private long teacherId = 0;
	
	private boolean slideMode = false;
	
	TeacherPhotoImageAdapter imageAdapter;
	SlideImageAdapter slideAdapter;
	TeacherDetailInformationFragment detailFragment;
	
	public static TeacherPhotoFragment newInstance(long teacherId) {
		TeacherPhotoFragment fragment = new TeacherPhotoFragment();
		Bundle args = new Bundle();
		args.putLong("teacher_id", teacherId);
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * The grid adapter's count serves as the photo count. When there are photos, the current
	 * browse mode is re-applied; when there are none, the whole photo block is hidden whatever the
	 * mode.
	 */
	final void updateEmptyState() {
		if (imageAdapter.getCount() > 0) {
			mEmptyLl.setVisibility(View.GONE);
			mTeacherImageLl.setVisibility(View.VISIBLE);
			updateBrowseMode();
		} else {
			mEmptyLl.setVisibility(View.VISIBLE);
			mTeacherImageLl.setVisibility(View.GONE);
		}
	}
	
	private void requestPhotos() {
		// Each call sends a new request; the grid adapter's setPhotos clears before adding, so a
		// reply replaces the shown photos rather than appending to them.
		ServiceProvider.getTeacherPhotos(teacherId, 0, Integer.MAX_VALUE, new TeacherPhotoFragment$4(this));
	}
	
	@OnClick(2131231361)
	protected void clickSwitch() {
		slideMode = !slideMode;
		updateBrowseMode();
	}
	
	private void updateBrowseMode() {
		if (slideMode) {
			switchBrowseModeIv.setImageResource(R.drawable.v_3_1_teacher_detail_photo_modal_circle);
			slideLl.setVisibility(View.VISIBLE);
			mTeacherImageGv.setVisibility(View.GONE);
			// Every switch into slide mode restarts the gallery at the first image.
			teacherImageSg.setSelection(0);
			teacherImageSg.setAlpha(0.8f);
			teacherImageSg.setAnimationDuration(1000);
			teacherImageSg.setSpacing(Methods.dip2px(teacherImageSg.getContext(), 12.5f));
		} else {
			switchBrowseModeIv.setImageResource(R.drawable.v_3_1_teacher_detail_photo_modal_cube);
			slideLl.setVisibility(View.GONE);
			mTeacherImageGv.setVisibility(View.VISIBLE);
		}
	}
	
	public void setDetailFragment(TeacherDetailInformationFragment detailFragment) {
		this.detailFragment = detailFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			teacherId = bundle.getLong("teacher_id", 0);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.v("fragment", this.toString() + " onCreateView");
		View view = inflater.inflate(R.layout.v_3_1_teacher_detail_photo, null);
		// The minimum height is the screen height minus 160 dp and the status bar. For example,
		// with 1920 px, 480 px and 75 px, that is 1365 px.
		view.setMinimumHeight(AppInfo.screenHeight - Methods.dip2px(AppInfo.getAppContext(), 160.0f) - Methods.statusBarHeight);
		// Must run before the wiring below, since it sets the view fields those lines use.
		ButterKnife.inject(this, view);
		
		imageAdapter = new TeacherPhotoImageAdapter(getActivity());
		mTeacherImageGv.setAdapter(imageAdapter);
		mTeacherImageGv.setOnItemClickListener(new TeacherPhotoFragment$1(this));
		slideAdapter = new SlideImageAdapter(getActivity());
		// The grid is the starting mode, so the switch begins with the cube icon, matching
		// slideMode false.
		switchBrowseModeIv.setImageResource(R.drawable.v_3_1_teacher_detail_photo_modal_cube);
		teacherImageSg.setAdapter(slideAdapter);
		teacherImageSg.setOnItemClickListener(new TeacherPhotoFragment$2(this));
		teacherImageSg.setOnItemSelectedListener(new TeacherPhotoFragment$3(this));
		
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs before any data arrives, so the empty panel shows until the first successful reply
		// fills the adapters.
		updateEmptyState();
		refresh();
	}
	
	public void refresh() {
		requestPhotos();
	}
}
