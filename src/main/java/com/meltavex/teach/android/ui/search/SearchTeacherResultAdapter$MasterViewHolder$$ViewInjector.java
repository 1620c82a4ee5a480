/*
 * Binds the seven view fields of SearchTeacherResultAdapter.MasterViewHolder to views found by id
 * in a source object, and reset clears them again. inject runs when the holder's constructor calls
 * ButterKnife.inject on a freshly inflated master row.
 */
package com.meltavex.teach.android.ui.search;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;

public class SearchTeacherResultAdapter$MasterViewHolder$$ViewInjector {

    /**
     * Each lookup uses findRequiredView, which fails with the given description naming the field
     * when source lacks the id, so the master row layout must contain all seven ids of the cast
     * types.
     */
    public static void inject(Finder finder, final SearchTeacherResultAdapter.MasterViewHolder target, Object source) {
        target.masterHeadImgAiv = (RoundedImageView) finder.findRequiredView(source, R.id.master_head_img_aiv, "field 'masterHeadImgAiv'");
        target.masterNameTv = (TextView) finder.findRequiredView(source, R.id.master_name_tv, "field 'masterNameTv'");
        target.mteacherCourses = (LinearLayout) finder.findRequiredView(source, R.id.teacher_courses, "field 'mteacherCourses'");
        target.masterTitle1Tv = (TextView) finder.findRequiredView(source, R.id.master_title_1_tv, "field 'masterTitle1Tv'");
        target.masterTitle2Tv = (TextView) finder.findRequiredView(source, R.id.master_title_2_tv, "field 'masterTitle2Tv'");
        target.masterLl = (LinearLayout) finder.findRequiredView(source, R.id.master_ll, "field 'masterLl'");
        target.mTeacherAgencyTv = (ImageView) finder.findRequiredView(source, R.id.teacher_agency_tv, "field 'mTeacherAgencyTv'");
    }

    /**
     * Nulls each field that inject assigned, so the holder stops referencing the row's views.
     */
    public static void reset(SearchTeacherResultAdapter.MasterViewHolder target) {
        target.masterHeadImgAiv = null;
        target.masterNameTv = null;
        target.mteacherCourses = null;
        target.masterTitle1Tv = null;
        target.masterTitle2Tv = null;
        target.masterLl = null;
        target.mTeacherAgencyTv = null;
    }
}
