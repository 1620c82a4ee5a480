/*
 * Negative-button handler of the enrollment-ended dialog; its onClick does no work of its own.
 */
package com.meltavex.teach.android.fragment.groupclass;

import android.view.View;

class AllGroupClassFragment$4$1$2 implements View.OnClickListener {
    final AllGroupClassFragment$4$1 outer;

    AllGroupClassFragment$4$1$2(AllGroupClassFragment$4$1 outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
    }
}
