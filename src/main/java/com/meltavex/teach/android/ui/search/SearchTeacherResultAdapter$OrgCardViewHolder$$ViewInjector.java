/*
 * Fills the five view fields of SearchTeacherResultAdapter.OrgCardViewHolder from ids in an
 * organisation card row, and nulls them again in reset. The holder's constructor reaches inject
 * through ButterKnife.inject.
 */
package com.meltavex.teach.android.ui.search;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.RateBarView;

public class SearchTeacherResultAdapter$OrgCardViewHolder$$ViewInjector {

    /**
     * findRequiredView fails, naming the field through its description, if an id is absent, so the
     * card layout needs all five ids with matching view types.
     */
    public static void inject(Finder finder, final SearchTeacherResultAdapter.OrgCardViewHolder target, Object source) {
        target.orgNameTv = (TextView) finder.findRequiredView(source, R.id.org_name_tv, "field 'orgNameTv'");
        target.orgLayout = (LinearLayout) finder.findRequiredView(source, R.id.org_layout, "field 'orgLayout'");
        target.orgCoursesLayout = (LinearLayout) finder.findRequiredView(source, R.id.org_courses_layout, "field 'orgCoursesLayout'");
        target.mOrgHeaderImg = (RoundedImageView) finder.findRequiredView(source, R.id.org_head_img_aiv, "field 'mOrgHeaderImg'");
        target.orgStarLevelView = (RateBarView) finder.findRequiredView(source, R.id.org_star_level_rbv, "field 'orgStarLevelView'");
    }

    /**
     * Clears every field inject assigned.
     */
    public static void reset(SearchTeacherResultAdapter.OrgCardViewHolder target) {
        target.orgNameTv = null;
        target.orgLayout = null;
        target.orgCoursesLayout = null;
        target.mOrgHeaderImg = null;
        target.orgStarLevelView = null;
    }
}
