/*
 * Copies the view-holder widgets out of an inflated master row into the holder's fields and can
 * null them again. The inject entry takes a Finder plus a source object; ButterKnife.inject in the
 * ViewHolder constructor uses it to fill the five annotated fields. Each lookup casts to the
 * field's declared widget type. reset drops all five references.
 */
package com.meltavex.teach.android.ui.home;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.count.ChronoscopeTextView;

public class RecommendMasterAdapter$ViewHolder$$ViewInjector {
	/**
	 * Every lookup is required, so ButterKnife fails at inject time if the row layout lacks any of
	 * these ids. The quoted field name only labels that error.
	 */
	public static void inject(Finder finder, RecommendMasterAdapter.ViewHolder target, Object source) {
		target.mMasterHeadImgAiv = ((AutoAttachRecyclingImageView)finder.findRequiredView(source, R.id.master_head_img, "field 'mMasterHeadImgAiv'"));
		target.mMasterActionNameTv = ((TextView)finder.findRequiredView(source, R.id.master_action_name, "field 'mMasterActionNameTv'"));
		target.mMasterActionConditionTv = ((ChronoscopeTextView)finder.findRequiredView(source, R.id.master_action_condition, "field 'mMasterActionConditionTv'"));
		target.mMasterActionLl = ((LinearLayout)finder.findRequiredView(source, R.id.master_action_ll, "field 'mMasterActionLl'"));
		target.mMasterLl = ((FrameLayout)finder.findRequiredView(source, R.id.master_ll, "field 'mMasterLl'"));
	}

	/**
	 * Sets the same five fields back to null so the holder no longer points at the row's widgets.
	 */
	public static void reset(RecommendMasterAdapter.ViewHolder target) {
		target.mMasterHeadImgAiv = null;
		target.mMasterActionNameTv = null;
		target.mMasterActionConditionTv = null;
		target.mMasterActionLl = null;
		target.mMasterLl = null;
	}
}
