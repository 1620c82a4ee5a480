/*
 * Looks up the five views of a recommend row by id and casts each into the matching
 * RecommendMasterAdapter.ViewHolder field. A missing id makes findRequiredView throw with the
 * field named in its message, and a view of another type fails at the cast. reset nulls all five
 * fields so the holder stops referencing the row's views. ButterKnife.inject in the ViewHolder
 * constructor uses this class to fill the holder.
 */
package com.meltavex.teach.android.fragment.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.ChronoscopeTextView;

// Generated code from Butter Knife. Do not modify!
public class RecommendMasterAdapter$ViewHolder$$ViewInjector {
  public static void inject(final Finder finder, final RecommendMasterAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.master_head_img_aiv, "field 'mMasterHeadImgAiv'");
    target.mMasterHeadImgAiv = (AutoAttachRecyclingImageView) view;
    view = finder.findRequiredView(source, R.id.master_action_name_tv, "field 'mMasterActionNameTv'");
    target.mMasterActionNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.master_action_condition_tv, "field 'mMasterActionConditionTv'");
    target.mMasterActionConditionTv = (ChronoscopeTextView) view;
    view = finder.findRequiredView(source, R.id.master_action_ll, "field 'mMasterActionLl'");
    target.mMasterActionLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.master_ll, "field 'mMasterLl'");
    target.mMasterLl = (FrameLayout) view;
  }

  public static void reset(RecommendMasterAdapter.ViewHolder target) {
    target.mMasterHeadImgAiv = null;
    target.mMasterActionNameTv = null;
    target.mMasterActionConditionTv = null;
    target.mMasterActionLl = null;
    target.mMasterLl = null;
  }
}
