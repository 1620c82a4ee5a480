/*
 * A FrameLayout that, after every layout pass, even one where changed is false, reports the
 * visible window height and its own laid-out height to an optional callback.
 */
package com.meltavex.teach.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ResizeFrameLayout extends FrameLayout {

  private ResizeFrameLayout$OnSizeChangedCallback sizeChangedCallback;
  /**
   * Reused for each visible-frame query so that no Rect is allocated during layout.
   */
  private Rect rect = new Rect();

  public ResizeFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ResizeFrameLayout(Context context) {
    super(context);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top,
      int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    if (this.sizeChangedCallback != null) {
      // Report the visible window height together with the laid-out height
      getWindowVisibleDisplayFrame(rect);
      // For example, a visible frame from top 50 to bottom 1000 gives 950, which is passed along
      // with bottom minus top, such as 1200.
      int realHeight = rect.bottom - rect.top;
      sizeChangedCallback.onSizeChanged(realHeight, bottom - top);
    }
  }

  public void setOnSizeChangeListener(ResizeFrameLayout$OnSizeChangedCallback callback) {
    sizeChangedCallback = callback;
  }

}
