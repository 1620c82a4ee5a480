/*
 * Launches the chat screen through a TerminalActivity subclass, so the chat fragment gets a host
 * activity of this specific class.
 */
package com.meltavex.teach.android.ui.chat;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.base.TerminalActivity$WrapIntent;

/**
 * The chat screen's host: a TerminalActivity showing ChatContentFragment with the given bundle
 * ("chat_id", optional "chat_name" and "chat_head_url") as its arguments.
 */
public class ChatContentActivity extends TerminalActivity {

	/**
	 * Builds the wrapping intent from the context and bundle and launches it right away through
	 * show.
	 */
	public static void start(Context context, Bundle bundle) {
		new TerminalActivity$WrapIntent(context, ChatContentFragment.class, bundle, ChatContentActivity.class).show();
	}
}
