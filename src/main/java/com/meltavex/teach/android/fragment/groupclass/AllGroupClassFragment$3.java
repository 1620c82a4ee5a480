/*
 * Click handler for the title bar's back view; it finishes the host activity.
 */
package com.meltavex.teach.android.fragment.groupclass;

import android.view.View;

class AllGroupClassFragment$3 implements View.OnClickListener {
    final AllGroupClassFragment fragment;

    AllGroupClassFragment$3(AllGroupClassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
