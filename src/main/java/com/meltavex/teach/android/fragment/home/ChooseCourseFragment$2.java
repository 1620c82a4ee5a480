/*
 * Click listener for the title bar's back icon; a click finishes the activity that hosts the
 * fragment.
 */
package com.meltavex.teach.android.fragment.home;

import android.view.View;

class ChooseCourseFragment$2 implements View.OnClickListener {
    final ChooseCourseFragment fragment;

    ChooseCourseFragment$2(ChooseCourseFragment chooseCourseFragment) {
        this.fragment = chooseCourseFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.getActivity().finish();
    }
}
