/*
 * Holds the views of one home-subject grid cell, inflated from the subject item layout, so the
 * adapter looks them up once per inflated view and not on every bind.
 */
package com.meltavex.teach.android.ui.home;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.teach.android.R;

public class HomeSubjectsAdapter$HomeSubjectHolder {
    AutoAttachRecyclingImageView image;
    TextView title;
    LinearLayout mRootView;
    final HomeSubjectsAdapter adapter;
	


	public HomeSubjectsAdapter$HomeSubjectHolder(HomeSubjectsAdapter adapter, LayoutInflater inflater) {
		this.adapter = adapter;
		// Inflated with a null parent, so the root's layout parameters from the XML are not
		// applied and the list sets them when it adds the view.
		mRootView = (LinearLayout) inflater.inflate(R.layout.home_subject_item, null);
		image = (AutoAttachRecyclingImageView) mRootView.findViewById(R.id.home_subject_image);
		title = (TextView) mRootView.findViewById(R.id.home_subject_title);
	}

}
