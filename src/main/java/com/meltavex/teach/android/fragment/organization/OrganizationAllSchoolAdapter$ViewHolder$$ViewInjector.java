/*
 * Fills the five fields of an all-school row holder (head image, name, location, introduction and
 * teacher layout) with views looked up by id in the inflated row. findRequiredView raises an error
 * when any id is missing. reset sets the same five fields back to null, so the holder no longer
 * refers to the row's views.
 */
package com.meltavex.teach.android.fragment.organization;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;

public class OrganizationAllSchoolAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.meltavex.teach.android.fragment.organization.OrganizationAllSchoolAdapter.ViewHolder target, Object source) {
    // Cast to the recycling image view that bindView loads the school picture into.
    target.teacherHeadImgAiv = (com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView) finder.findRequiredView(source, R.id.teacher_head_img_aiv, "field 'teacherHeadImgAiv'");
    target.agencySchoolName = (android.widget.TextView) finder.findRequiredView(source, R.id.agency_school_name, "field 'agencySchoolName'");
    target.agencySchoolLocation = (android.widget.TextView) finder.findRequiredView(source, R.id.agency_school_location, "field 'agencySchoolLocation'");
    target.agencySchoolIntroduce = (android.widget.TextView) finder.findRequiredView(source, R.id.agency_school_introduce, "field 'agencySchoolIntroduce'");
    target.teacherLl = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.teacher_ll, "field 'teacherLl'");
  }

  public static void reset(com.meltavex.teach.android.fragment.organization.OrganizationAllSchoolAdapter.ViewHolder target) {
    target.teacherHeadImgAiv = null;
    target.agencySchoolName = null;
    target.agencySchoolLocation = null;
    target.agencySchoolIntroduce = null;
    target.teacherLl = null;
  }
}
