/*
 * Click handler for the empty view in its network-error state: it triggers the list's pull-down
 * refresh, and does nothing if the list view is null.
 */
package com.meltavex.teach.android.ui.profile;

import android.view.View;

class MatchTeacherResultFragment$3 implements View.OnClickListener {
	    

	final MatchTeacherResultFragment fragment;
	    

	MatchTeacherResultFragment$3(final MatchTeacherResultFragment fragment) {
	this.fragment = fragment;
	}  


    @Override
    public void onClick(View v) {
        if ( fragment.mListView != null) {
             fragment.mListView.doPullDownRefresh();
        }
    }

}
