/*
 * Binds and unbinds the view fields of SessionAdapter$ViewHolder in ButterKnife's injector form.
 * inject looks up each field's view in the given source by resource id. reset nulls the same seven
 * fields, so the holder keeps no references to the views. The ids must match the @InjectView
 * annotations on the holder fields, and every cast must fit the view's real class in the row
 * layout.
 */
package com.meltavex.teach.android.fragment.chat;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SessionAdapter$ViewHolder$$ViewInjector {
    /**
     * findRequiredView fails when a view is missing and uses the quoted field description in the
     * error, so every id here has to be present in the inflated row.
     */
    public static void inject(ButterKnife.Finder finder, final SessionAdapter$ViewHolder target, Object source) {
        target.mUname = (TextView) finder.findRequiredView(source, 2131231709, "field 'mUname'");
        target.mContent = (TextView) finder.findRequiredView(source, 2131231559, "field 'mContent'");
        target.mChatSendFail = (ImageView) finder.findRequiredView(source, 2131230944, "field 'mChatSendFail'");
        target.mChatSendProgressbar = (ProgressBar) finder.findRequiredView(source, 2131230945, "field 'mChatSendProgressbar'");
        target.mStatusLayout = (FrameLayout) finder.findRequiredView(source, 2131231711, "field 'mStatusLayout'");
        target.mUnreadCount = (TextView) finder.findRequiredView(source, 2131231599, "field 'mUnreadCount'");
        target.mSessionLayout = (RelativeLayout) finder.findRequiredView(source, 2131231708, "field 'mSessionLayout'");
    }

    /**
     * After reset the holder cannot be bound again until inject runs once more.
     */
    public static void reset(SessionAdapter$ViewHolder target) {
        target.mUname = null;
        target.mContent = null;
        target.mChatSendFail = null;
        target.mChatSendProgressbar = null;
        target.mStatusLayout = null;
        target.mUnreadCount = null;
        target.mSessionLayout = null;
    }
}
