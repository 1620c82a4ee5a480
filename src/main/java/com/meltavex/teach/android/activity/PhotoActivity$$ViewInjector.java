/*
 * Binds PhotoActivity's view fields from its layout. inject looks up each view by id, casts it
 * into its field, and gives the left title view a debounced listener that calls onBackClick. reset
 * nulls every field again.
 */
package com.meltavex.teach.android.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PhotoActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, PhotoActivity target, Object source)
  {
    // findRequiredView fails with the quoted description if the id is absent, so a layout missing
    // any of these views stops injection.
    target.mViewPager = ((ViewPager)finder.findRequiredView(source, 2131230844, "field 'mViewPager'"));
    View view = finder.findRequiredView(source, 2131230832, "field 'mTitleLeftIv' and method 'clickLeftView'");
    target.mTitleLeftIv = ((ImageView)view);
    view.setOnClickListener(new PhotoActivity$$ViewInjector$1(target));
    target.mTitleMiddleTv = ((TextView)finder.findRequiredView(source, 2131230833, "field 'mTitleMiddleTv'"));
    target.mLayoutPhotoTitle = ((RelativeLayout)finder.findRequiredView(source, 2131230845, "field 'mLayoutPhotoTitle'"));
  }

  public static void reset(PhotoActivity target)
  {
    target.mViewPager = null;
    target.mTitleLeftIv = null;
    target.mTitleMiddleTv = null;
    target.mLayoutPhotoTitle = null;
  }
}
