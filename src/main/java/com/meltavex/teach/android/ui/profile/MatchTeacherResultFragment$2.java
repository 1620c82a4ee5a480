/*
 * Posted to the UI thread by onLoadFinished to end both the pull-down and pull-up refresh
 * indicators of the list once a request has returned.
 */
package com.meltavex.teach.android.ui.profile;

class MatchTeacherResultFragment$2 implements Runnable {

	final MatchTeacherResultFragment  fragment;
	    

	MatchTeacherResultFragment$2( MatchTeacherResultFragment fragment) {
	this.fragment = fragment;
	}  


    @Override
    public void run() {
         fragment.mListView.completePullDown();
         fragment.mListView.completePullUp();
    }

}
