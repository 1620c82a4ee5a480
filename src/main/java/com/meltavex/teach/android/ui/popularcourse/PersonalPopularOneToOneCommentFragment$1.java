/*
 * Handles one page of comments and advances the fragment's page counter only when the result
 * succeeds.
 */
package com.meltavex.teach.android.ui.popularcourse;

import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class PersonalPopularOneToOneCommentFragment$1 implements INetResponse {
    final PersonalPopularOneToOneCommentFragment fragment;
    final int val$nextPage;

    PersonalPopularOneToOneCommentFragment$1(PersonalPopularOneToOneCommentFragment personalPopularOneToOneCommentFragment, int i) {
        this.fragment = personalPopularOneToOneCommentFragment;
        this.val$nextPage = i;
    }

    @Override
    public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        boolean more = true;
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (ServiceError.checkResult(jsonObject)) {
                // currentPage moves to the requested page only on success, so after a failure the
                // next load asks for the same page again.
                this.fragment.currentPage = this.val$nextPage;
                JsonObject data = jsonObject.getJsonObject("data");
                if (data != null) {
                    // The second argument is true only for page 0, the first page after a refresh.
                    this.fragment.handleCommentsResponse(data, this.fragment.currentPage == 0);
                    // hasMore becomes true only when the server's hasMore equals 1.
                    this.fragment.hasMore = data.getLong("hasMore") != 1L ? false : more;
                }
            }
        }
        // finishRefresh runs after every response, including failures, with the last stored
        // hasMore.
        this.fragment.finishRefresh(this.fragment.hasMore);
    }
}
