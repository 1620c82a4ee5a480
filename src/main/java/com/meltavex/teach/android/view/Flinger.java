/*
 * Animates a horizontal scroll of one view with a Scroller, one frame per message on the view's
 * queue. flingTo starts the scroller from the view's current scroll and posts this runnable. Each
 * run applies only the step since the previous frame, tells the owning FlipImageLayout, and
 * reposts itself while the scroller still has frames.
 */
package com.meltavex.teach.android.view;

import android.content.Context;
import android.view.View;
import android.widget.Scroller;

class Flinger implements Runnable {
  private Scroller mScroller;

  private View targetView;
  final FlipImageLayout owner;
  private int lastScrollX;

  Flinger(FlipImageLayout fil, Context context, View view) {
    owner = fil;
    mScroller = new Scroller(context);

    targetView = view;
  }

  void flingTo(int centerX, int duration) {
    lastScrollX = targetView.getScrollX();

    mScroller.startScroll(targetView.getScrollX(), 0,
        centerX - targetView.getScrollX(), 0, duration);

    targetView.post(this);
  }

  @Override
  public void run() {
    if (!mScroller.isFinished()) {
      boolean more = mScroller.computeScrollOffset();

      int x = mScroller.getCurrX();

      // The step is taken against lastScrollX, not the scroller's start, because scrollBy is
      // relative: from 100 to 140 then 170 applies +40, then +30.
      int c = x - lastScrollX;

      if (c != 0) {
        targetView.scrollBy(c, 0);
        lastScrollX = x;
        owner.notifyFlipListener();
      }

      if (more) {
        targetView.post(this);
      }
    }
  }

}
