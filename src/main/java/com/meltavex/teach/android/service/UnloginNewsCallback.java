/*
 * Handles the response to the logged-out news request: it treats the response as a JSON object and
 * lets ServiceError check it. When both "type" and "text" are non-empty, it asks the receiver to
 * show a notification.
 */
package com.meltavex.teach.android.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class UnloginNewsCallback implements INetResponse{
	
	final Context context;
	final PullUnloginNewsReceiver receiver;
	
	UnloginNewsCallback(PullUnloginNewsReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	
	@Override
	public final void onResponse(INetRequest request, JsonValue response) {	
		Log.d("PullUnloginNewsReceiver", "Alarm response: " + response.toJsonString());
		// The cast expects an object; any other JSON value throws ClassCastException.
		JsonObject ret = (JsonObject) response;
		// Type and text are read only when handleResponse returns true.
		if (ServiceError.handleResponse(ret, false)) {
			final String type	= ret.getString("type");
			final String text	= ret.getString("text");
			// An empty or missing field means no notification.
			if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(text)) {		
				receiver.showNotification(context, type, text);
			}
		}
	}
}
