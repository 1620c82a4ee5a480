/*
 * Marker type for page indicators that receive ViewPager page-change callbacks.
 */
package com.meltavex.teach.android.ui;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

}
