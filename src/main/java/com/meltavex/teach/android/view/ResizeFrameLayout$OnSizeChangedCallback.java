/*
 * Receives the visible window height and the layout's own height after each layout pass.
 */
package com.meltavex.teach.android.view;

public interface ResizeFrameLayout$OnSizeChangedCallback
{
    void onSizeChanged(int visibleHeight, int layoutHeight);
}
