/*
 * Background task whose only work is NewsPushService.startupTalk, kept off the main thread.
 */
package com.meltavex.teach.android.service;

import android.os.AsyncTask;

final class StartupTalkTask extends AsyncTask<Void,Void,Void>{

	@Override
	protected Void doInBackground(Void... params) {
		NewsPushService.startupTalk();
		return null;
	}
}
