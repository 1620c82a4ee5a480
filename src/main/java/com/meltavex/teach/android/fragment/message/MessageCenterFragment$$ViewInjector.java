/*
 * Binds the three title bar and list views of a MessageCenterFragment from an inflated layout into
 * its fields, and clears them again. inject must run before the fragment uses those fields; reset
 * drops the references.
 */
package com.meltavex.teach.android.fragment.message;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;

public class MessageCenterFragment$$ViewInjector
{
    /**
     * Each lookup goes through findRequiredView, so a layout lacking one of these ids fails here
     * rather than leaving a null field. The text argument names the field in that error.
     */
    public static void inject(ButterKnife.Finder finder, final com.meltavex.teach.android.fragment.message.MessageCenterFragment target, Object source)
    {
        target.mMessageCenterTb = ((com.meltavex.teach.android.titlebar.TitleBar) finder.findRequiredView(source, R.id.message_center_tb, "field 'mMessageCenterTb'"));
        target.mMessageCenterRrptrlv = ((com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView) finder.findRequiredView(source, R.id.message_center_rrptrlv, "field 'mMessageCenterRrptrlv'"));
        target.mEmptyRrptrlv = ((com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView) finder.findRequiredView(source, R.id.empty_rrptrlv, "field 'mEmptyRrptrlv'"));
    }

    public static void reset(MessageCenterFragment target)
    {
        target.mMessageCenterTb = null;
        target.mMessageCenterRrptrlv = null;
        target.mEmptyRrptrlv = null;
    }
}
