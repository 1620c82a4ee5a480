/*
 * Click handler for the title bar's back button: it finishes the activity held by the owning
 * fragment, which closes the match result screen.
 */
package com.meltavex.teach.android.ui.profile;

import android.view.View;

class MatchResultFragment$1 implements View.OnClickListener {
    
	final MatchResultFragment  fragment;
    
	MatchResultFragment$1(final MatchResultFragment fragment) {
this.fragment = fragment;
}


    @Override
    public void onClick(View v) {
        fragment.activity.finish();
    }

}
