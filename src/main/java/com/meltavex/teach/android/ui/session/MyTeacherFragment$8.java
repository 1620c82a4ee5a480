/*
 * Back button of the title bar: finishes the hosting activity, closing the teacher list.
 */
package com.meltavex.teach.android.ui.session;

import android.view.View;

class MyTeacherFragment$8 implements View.OnClickListener{
    final MyTeacherFragment fragment;

    MyTeacherFragment$8(MyTeacherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }
}
