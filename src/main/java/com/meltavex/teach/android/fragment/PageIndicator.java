/*
 * Marks a ViewPager page-change listener as a page indicator.
 */
package com.meltavex.teach.android.fragment;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
