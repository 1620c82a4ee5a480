package com.meltavex.teach.android.net;

import com.meltavex.teach.android.utils.json.JsonValue;

/**
 * Receives both parsed server replies and locally built error status objects.
 */
public interface INetResponse {
    /** Some implementers answer under the name response instead; this passes the reply on to it. */
    default void onResponse(INetRequest request, JsonValue response) { response(request, response); }

    default void response(INetRequest request, JsonValue response) { }
}
