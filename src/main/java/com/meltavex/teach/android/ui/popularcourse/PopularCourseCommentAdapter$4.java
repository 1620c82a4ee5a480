/*
 * Network callback for deleting one comment, holding the adapter and the item to remove. When the
 * response body is a JsonObject that ServiceError.checkResult accepts, it posts a task to the UI
 * handler that removes the item from the adapter's list, calls closeAllExcept(null) and notifies
 * the list of the change.
 */
package com.meltavex.teach.android.ui.popularcourse;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.ui.teacherdetail.StudentCommentItem;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class PopularCourseCommentAdapter$4 implements INetResponse {
    final PopularCourseCommentAdapter adapter;
    final StudentCommentItem item;

    PopularCourseCommentAdapter$4(PopularCourseCommentAdapter popularcoursecommentadapter, StudentCommentItem studentcommentitem) {
        adapter = popularcoursecommentadapter;
        item = studentcommentitem;
    }

    @Override
    public void onResponse(INetRequest inetrequest, JsonValue jsonvalue) {
        // Any other response, a non-object body included, posts nothing, so the row stays shown.
        if (jsonvalue instanceof JsonObject && ServiceError.checkResult((JsonObject) jsonvalue)) {
            // The removal and the redraw are posted together, as the list is read on the UI
            // thread.
            AppInfo.getUiHandler().post(new PopularCourseCommentAdapter$4$1(this));
        }
    }
}
