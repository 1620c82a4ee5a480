package com.meltavex.teach.android.net;

import com.meltavex.teach.android.utils.json.JsonValue;

/**
 * Receives both parsed server replies and locally built error status objects.
 */
public interface INetResponse {
    void onResponse(INetRequest request, JsonValue response);
}
