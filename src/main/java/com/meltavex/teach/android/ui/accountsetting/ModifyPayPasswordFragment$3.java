/*
 * Back button listener created in createLeftButton. Any click finishes the fragment's host
 * activity.
 */
package com.meltavex.teach.android.ui.accountsetting;

import android.view.View;

class ModifyPayPasswordFragment$3 implements View.OnClickListener
{
    final ModifyPayPasswordFragment fragment;

    ModifyPayPasswordFragment$3(ModifyPayPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.getActivity().finish();
    }
}
