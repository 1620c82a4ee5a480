/*
 * Callback for the click report sent when a teacher row is tapped; onResponse has an empty body,
 * so whatever the server returns is ignored.
 */
package com.meltavex.teach.android.fragment.home;

import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;

class RecommendTeacherAdapter$3$1 implements INetResponse {
    final RecommendTeacherAdapter$3 owner;

    RecommendTeacherAdapter$3$1(RecommendTeacherAdapter$3 recommendTeacherAdapter$3) {
        this.owner = recommendTeacherAdapter$3;
    }

    @Override
    public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
    }
}
