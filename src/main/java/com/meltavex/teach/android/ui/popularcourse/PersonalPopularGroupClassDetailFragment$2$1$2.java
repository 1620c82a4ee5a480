/*
 * Negative-button listener for the enrollment dialog. Its onClick body is empty, so a click runs
 * no code of its own here, and the owner reference is only stored.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.view.View;

class PersonalPopularGroupClassDetailFragment$2$1$2 implements View.OnClickListener {
    final PersonalPopularGroupClassDetailFragment$2$1 owner;

    PersonalPopularGroupClassDetailFragment$2$1$2(PersonalPopularGroupClassDetailFragment$2$1 personalPopularGroupClassDetailFragment$2$1) {
        this.owner = personalPopularGroupClassDetailFragment$2$1;
    }

    @Override
    public void onClick(View view) {
    }
}
