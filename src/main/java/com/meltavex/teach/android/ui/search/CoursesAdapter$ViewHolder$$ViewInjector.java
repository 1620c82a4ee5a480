/*
 * Fills the eleven view fields of a CoursesAdapter course-card holder from views looked up by
 * numeric id within a source, and clears them with reset. The holder's constructor calls
 * ButterKnife.inject, which leads here, so every field is set before bindCourse reads it.
 */
package com.meltavex.teach.android.ui.search;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public class CoursesAdapter$ViewHolder$$ViewInjector {

    /**
     * A missing id makes findRequiredView fail with the quoted field name, and a view of another
     * class fails the cast, so the inflated layout must hold all eleven views.
     */
    public static void inject(ButterKnife.Finder finder, CoursesAdapter.ViewHolder target, Object source) {
        target.courseItemLayout = (LinearLayout)finder.findRequiredView(source, 2131231862, "field \'courseItemLayout\'");
        target.courseHead = (RoundedImageView)finder.findRequiredView(source, 2131231555, "field \'courseHead\'");
        target.organizationHead = (ImageView)finder.findRequiredView(source, 2131231556, "field \'organizationHead\'");
        target.courseName = (TextView)finder.findRequiredView(source, 2131230988, "field \'courseName\'");
        target.courseType = (ImageView)finder.findRequiredView(source, 2131231557, "field \'courseType\'");
        target.locationIcon = (AutoAttachRecyclingImageView)finder.findRequiredView(source, 2131231866, "field \'locationIcon\'");
        target.courseLocation = (TextView)finder.findRequiredView(source, 2131231558, "field \'courseLocation\'");
        target.organizationName = (TextView)finder.findRequiredView(source, 2131231559, "field \'organizationName\'");
        target.courseTime = (TextView)finder.findRequiredView(source, 2131231560, "field \'courseTime\'");
        target.coursePrice = (TextView)finder.findRequiredView(source, 2131231058, "field \'coursePrice\'");
        target.courseDistanceTv = (TextView)finder.findRequiredView(source, 2131231864, "field \'courseDistanceTv\'");
    }

    /**
     * Nulls every field, so after reset the holder no longer references any view and must be
     * injected again before binding.
     */
    public static void reset(CoursesAdapter.ViewHolder target) {
        target.courseItemLayout = null;
        target.courseHead = null;
        target.organizationHead = null;
        target.courseName = null;
        target.courseType = null;
        target.locationIcon = null;
        target.courseLocation = null;
        target.organizationName = null;
        target.courseTime = null;
        target.coursePrice = null;
        target.courseDistanceTv = null;
    }
}
