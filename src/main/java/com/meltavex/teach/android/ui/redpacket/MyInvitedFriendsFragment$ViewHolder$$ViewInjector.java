/*
 * Fills a list row holder's avatar and name fields from the row view by resource id, and reset
 * nulls both so the holder drops those view references.
 */
package com.meltavex.teach.android.ui.redpacket;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public class MyInvitedFriendsFragment$ViewHolder$$ViewInjector
{
  public static void inject(Finder finder, MyInvitedFriendsFragment.ViewHolder target, Object source)
  {
    target.mHeadImg = ((RoundedImageView)finder.findRequiredView(source, 2131231596, "field 'mHeadImg'"));
    target.mName = ((TextView)finder.findRequiredView(source, 2131231597, "field 'mName'"));
  }

  public static void reset(MyInvitedFriendsFragment.ViewHolder target)
  {
    target.mHeadImg = null;
    target.mName = null;
  }
}
