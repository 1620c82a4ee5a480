/*
 * Builds and shows, on the UI handler, the dialog for a class whose enrollment has ended, with a
 * confirm button leading to a teacher chat.
 */
package com.meltavex.teach.android.fragment.groupclass;

import com.meltavex.teach.android.view.TeachDialog;

class AllGroupClassFragment$4$1 implements Runnable {
    final AllGroupClassFragment$4 outer;

    AllGroupClassFragment$4$1(AllGroupClassFragment$4 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        TeachDialog.Builder bu = new TeachDialog.Builder(outer.fragment.getActivity());
        bu.setMessage("该班课报名已结束，请与老师私下沟通");
        TeachDialog dialog = bu.create();
        // Cancelable is turned off, leaving the two buttons as the intended way to close it.
        dialog.setCancelable(false);
        dialog.setPositiveButton("确认", new AllGroupClassFragment$4$1$1(this, dialog));
        dialog.setNegativeButton("取消", new AllGroupClassFragment$4$1$2(this));
        dialog.show();
    }
}
