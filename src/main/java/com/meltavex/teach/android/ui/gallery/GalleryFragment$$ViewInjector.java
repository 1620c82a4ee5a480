/*
 * Binds GalleryFragment's view fields to views found by resource id in a source, and nulls them
 * again. inject looks up seven required views and casts each one to its field's type. It gives the
 * three title and done views the numbered debounced listeners, which route taps back into the
 * fragment. reset clears exactly the fields that inject set and leaves the listeners on the views.
 */
package com.meltavex.teach.android.ui.gallery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class GalleryFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, GalleryFragment target, Object source) {
        Object view;
        // The description string names the field and the method that depend on this view, so the
        // finder can say what is missing when the lookup fails.
        view = finder.findRequiredView(source, 2131230832, "field \'mTitleLeftIv\' and method \'clickLeftIv\'");
        target.mTitleLeftIv = (ImageView) view;
        ((View) view).setOnClickListener(new GalleryFragment$$ViewInjector$1(target));
        view = finder.findRequiredView(source, 2131230833, "field \'mTitleMiddleTv\' and method \'clickMiddleTv\'");
        target.mTitleMiddleTv = (TextView) view;
        ((View) view).setOnClickListener(new GalleryFragment$$ViewInjector$2(target));
        view = finder.findRequiredView(source, 2131231170, "field \'mGalleryDoneTv\' and method \'clickDoneTv\'");
        target.mGalleryDoneTv = (TextView) view;
        ((View) view).setOnClickListener(new GalleryFragment$$ViewInjector$3(target));
        target.mGallerySelectCountTv = (TextView) finder.findRequiredView(source, 2131231171, "field \'mGallerySelectCountTv\'");
        target.mGalleryNoPictureLl = (LinearLayout) finder.findRequiredView(source, 2131231172, "field \'mGalleryNoPictureLl\'");
        target.mGalleryImageGv = (GridView) finder.findRequiredView(source, 2131231173, "field \'mGalleryImageGv\'");
        target.mGalleryFl = (FrameLayout) finder.findRequiredView(source, 2131231169, "field \'mGalleryFl\'");
    }

    /**
     * After this runs, the fragment holds no references to the views; the views themselves still
     * carry the listeners that point at the fragment.
     */
    public static void reset(GalleryFragment target) {
        target.mTitleLeftIv = null;
        target.mTitleMiddleTv = null;
        target.mGalleryDoneTv = null;
        target.mGallerySelectCountTv = null;
        target.mGalleryNoPictureLl = null;
        target.mGalleryImageGv = null;
        target.mGalleryFl = null;
    }
}
