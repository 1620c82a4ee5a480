/*
 * Binds the fragment's view fields to views looked up by numeric resource id in a source, and
 * routes clicks on the login button to the fragment's onLoginButtonClick; reset later drops the
 * same field references.
 */
package com.meltavex.teach.android.fragment.favorite;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.OtherAppAuthLoginContainer;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

public class MyFavoriteCourseFragment$$ViewInjector
{
    /**
     * Each findRequiredView call searches source through finder and throws when the id is absent,
     * using the quoted string to name the binding in the error, so a missing view stops injection
     * and leaves the later fields unset.
     */
    public static void inject(ButterKnife.Finder finder, final MyFavoriteCourseFragment target, Object source)
    {
        target.mFragmentTb = ((TitleBar)finder.findRequiredView(source, 2131231013, "field 'mFragmentTb'"));
        target.mFragmentListview = ((RenrenPullToRefreshListView)finder.findRequiredView(source, 2131231113, "field 'mFragmentListview'"));
        target.mShowLoginLayout = ((LinearLayout)finder.findRequiredView(source, 2131231219, "field 'mShowLoginLayout'"));
        target.mImageShow = ((RoundedImageView)finder.findRequiredView(source, 2131230881, "field 'mImageShow'"));
        target.mCourseNullUpText = ((TextView)finder.findRequiredView(source, 2131230882, "field 'mCourseNullUpText'"));
        target.mCourseNullDownText = ((TextView)finder.findRequiredView(source, 2131230883, "field 'mCourseNullDownText'"));
        // Kept in a local because one view serves two bindings: the mBtnUp field and the click
        // listener.
        View view = finder.findRequiredView(source, 2131230884, "field 'mBtnUp' and method 'clickLoginBtn'");
        target.mBtnUp = ((Button)view);
        // DebouncingOnClickListener ignores further clicks until the current one has been
        // dispatched, so a quick double tap starts sign-in once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onLoginButtonClick();
            }
        });
        target.thirdPartyAuthLoginContainer = ((OtherAppAuthLoginContainer)finder.findRequiredView(source, 2131231185, "field 'thirdPartyAuthLoginContainer'"));
    }

    /**
     * Nulls all eight fields that inject assigns; the views themselves and the button's listener
     * are left as they are.
     */
    public static void reset(MyFavoriteCourseFragment target)
    {
        target.mFragmentTb = null;
        target.mFragmentListview = null;
        target.mShowLoginLayout = null;
        target.mImageShow = null;
        target.mCourseNullUpText = null;
        target.mCourseNullDownText = null;
        target.mBtnUp = null;
        target.thirdPartyAuthLoginContainer = null;
    }
}
