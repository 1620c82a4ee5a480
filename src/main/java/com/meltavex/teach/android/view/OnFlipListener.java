/*
 * FlipImageLayout passes its scroll offset and item width on each scroll step.
 */
package com.meltavex.teach.android.view;

public interface OnFlipListener {
  void onFlip(int scrollLength, int gapWidth);
}
