/*
 * Binds the address text view and its enclosing layout into a MinePositionFragment.ViewHolder,
 * requiring both views to exist. Reset nulls both fields so the holder stops referencing the
 * inflated info-window views.
 */
package com.meltavex.teach.android.ui.lbs;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MinePositionFragment$ViewHolder$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, MinePositionFragment.ViewHolder target, Object source)
	{
		target.mPositionInfoTv = ((TextView)finder.findRequiredView(source, 2131231777, "field 'mPositionInfoTv'"));
		target.mPositionInfoView = ((LinearLayout)finder.findRequiredView(source, 2131231776, "field 'mPositionInfoView'"));
	}
	
	public static void reset(MinePositionFragment.ViewHolder target)
	{
		target.mPositionInfoTv = null;
		target.mPositionInfoView = null;
	}
}
