/*
 * Forwards clicks on PhotoActivity's left title view to onBackClick. The ButterKnife base class
 * drops rapid repeat clicks before doClick runs.
 */
package com.meltavex.teach.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PhotoActivity$$ViewInjector$1 extends DebouncingOnClickListener
{
  final PhotoActivity target;

  PhotoActivity$$ViewInjector$1(PhotoActivity target)
  {
    super();
    this.target = target;
  }

  @Override
  public void doClick(View view)
  {
    this.target.onBackClick();
  }
}
