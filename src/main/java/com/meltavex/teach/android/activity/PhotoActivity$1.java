/*
 * Keeps PhotoActivity's title counter and stored position in step with the page the ViewPager
 * selects; scroll events are ignored.
 */
package com.meltavex.teach.android.activity;

import android.support.v4.view.ViewPager;

class PhotoActivity$1 implements ViewPager.OnPageChangeListener {
    final PhotoActivity activity;

    PhotoActivity$1(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position is 0-based, so page index 2 of 5 shows "3/5". The 2 + 1 is added as ints before
        // the string is joined.
        this.activity.mTitleMiddleTv.setText(
                position + 1 + "/"
                        + this.activity.adapter.getCount());
        this.activity.position = position;
    }
}
