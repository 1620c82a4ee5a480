/*
 * Positive button of the upgrade prompt. It closes the dialog first, then runs the UpgradeManager
 * upgrade check with the fragment's context and the flag set to true.
 */
package com.meltavex.teach.android.ui.orders;

import android.view.View;

import com.meltavex.teach.android.utils.upgrade.UpgradeManager;
import com.meltavex.teach.android.view.TeachDialog;

class MyFavoriteCourseFragment$4$1 implements View.OnClickListener {
    final TeachDialog dialog;

    final MyFavoriteCourseFragment$4 outer;

    MyFavoriteCourseFragment$4$1(MyFavoriteCourseFragment$4 prompt, TeachDialog teachDialog) {
        outer = prompt;
        dialog = teachDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        UpgradeManager.getInstance().checkUpgrade(outer.outer.mContext, true);
    }
}
