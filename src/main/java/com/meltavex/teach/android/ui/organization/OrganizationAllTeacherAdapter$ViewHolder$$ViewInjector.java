/*
 * Fills and clears the eight view fields of the adapter's row holder. inject looks up each view in
 * source through the ButterKnife Finder, casts it to the field's type and assigns it.
 * findRequiredView fails with the quoted field description when a view is absent, rather than
 * leaving the field null. reset sets every field back to null.
 */
package com.meltavex.teach.android.ui.organization;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.teach.android.view.RateBarView;

public class OrganizationAllTeacherAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup is independent of the others. A view whose real type differs from the field's type
   * throws ClassCastException at its cast.
   */
  public static void inject(Finder finder, final OrganizationAllTeacherAdapter.ViewHolder target, Object source) {
    target.mTeacherHeadImgAiv = (AutoAttachRecyclingImageView) finder.findRequiredView(source, 2131231579, "field 'mTeacherHeadImgAiv'");
    target.mTeacherNameTv = (TextView) finder.findRequiredView(source, 2131231180, "field 'mTeacherNameTv'");
    target.mTeacherSignatureTv = (TextView) finder.findRequiredView(source, 2131231587, "field 'mTeacherSignatureTv'");
    target.mCommentStarLevelRbv = (RateBarView) finder.findRequiredView(source, 2131230859, "field 'mCommentStarLevelRbv'");
    target.mRecommend = (TextView) finder.findRequiredView(source, 2131231583, "field 'mRecommend'");
    target.mTeacherLl = (LinearLayout) finder.findRequiredView(source, 2131231570, "field 'mTeacherLl'");
    target.mTeacherDistanceTv = (TextView) finder.findRequiredView(source, 2131231584, "field 'mTeacherDistanceTv'");
    target.mTeacherNameLl = (LinearLayout) finder.findRequiredView(source, 2131231585, "field 'mTeacherNameLl'");
  }

  /**
   * Only the references to row views are dropped; the holder itself stays usable.
   */
  public static void reset(OrganizationAllTeacherAdapter.ViewHolder target) {
    target.mTeacherHeadImgAiv = null;
    target.mTeacherNameTv = null;
    target.mTeacherSignatureTv = null;
    target.mCommentStarLevelRbv = null;
    target.mRecommend = null;
    target.mTeacherLl = null;
    target.mTeacherDistanceTv = null;
    target.mTeacherNameLl = null;
  }
}
