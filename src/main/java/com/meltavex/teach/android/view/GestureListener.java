/*
 * Turns GestureDetector callbacks into FlipImageLayout state. onScroll records where a drag
 * starts, folds in the movement gathered before the drag was claimed, and scrolls the layout.
 * onFling sets the direction and asks for a whole-page move. Both stop early when the content is
 * no wider than the view.
 */
package com.meltavex.teach.android.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureListener implements GestureDetector.OnGestureListener {

  final FlipImageLayout owner;

  public GestureListener(FlipImageLayout fil, FlipImageLayout photoGallery) {
    owner = fil;

    flipLayout = photoGallery;
  }

  private FlipImageLayout flipLayout;

  // 1: finger moved to the right, 2: finger moved to the left
  private int directionOf(MotionEvent event, MotionEvent event2) {
    // A zero delta yields 2, the same as a leftward move.
    float delta = (event2.getRawX() - event.getRawX());

    return delta > 0 ? 1 : 2;
  }

  @Override
  public boolean onDown(MotionEvent e) {
    return false;
  }

  @Override
  public boolean onFling(MotionEvent event, MotionEvent event2, float vX,
      float vY) {
    // Returning false leaves the fling unconsumed when there is nothing to page through.
    if (owner.contentWidth <= owner.viewWidth) {
      return false;
    }

    owner.flipDirection = directionOf(event, event2);

    owner.flingPage();

    return true;
  }

  @Override
  public void onLongPress(MotionEvent e) {

  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
      float distanceY) {
    if (owner.contentWidth <= owner.viewWidth) {
      return true;
    }

    // The first scroll of a drag records the start offset and clears pageChanged for the settle
    // that follows.
    if (!owner.isUserScrolling) {
      owner.startScrollX = owner.getScrollX();
      owner.pageChanged = false;
    }

    owner.flipDirection = directionOf(e1, e2);

    if (!owner.isUserScrolling) {
      // The pre-drag movement is added only once per drag, before isUserScrolling is set.
      distanceX += owner.pendingDeltaX;
      owner.pendingDeltaX = 0;
    }

    owner.isUserScrolling = true;

    flipLayout.scrollByDelta((int) distanceX);

    return true;
  }

  @Override
  public void onShowPress(MotionEvent e) {

  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    return false;
  }

}
