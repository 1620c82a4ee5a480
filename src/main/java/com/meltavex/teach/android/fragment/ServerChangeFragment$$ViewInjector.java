package com.meltavex.teach.android.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.teach.android.titlebar.TitleBar;

/**
 * Binds the fields and click handlers declared by annotations on ServerChangeFragment. Each ID
 * here must match the value in the matching annotation there.
 */
public class ServerChangeFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder paramFinder, final ServerChangeFragment paramServerChangeFragment, Object paramObject)
  {
    // findRequiredView fails when the view is absent; the string names the field in the error.
    paramServerChangeFragment.mTitleBar = ((TitleBar)paramFinder.findRequiredView(paramObject, 2131230850, "field 'mTitleBar'"));
    paramServerChangeFragment.mCurrentServer = ((TextView)paramFinder.findRequiredView(paramObject, 2131231702, "field 'mCurrentServer'"));
    paramServerChangeFragment.mServerEditText = ((EditText)paramFinder.findRequiredView(paramObject, 2131231703, "field 'mServerEditText'"));
    View localView2 = paramFinder.findRequiredView(paramObject, 2131231704, "field 'mChangeServerBtn' and method 'onChangeBtnClick'");
    paramServerChangeFragment.mChangeServerBtn = ((Button)localView2);
    // DebouncingOnClickListener filters rapid repeat clicks, so one burst of taps does not run the
    // handler twice.
    localView2.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramView)
      {
        paramServerChangeFragment.onChangeBtnClick();
      }
    });
    View localView1 = paramFinder.findRequiredView(paramObject, 2131231705, "field 'mDevelopUrl' and method 'clickDevelopUrl'");
    paramServerChangeFragment.mDevelopUrl = ((TextView)localView1);
    localView1.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramView)
      {
        paramServerChangeFragment.clickDevelopUrl();
      }
    });
    // localView2 is reused; each view's listener is set before the variable moves on to the next
    // view.
    localView2 = paramFinder.findRequiredView(paramObject, 2131231706, "field 'mQaUrl' and method 'clickQaUrl'");
    paramServerChangeFragment.mQaUrl = ((TextView)localView2);
    localView2.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramView)
      {
        paramServerChangeFragment.clickQaUrl();
      }
    });
    localView2 = paramFinder.findRequiredView(paramObject, 2131231707, "field 'mOnlineUrl' and method 'clickOnlineUrl'");
    paramServerChangeFragment.mOnlineUrl = ((TextView)localView2);
    localView2.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramView)
      {
        paramServerChangeFragment.clickOnlineUrl();
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners stay on the views.
   */
  public static void reset(ServerChangeFragment paramServerChangeFragment)
  {
    paramServerChangeFragment.mTitleBar = null;
    paramServerChangeFragment.mCurrentServer = null;
    paramServerChangeFragment.mServerEditText = null;
    paramServerChangeFragment.mChangeServerBtn = null;
    paramServerChangeFragment.mDevelopUrl = null;
    paramServerChangeFragment.mQaUrl = null;
    paramServerChangeFragment.mOnlineUrl = null;
  }
}
