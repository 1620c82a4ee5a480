/*
 * Fills a CourseHourDetailAdapter.ViewHolder with the five row views it needs, looking each up by
 * resource id in the given source through ButterKnife's Finder. reset sets the same five fields
 * back to null, which drops the holder's references to those views.
 */
package com.meltavex.teach.android.fragment.favorite;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;

@SuppressWarnings("unused")
public class CourseHourDetailAdapter$ViewHolder$$ViewInjector {
    public static void inject(Finder finder, final CourseHourDetailAdapter.ViewHolder target, Object source) {
        // findRequiredView fails if the id is missing from the source. The quoted field name goes
        // into that failure message, so the field must match the one it describes.
        target.mDate = (TextView) finder.findRequiredView(source, R.id.course_hours_detail_date, "field 'mDate'");
        target.mDuring = (TextView) finder.findRequiredView(source, R.id.course_hours_detail_duringtime, "field 'mDuring'");
        target.mStatus = (TextView) finder.findRequiredView(source, R.id.course_hours_detail_status, "field 'mStatus'");
        target.mShowCanClickIcon = (ImageView) finder.findRequiredView(source, R.id.calss_hours_show_can_click_icon, "field 'mShowCanClickIcon'");
        target.mCourseHourDetailLayout = (LinearLayout) finder.findRequiredView(source, R.id.course_hours_detail_item_layout, "field 'mCourseHourDetailLayout'");
    }

    /**
     * Clears exactly the fields that inject sets.
     */
    public static void reset(CourseHourDetailAdapter.ViewHolder target) {
        target.mDate = null;
        target.mDuring = null;
        target.mStatus = null;
        target.mShowCanClickIcon = null;
        target.mCourseHourDetailLayout = null;
    }
}
