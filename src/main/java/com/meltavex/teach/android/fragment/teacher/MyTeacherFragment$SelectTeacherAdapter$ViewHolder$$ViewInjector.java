/*
 * Fills a row holder's four view fields from a row view by numeric id, and nulls them again in
 * reset. findRequiredView fails when a view is absent and names the field in its message.
 */
package com.meltavex.teach.android.fragment.teacher;

import butterknife.ButterKnife.Finder;

public class MyTeacherFragment$SelectTeacherAdapter$ViewHolder$$ViewInjector {
    public static void inject(Finder finder, com.meltavex.teach.android.fragment.teacher.MyTeacherFragment$SelectTeacherAdapter$ViewHolder target, Object source) {
        target.mTeacherHead = (com.meltavex.mobile.android.img.recycling.view.RoundedImageView) finder.findRequiredView(source, 2131230969, "field 'mTeacherHead'");
        target.mTeacherName = (android.widget.TextView) finder.findRequiredView(source, 2131230970, "field 'mTeacherName'");
        target.mTeacherInfo = (android.widget.TextView) finder.findRequiredView(source, 2131231576, "field 'mTeacherInfo'");
        // The divider is kept as a plain View because the adapter only changes its visibility.
        target.mBottomDivider = finder.findRequiredView(source, 2131231577, "field 'mBottomDivider'");
    }

    /**
     * Clearing the fields drops the holder's references to the row's views.
     */
    public static void reset(com.meltavex.teach.android.fragment.teacher.MyTeacherFragment$SelectTeacherAdapter$ViewHolder target) {
        target.mTeacherHead = null;
        target.mTeacherName = null;
        target.mTeacherInfo = null;
        target.mBottomDivider = null;
    }
}
