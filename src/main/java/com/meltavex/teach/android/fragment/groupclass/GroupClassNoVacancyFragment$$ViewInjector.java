/*
 * Binds the views of GroupClassNoVacancyFragment. inject looks up each required view by ID inside
 * source, casts it into the matching fragment field, and attaches two debounced click listeners
 * that call the fragment's finishActivity and finishWithBroadcast. reset clears the view fields
 * again. inject has to run after the layout has been inflated, because every lookup is required.
 */
package com.meltavex.teach.android.fragment.groupclass;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

public class GroupClassNoVacancyFragment$$ViewInjector
{
    /**
     * The finder resolves IDs against source, which here is the fragment's inflated view. target
     * is final so the anonymous listeners below can still reach it after inject returns.
     */
    public static void inject(butterknife.ButterKnife.Finder finder, final com.meltavex.teach.android.fragment.groupclass.GroupClassNoVacancyFragment target, Object source)
    {
        // findRequiredView throws, naming the description string, when the ID is absent, so a
        // layout without one of these views stops injection instead of leaving a null field.
        target.mNoVacancyTb = (com.meltavex.teach.android.titlebar.TitleBar) finder.findRequiredView(source, 2131231149, "field 'mNoVacancyTb'");
        target.mClassNameTv = (TextView) finder.findRequiredView(source, 2131231132, "field 'mClassNameTv'");
        target.mClassTotalTimeTv = (TextView) finder.findRequiredView(source, 2131231134, "field 'mClassTotalTimeTv'");
        target.mClassEnrollStateTv = (TextView) finder.findRequiredView(source, 2131231147, "field 'mClassEnrollStateTv'");
        target.mClassEnrollEndTimeTv = (TextView) finder.findRequiredView(source, 2131231141, "field 'mClassEnrollEndTimeTv'");
        target.mClassPriceTv = (TextView) finder.findRequiredView(source, 2131231131, "field 'mClassPriceTv'");
        target.mOtherClassLl = (LinearLayout) finder.findRequiredView(source, 2131231150, "field 'mOtherClassLl'");
        // The quoted method name is only used in that failure message; the listener itself calls
        // finishActivity. DebouncingOnClickListener suppresses rapid repeat clicks, so a double
        // tap doesn't finish twice.
        finder.findRequiredView(source, 2131231151, "method 'clickLookMoreClassLl'").setOnClickListener(
                new DebouncingOnClickListener()
                {
                    @Override
                    public void doClick(View p0)
                    {
                        target.finishActivity();
                    }
                }
        );
        finder.findRequiredView(source, 2131231152, "method 'clickReturnTeacherDetailBtn'").setOnClickListener(
                new DebouncingOnClickListener()
                {
                    @Override
                    public void doClick(View p0)
                    {
                        target.finishWithBroadcast();
                    }
                }
        );
    }

    /**
     * Only the field references are cleared; the click listeners stay on their views and keep
     * holding target.
     */
    public static void reset(com.meltavex.teach.android.fragment.groupclass.GroupClassNoVacancyFragment target)
    {
        target.mNoVacancyTb = null;
        target.mClassNameTv = null;
        target.mClassTotalTimeTv = null;
        target.mClassEnrollStateTv = null;
        target.mClassEnrollEndTimeTv = null;
        target.mClassPriceTv = null;
        target.mOtherClassLl = null;
    }
}
