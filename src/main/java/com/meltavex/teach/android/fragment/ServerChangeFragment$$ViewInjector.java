/*
 * Binds the views of a ServerChangeFragment's inflated layout to its fields and connects four of
 * them to click handlers, and can unbind them again. inject looks up each view by id through the
 * Finder, casts it to the field's type and, for the clickable views, sets a
 * DebouncingOnClickListener that calls the matching fragment method. reset sets all seven fields
 * back to null.
 */
package com.meltavex.teach.android.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.teach.android.titlebar.TitleBar;

public class ServerChangeFragment$$ViewInjector
{
  /**
   * findRequiredView gets a description naming the field and method, which ButterKnife puts in the
   * exception it throws when the view is absent from the layout. target is final so the anonymous
   * listeners can capture it.
   */
  public static void inject(ButterKnife.Finder finder, final ServerChangeFragment target, Object source)
  {
    target.mTitleBar = ((TitleBar)finder.findRequiredView(source, 2131230850, "field 'mTitleBar'"));
    target.mCurrentServer = ((TextView)finder.findRequiredView(source, 2131231702, "field 'mCurrentServer'"));
    target.mServerEditText = ((EditText)finder.findRequiredView(source, 2131231703, "field 'mServerEditText'"));
    View view = finder.findRequiredView(source, 2131231704, "field 'mChangeServerBtn' and method 'onChangeBtnClick'");
    target.mChangeServerBtn = ((Button)view);
    // DebouncingOnClickListener ignores a rapid repeat click, so a double tap runs
    // onChangeBtnClick once and doClick receives only the accepted click.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onChangeBtnClick();
      }
    });
    View developUrlView = finder.findRequiredView(source, 2131231705, "field 'mDevelopUrl' and method 'clickDevelopUrl'");
    target.mDevelopUrl = ((TextView)developUrlView);
    developUrlView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.clickDevelopUrl();
      }
    });
    // view is reused; each view's listener is set before the variable moves on to the next
    // view.
    view = finder.findRequiredView(source, 2131231706, "field 'mQaUrl' and method 'clickQaUrl'");
    target.mQaUrl = ((TextView)view);
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.clickQaUrl();
      }
    });
    view = finder.findRequiredView(source, 2131231707, "field 'mOnlineUrl' and method 'clickOnlineUrl'");
    target.mOnlineUrl = ((TextView)view);
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.clickOnlineUrl();
      }
    });
  }

  /**
   * Drops the fragment's references to the injected views so they are not kept once the layout is
   * discarded. The listeners set by inject stay on the views themselves.
   */
  public static void reset(ServerChangeFragment target)
  {
    target.mTitleBar = null;
    target.mCurrentServer = null;
    target.mServerEditText = null;
    target.mChangeServerBtn = null;
    target.mDevelopUrl = null;
    target.mQaUrl = null;
    target.mOnlineUrl = null;
  }
}
