/*
 * Timer task that runs the chat-user initialization once, when NewsPushService's timer fires.
 */
package com.meltavex.teach.android.service;

import java.util.TimerTask;

class MyTimerTask extends TimerTask {

	final NewsPushService service;
	
	MyTimerTask(NewsPushService service) {
		this.service = service;
	}

	@Override
	public void run() {
		NewsPushService.startupTalk();
	}

}
