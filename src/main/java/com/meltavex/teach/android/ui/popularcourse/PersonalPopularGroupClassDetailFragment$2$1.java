/*
 * Runnable, posted by the sign-up response handler when ifCanEnroll is 3, that builds and shows a
 * dialog offering a chat with the teacher.
 */
package com.meltavex.teach.android.ui.popularcourse;

import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.TeachDialog.Builder;

class PersonalPopularGroupClassDetailFragment$2$1 implements Runnable {
    final PersonalPopularGroupClassDetailFragment$2 owner;

    PersonalPopularGroupClassDetailFragment$2$1(PersonalPopularGroupClassDetailFragment$2 personalPopularGroupClassDetailFragment$2) {
        this.owner = personalPopularGroupClassDetailFragment$2;
    }

    @Override
    public void run() {
        TeachDialog.Builder builder = new TeachDialog.Builder(this.owner.fragment.getActivity());
        builder.setMessage(this.owner.fragment.getString(2131427814));
        TeachDialog dialog = builder.create();
        dialog.setCancelable(false);
        // The positive listener receives the dialog itself so it can dismiss it before opening the
        // chat. The message and both button labels come from string resources.
        dialog.setPositiveButton(this.owner.fragment.getString(2131427609), new PersonalPopularGroupClassDetailFragment$2$1$1(this, dialog));
        dialog.setNegativeButton(this.owner.fragment.getString(2131427527), new PersonalPopularGroupClassDetailFragment$2$1$2(this));
        dialog.show();
    }
}
