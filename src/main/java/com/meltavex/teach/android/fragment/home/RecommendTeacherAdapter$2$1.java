/*
 * Callback for the click report sent when a row's play icon is tapped; onResponse has an empty
 * body, so the request and its JSON result are discarded.
 */
package com.meltavex.teach.android.fragment.home;

import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;

class RecommendTeacherAdapter$2$1 implements INetResponse {
    final RecommendTeacherAdapter$2 owner;

    RecommendTeacherAdapter$2$1(RecommendTeacherAdapter$2 recommendTeacherAdapter$2) {
        this.owner = recommendTeacherAdapter$2;
    }

    @Override
    public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
    }
}
