/*
 * Click handler for the title bar's back icon, closing the hosting activity.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.view.View;

class SelectTeacherFragment$2 implements View.OnClickListener {
    final SelectTeacherFragment fragment;

    SelectTeacherFragment$2(SelectTeacherFragment selectTeacherFragment) {
        this.fragment = selectTeacherFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getActivity().finish();
    }
}
