package com.meltavex.teach.android.fragment.courses;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.PullToRefreshScrollView;

public class GroupAppointDetailFragment$$ViewInjector {
    public static void inject(Finder finder, GroupAppointDetailFragment target, Object source) {
        target.courseDetailTb = (TitleBar) finder.a(source, R.id.courseDetailTb, "field 'courseDetailTb'");
        target.teacherHead = (RoundedImageView) finder.a(source, R.id.teacherHead, "field 'teacherHead'");
        target.teacherName = (TextView) finder.a(source, R.id.teacherName, "field 'teacherName'");
        target.courseSubject = (TextView) finder.a(source, R.id.courseSubject, "field 'courseSubject'");
        target.courseAddress = (TextView) finder.a(source, R.id.courseAddress, "field 'courseAddress'");
        target.courseStyle = (TextView) finder.a(source, R.id.courseStyle, "field 'courseStyle'");
        target.appointTime = (TextView) finder.a(source, R.id.appointTime, "field 'appointTime'");
        target.appointHour = (TextView) finder.a(source, R.id.appointHour, "field 'appointHour'");
        target.courseStatus = (TextView) finder.a(source, R.id.courseStatus, "field 'courseStatus'");
        target.classOverBtn = (TextView) finder.a(source, R.id.classOverBtn, "field 'classOverBtn'");
        target.overIllustrateOne = (LinearLayout) finder.a(source, R.id.overIllustrateOne, "field 'overIllustrateOne'");
        target.overIllustrateTwo = (LinearLayout) finder.a(source, R.id.overIllustrateTwo, "field 'overIllustrateTwo'");
        target.scollList = (PullToRefreshScrollView) finder.a(source, R.id.scollList, "field 'scollList'");
    }

    /**
     * Clears exactly the fields that inject sets, so this list and inject must stay in step when a
     * bound view is added or removed.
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
