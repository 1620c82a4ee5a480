/*
 * Image loading listener for the head preview. On failure it first runs the base class handling,
 * then shows a toast whose text resource FailReason chooses from the failure reason.
 */
package com.meltavex.teach.android.fragment.login;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.utils.AppMethods;

class CompleteUserInfoFragment$7 extends BaseImageLoadingListener {
    final CompleteUserInfoFragment fragment;

    CompleteUserInfoFragment$7(CompleteUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, options, failReason);
        AppMethods.showToastById(FailReason.getMessageResId(this.fragment.getActivity(), failReason, false));
    }
}
