/*
 * Fills a list row holder's avatar image and name text from views found by ID inside the row, and
 * reset drops both references. The holder's constructor reaches this through ButterKnife.inject.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public class MyInvitedFriendsFragment$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MyInvitedFriendsFragment.ViewHolder target, Object source)
  {
    target.mHeadImg = ((RoundedImageView)finder.findRequiredView(source, 2131231432, "field 'mHeadImg'"));
    target.mName = ((TextView)finder.findRequiredView(source, 2131231433, "field 'mName'"));
  }

  public static void reset(MyInvitedFriendsFragment.ViewHolder target)
  {
    target.mHeadImg = null;
    target.mName = null;
  }
}
