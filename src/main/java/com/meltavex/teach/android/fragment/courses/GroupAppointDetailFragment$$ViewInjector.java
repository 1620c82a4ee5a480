/*
 * Binds the detail fragment's view fields to views found by resource id, and later clears them.
 * inject fills all thirteen fields from a source, which in the fragment is the inflated layout.
 * reset nulls the same thirteen fields so the fragment no longer holds its views. inject must run
 * before the fragment reads any of these fields.
 */
package com.meltavex.teach.android.fragment.courses;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.PullToRefreshScrollView;

public class GroupAppointDetailFragment$$ViewInjector {
    /**
     * Each lookup goes through findRequiredView, which fails and names the quoted field when the
     * id is absent, so no field is left null. Each cast fails if the layout holds a different view
     * type at that id.
     */
    public static void inject(Finder finder, GroupAppointDetailFragment target, Object source) {
        target.courseDetailTb = (TitleBar) finder.findRequiredView(source, R.id.courseDetailTb, "field 'courseDetailTb'");
        target.teacherHead = (RoundedImageView) finder.findRequiredView(source, R.id.teacherHead, "field 'teacherHead'");
        target.teacherName = (TextView) finder.findRequiredView(source, R.id.teacherName, "field 'teacherName'");
        target.courseSubject = (TextView) finder.findRequiredView(source, R.id.courseSubject, "field 'courseSubject'");
        target.courseAddress = (TextView) finder.findRequiredView(source, R.id.courseAddress, "field 'courseAddress'");
        target.courseStyle = (TextView) finder.findRequiredView(source, R.id.courseStyle, "field 'courseStyle'");
        target.appointTime = (TextView) finder.findRequiredView(source, R.id.appointTime, "field 'appointTime'");
        target.appointHour = (TextView) finder.findRequiredView(source, R.id.appointHour, "field 'appointHour'");
        target.courseStatus = (TextView) finder.findRequiredView(source, R.id.courseStatus, "field 'courseStatus'");
        target.classOverBtn = (TextView) finder.findRequiredView(source, R.id.classOverBtn, "field 'classOverBtn'");
        target.overIllustrateOne = (LinearLayout) finder.findRequiredView(source, R.id.overIllustrateOne, "field 'overIllustrateOne'");
        target.overIllustrateTwo = (LinearLayout) finder.findRequiredView(source, R.id.overIllustrateTwo, "field 'overIllustrateTwo'");
        target.scollList = (PullToRefreshScrollView) finder.findRequiredView(source, R.id.scollList, "field 'scollList'");
    }

    /**
     * Sets every field that inject filled back to null. It changes only the target's references
     * and does nothing to the views themselves.
     */
    public static void reset(GroupAppointDetailFragment target) {
        target.courseDetailTb = null;
        target.teacherHead = null;
        target.teacherName = null;
        target.courseSubject = null;
        target.courseAddress = null;
        target.courseStyle = null;
        target.appointTime = null;
        target.appointHour = null;
        target.courseStatus = null;
        target.classOverBtn = null;
        target.overIllustrateOne = null;
        target.overIllustrateTwo = null;
        target.scollList = null;
    }
}
