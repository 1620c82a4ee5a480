/*
 * Inflates one subject tile and looks up its image and name views once, so HomeSubjectsAdapter can
 * reuse the tile as a recycled row and rebind it without further lookups.
 */
package com.meltavex.teach.android.fragment.home;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public class HomeSubjectsAdapter$HomeSubjectHolder {
	final HomeSubjectsAdapter parent;
	LinearLayout container;
	AutoAttachRecyclingImageView image;
	TextView nameText;

	public HomeSubjectsAdapter$HomeSubjectHolder(HomeSubjectsAdapter adapter, LayoutInflater mInflater) {
		parent = adapter;
		container = (LinearLayout) mInflater.inflate(2130903157, null);
		image = (AutoAttachRecyclingImageView) container.findViewById(2131231170);
		nameText = (TextView) container.findViewById(2131231171);
	}
}
