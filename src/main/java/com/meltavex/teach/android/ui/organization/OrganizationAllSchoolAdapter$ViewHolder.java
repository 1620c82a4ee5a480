/*
 * Keeps the four views of one school row so the adapter finds them once per inflated row instead
 * of on every bind.
 */
package com.meltavex.teach.android.ui.organization;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.teach.android.R;

class OrganizationAllSchoolAdapter$ViewHolder {
  @InjectView(R.id.teacherHeadImgAiv) AutoAttachRecyclingImageView teacherHeadImgAiv;
  @InjectView(R.id.agencySchoolName) TextView agencySchoolName;
  @InjectView(R.id.agencySchoolLocation) TextView agencySchoolLocation;
  @InjectView(R.id.locationLogo) ImageView locationLogo;

  OrganizationAllSchoolAdapter$ViewHolder(View view) {
    // The fields stay null until this call, and the given view must contain all four ids.
    ButterKnife.inject(this, view);
  }
}
