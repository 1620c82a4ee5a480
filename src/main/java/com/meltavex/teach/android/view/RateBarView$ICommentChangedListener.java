/*
 * Callback that receives the rating view's id and its new rate.
 */
package com.meltavex.teach.android.view;

public interface RateBarView$ICommentChangedListener
{
    void onRateChanged(int viewId, int rate);
}
