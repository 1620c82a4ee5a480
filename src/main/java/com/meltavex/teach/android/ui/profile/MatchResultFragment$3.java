/*
 * Handles the title bar's retest button by opening the match settings screen with a repeat-match
 * flag and request code 5001. MatchResultFragment.onActivityResult matches that code to refresh
 * its search.
 */
package com.meltavex.teach.android.ui.profile;

import android.os.Bundle;
import android.view.View;

class MatchResultFragment$3 implements View.OnClickListener {
    
	final MatchResultFragment  fragment;
    
	MatchResultFragment$3(final MatchResultFragment fragment) {
this.fragment = fragment;
}


        @Override
        public void onClick(View v) {
            Bundle args = new Bundle();
            args.putBoolean("is_again_match", true);
            MatchInfoSettingFragment.launchForResult(fragment, args, 5001);
        }

}
