/*
 * Positive button of the password-not-set dialog. It dismisses the dialog it was given, then
 * starts PayPasswordSetFragment through TerminalActivity with null arguments.
 */
package com.meltavex.teach.android.fragment;

import android.view.View;

import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.fragment.password.PayPasswordSetFragment;
import com.meltavex.teach.android.view.TeachDialog;

class WebFragment$6$1 implements View.OnClickListener {
    final WebFragment$6 owner;
    final TeachDialog dialog;

    WebFragment$6$1(WebFragment$6 task, TeachDialog dialog) {
        owner = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        TerminalActivity.startFragment(owner.owner.getActivity(), PayPasswordSetFragment.class, null);
    }
}
