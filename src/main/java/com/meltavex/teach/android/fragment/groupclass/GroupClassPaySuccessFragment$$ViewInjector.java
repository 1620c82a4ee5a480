/*
 * Binds the views of GroupClassPaySuccessFragment. inject resolves each required view ID within
 * source, casts it into the fragment's field and attaches one debounced click listener that calls
 * gotoOrder; reset clears those fields.
 */
package com.meltavex.teach.android.fragment.groupclass;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

public class GroupClassPaySuccessFragment$$ViewInjector
{
    /**
     * target is final so the listener created here can call back into it after inject returns.
     */
    public static void inject(butterknife.ButterKnife.Finder finder, final com.meltavex.teach.android.fragment.groupclass.GroupClassPaySuccessFragment target, Object source)
    {
        // Each lookup throws if its ID is absent. mClassInfoLl is cast to RelativeLayout, so the
        // view in the layout must be one.
        target.mGroupClassPaySuccessTb = (com.meltavex.teach.android.titlebar.TitleBar) finder.findRequiredView(source, 2131231153, "field 'mGroupClassPaySuccessTb'");
        target.mPayResultTv = (TextView) finder.findRequiredView(source, 2131231154, "field 'mPayResultTv'");
        target.mClassNameTv = (TextView) finder.findRequiredView(source, 2131231132, "field 'mClassNameTv'");
        target.mClassTotalTimeTv = (TextView) finder.findRequiredView(source, 2131231134, "field 'mClassTotalTimeTv'");
        target.mClassPositionTv = (TextView) finder.findRequiredView(source, 2131231139, "field 'mClassPositionTv'");
        target.mClassInfoLl = (RelativeLayout) finder.findRequiredView(source, 2131231155, "field 'mClassInfoLl'");
        // The quoted method name only appears in the failure message; clicks go to gotoOrder, with
        // rapid repeats suppressed.
        finder.findRequiredView(source, 2131231156, "method 'clickGotoOrderBtn'").setOnClickListener(
                new DebouncingOnClickListener()
                {
                    @Override
                    public void doClick(View p0)
                    {
                        target.gotoOrder();
                    }
                }
        );
    }

    /**
     * The click listener stays in place on its view.
     */
    public static void reset(com.meltavex.teach.android.fragment.groupclass.GroupClassPaySuccessFragment target)
    {
        target.mGroupClassPaySuccessTb = null;
        target.mPayResultTv = null;
        target.mClassNameTv = null;
        target.mClassTotalTimeTv = null;
        target.mClassPositionTv = null;
        target.mClassInfoLl = null;
    }
}
