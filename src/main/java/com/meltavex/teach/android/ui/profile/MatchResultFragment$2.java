/*
 * Reacts to a tab change in the title bar's switch by showing the matching child fragment and then
 * loading that tab's results.
 */
package com.meltavex.teach.android.ui.profile;

import com.meltavex.teach.android.view.SwitchTextView$OnTabChangedListener;

class MatchResultFragment$2 implements SwitchTextView$OnTabChangedListener {
	    
	    
	final MatchResultFragment  fragment;
	    
		MatchResultFragment$2(final MatchResultFragment fragment) {
	this.fragment = fragment;
	}
	
	
	 
	    
	    @Override
            public void onTabChanged(int tabId) {
                fragment.showFragment(tabId);
                // Tab 0 is the teacher list and any other id selects the course list. isTeacherTab
                // is set before the load so that a later retest result reloads the tab now on
                // screen.
                if (tabId == 0) {
                    fragment.isTeacherTab = true;
                    fragment.loadTeacherResults();
                } else {
                    fragment.isTeacherTab = false;
                    fragment.loadCourseResults();
                }
            }

}
