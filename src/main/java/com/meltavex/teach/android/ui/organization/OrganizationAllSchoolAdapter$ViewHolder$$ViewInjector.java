/*
 * Wires the row holder's four view fields to the views with matching ids inside one inflated row,
 * and nulls them again on reset; inject must run before any of those fields is read.
 */
package com.meltavex.teach.android.ui.organization;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.teach.android.R;

public class OrganizationAllSchoolAdapter$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, OrganizationAllSchoolAdapter$ViewHolder target, Object source) {
    // findRequiredView gets a field description for its failure message, so a row layout lacking
    // one of these ids fails here instead of leaving a null field.
    target.teacherHeadImgAiv = (AutoAttachRecyclingImageView) finder.findRequiredView(source, R.id.teacherHeadImgAiv, "field 'teacherHeadImgAiv'");
    target.agencySchoolName = (TextView) finder.findRequiredView(source, R.id.agencySchoolName, "field 'agencySchoolName'");
    target.agencySchoolLocation = (TextView) finder.findRequiredView(source, R.id.agencySchoolLocation, "field 'agencySchoolLocation'");
    target.locationLogo = (ImageView) finder.findRequiredView(source, R.id.locationLogo, "field 'locationLogo'");
  }

  /**
   * Dropping the references lets the holder stop pinning the row's views.
   */
  public static void reset(OrganizationAllSchoolAdapter$ViewHolder target) {
    target.teacherHeadImgAiv = null;
    target.agencySchoolName = null;
    target.agencySchoolLocation = null;
    target.locationLogo = null;
  }
}
