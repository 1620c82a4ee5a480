/*
 * Binds the five view fields of a CoursesAdapter org card holder to views looked up by numeric id
 * inside a source, and clears them again. inject must run before bindOrgCard reads the fields, and
 * reset sets every one back to null.
 */
package com.meltavex.teach.android.ui.search;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.view.RateBarView;

public class CoursesAdapter$OrgCardViewHolder$$ViewInjector {

    /**
     * Each lookup is required: a missing id makes findRequiredView fail with the quoted field
     * name, and a view of another class fails the cast.
     */
    public static void inject(ButterKnife.Finder finder, CoursesAdapter.OrgCardViewHolder target, Object source) {
        target.orgNameTv = (TextView)finder.findRequiredView(source, 2131231633, "field \'orgNameTv\'");
        target.orgLayout = (LinearLayout)finder.findRequiredView(source, 2131231630, "field \'orgLayout\'");
        target.orgCoursesLayout = (LinearLayout)finder.findRequiredView(source, 2131231634, "field \'orgCoursesLayout\'");
        target.mOrgHeaderImg = (RoundedImageView)finder.findRequiredView(source, 2131231631, "field \'mOrgHeaderImg\'");
        target.orgStarLevelView = (RateBarView)finder.findRequiredView(source, 2131231635, "field \'orgStarLevelView\'");
    }

    public static void reset(CoursesAdapter.OrgCardViewHolder target) {
        target.orgNameTv = null;
        target.orgLayout = null;
        target.orgCoursesLayout = null;
        target.mOrgHeaderImg = null;
        target.orgStarLevelView = null;
    }
}
