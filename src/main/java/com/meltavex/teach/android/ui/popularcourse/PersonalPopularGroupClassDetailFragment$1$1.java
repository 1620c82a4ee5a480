/*
 * Runnable that makes the detail fragment rebuild its views from the fields it was given once the
 * group-class detail response has been parsed.
 */
package com.meltavex.teach.android.ui.popularcourse;

class PersonalPopularGroupClassDetailFragment$1$1 implements Runnable {
    final PersonalPopularGroupClassDetailFragment$1 owner;

    PersonalPopularGroupClassDetailFragment$1$1(PersonalPopularGroupClassDetailFragment$1 personalPopularGroupClassDetailFragment$1) {
        this.owner = personalPopularGroupClassDetailFragment$1;
    }

    @Override
    public void run() {
        this.owner.fragment.refreshViews();
    }
}
