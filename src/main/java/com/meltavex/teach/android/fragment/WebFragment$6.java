/*
 * Runs on the UI thread to build and show a dialog saying no pay password is set, with a button to
 * set one and a cancel button. setCancelable(false) keeps the back key and outside touches from
 * dismissing it.
 */
package com.meltavex.teach.android.fragment;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.TeachDialog$Builder;

class WebFragment$6 implements Runnable {
    final WebFragment owner;

    WebFragment$6(WebFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        TeachDialog$Builder dialogBuilder = new TeachDialog$Builder(owner.getActivity());
        dialogBuilder.setTitle(R.string.teach_pay_password_not_set);
        TeachDialog dialog = dialogBuilder.create();
        dialog.setCancelable(false);
        dialog.setPositiveButton(owner.getString(R.string.teach_pay_password_set), new WebFragment$6$1(this, dialog));
        dialog.setNegativeButton(owner.getString(R.string.cancel), new WebFragment$6$2(this));
        dialog.show();
    }
}
