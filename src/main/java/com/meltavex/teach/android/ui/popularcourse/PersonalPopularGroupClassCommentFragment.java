/*
 * Shows the paged comment list for one teacher's group class. It follows the same paging scheme as
 * the organization comment fragment but fetches through getTGCCommentList and takes a teacher id.
 * pageIndex starts at -1, each request asks for page pageIndex + 1 at 20 per page, and only a
 * successful response advances it and updates hasMore. finishRefresh runs after every response so
 * the refresh state always ends.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

public class PersonalPopularGroupClassCommentFragment extends PopularCourseCommentBaseFragment {

    int pageIndex = -1;
    boolean hasMore = false;
    long teacherId = 0;
    long thirdCourseId = 0;

    /**
     * The tearcherId argument is stored under the "teacherId" key that onCreate reads back.
     */
    public static void start(Context context, long tearcherId, long thirdCourseId) {
        Bundle arg = new Bundle();
        arg.putLong("teacherId", tearcherId);
        arg.putLong("thirdCourseId", thirdCourseId);
        TerminalActivity.start(context, PersonalPopularGroupClassCommentFragment.class, arg);
    }

    private void loadPage(final int nextPageIndex) {
        ServiceProvider.getTGCCommentList(teacherId, thirdCourseId, nextPageIndex + 1, 20
                , new INetResponse() {
                    @Override
                    public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                        if (jsonValue instanceof JsonObject) {
                            final JsonObject json = (JsonObject) jsonValue;
                            if (ServiceError.checkResult(json)) {
                                // With pageIndex at -1 a success sets it to 0, which marks this as
                                // the first page in the call below.
                                pageIndex = nextPageIndex + 1;
                                final JsonObject response = json.getJsonObject("data");
                                if (response != null) {
                                    handleCommentsResponse(response, pageIndex == 0);
                                    long hasMoreFlag = response.getLong("hasMore");
                                    // Only a flag equal to exactly 1 means more pages; any other
                                    // value ends paging.
                                    hasMore = hasMoreFlag == 1;
                                }
                            }
                        }
                        // Runs after failures too, using the last known hasMore.
                        finishRefresh(hasMore);
                    }
                });
    }

    @Override
    public void loadData(boolean isReset) {
        if (isReset) {
            // A reset returns paging to -1 so page 0 is fetched next; otherwise the next page is
            // appended.
            pageIndex = -1;
        }
        loadPage(pageIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            // A missing key leaves both ids at 0.
            teacherId = arg.getLong("teacherId", 0);
            thirdCourseId = arg.getLong("thirdCourseId", 0);
        }
    }
}
