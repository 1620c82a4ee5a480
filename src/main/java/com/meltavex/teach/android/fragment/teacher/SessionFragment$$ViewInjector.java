/*
 * Wires a SessionFragment to its layout. inject looks up the list, title bar, logged-out layout
 * and third-party login container by id into the fragment's fields, and sends login button clicks
 * to clickLoginBtn. reset drops those four references. inject must run before the fragment touches
 * the fields.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.OtherAppAuthLoginContainer;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

public class SessionFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final SessionFragment target, Object source)
    {
        View view;
        // findRequiredView throws if the id is absent from source, naming the quoted field in the
        // message, so the layout must contain all five ids.
        target.mMyTeacherListview = (RenrenPullToRefreshListView) finder.findRequiredView(source, R.id.lv_myteacher_fragment_list, "field 'mMyTeacherListview'");

        target.mMyTeacherTb = (TitleBar) finder.findRequiredView(source, R.id.mycourse_fragment_tv_title, "field 'mMyTeacherTb'");

        target.mTeacherUnloginLayout = (LinearLayout) finder.findRequiredView(source, R.id.teacher_unlogin, "field 'mTeacherUnloginLayout'");

        target.thirdPartyAuthLoginContainer = (OtherAppAuthLoginContainer) finder.findRequiredView(source, R.id.renren_explore_thirdpartyauthlogincontainer, "field 'thirdPartyAuthLoginContainer'");

        view = finder.findRequiredView(source, R.id.teacher_unlogin_login_btn, "method 'clickLoginBtn'");
        // The debouncing listener drops rapid repeat taps, so one burst of taps calls
        // clickLoginBtn once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target.clickLoginBtn();
            }
        });
    }

    /**
     * Only the four field references are cleared; the click listener set in inject stays on the
     * button view.
     */
    public static void reset(SessionFragment target)
    {
        target.mMyTeacherListview = null;
        target.mMyTeacherTb = null;
        target.mTeacherUnloginLayout = null;
        target.thirdPartyAuthLoginContainer = null;
    }
}
