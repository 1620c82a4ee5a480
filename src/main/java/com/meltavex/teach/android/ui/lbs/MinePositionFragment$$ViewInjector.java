/*
 * Binds a MinePositionFragment's title bar and map view by view id from the given source;
 * findRequiredView fails when either view is absent, and reset nulls both fields.
 */
package com.meltavex.teach.android.ui.lbs;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class MinePositionFragment$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, MinePositionFragment target, Object source)
	{
		target.mTitleBar = ((TitleBar)finder.findRequiredView(source, 2131230850, "field 'mTitleBar'"));
		target.mMapView = ((MapView)finder.findRequiredView(source, 2131231775, "field 'mMapView'"));
	}
	
	public static void reset(MinePositionFragment target)
	{
		target.mTitleBar = null;
		target.mMapView = null;
	}
}
