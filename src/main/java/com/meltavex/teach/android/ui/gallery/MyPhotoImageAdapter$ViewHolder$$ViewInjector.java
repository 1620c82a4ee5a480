/*
 * Binds the two view fields of MyPhotoImageAdapter$ViewHolder by looking up their integer view ids
 * through ButterKnife's Finder, and reset clears them again. findRequiredView receives each
 * field's name, which it uses in its error message when a view is missing.
 */
package com.meltavex.teach.android.ui.gallery;

import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public class MyPhotoImageAdapter$ViewHolder$$ViewInjector {
    public static void inject(Finder finder, final MyPhotoImageAdapter$ViewHolder target, Object source) {
        target.mUploadPhotoImageItemAiv = (AutoAttachRecyclingImageView) finder.findRequiredView(source, 2131231655, "field 'mUploadPhotoImageItemAiv'");
        target.mUploadPhotoImageItemLl = (LinearLayout) finder.findRequiredView(source, 2131231654, "field 'mUploadPhotoImageItemLl'");
    }

    public static void reset(MyPhotoImageAdapter$ViewHolder target) {
        target.mUploadPhotoImageItemAiv = null;
        target.mUploadPhotoImageItemLl = null;
    }
}
