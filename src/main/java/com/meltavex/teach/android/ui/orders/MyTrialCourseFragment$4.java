/*
 * Handles the server reply for one requested page. On an object reply that passes
 * ServiceError.checkResult, it turns data.purchases into TrialCourseModel rows, queues them to be
 * saved, and gives them to updateList. It also tracks pageIndex and, for page 0, empties the
 * cached table. Whatever the outcome, it dismisses the dialog, updates the empty view or
 * loadingMore, and ends the refresh indicators.
 */
package com.meltavex.teach.android.ui.orders;

import com.activeandroid.query.Delete;
import com.meltavex.teach.android.dao.event.BusinessDBEvent;
import com.meltavex.teach.android.dao.module.TrialCourseModel;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

import java.util.ArrayList;

class MyTrialCourseFragment$4
        implements INetResponse {
    final MyTrialCourseFragment fragment;
    final int page;

    MyTrialCourseFragment$4(MyTrialCourseFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onResponse(INetRequest request, JsonValue value) {
        // The dialog is dismissed first, so it closes even when the reply is rejected.
        Methods.dismissDialog(this.fragment.mContext, this.fragment.dialog);
        if (value instanceof JsonObject) {
            JsonObject result = (JsonObject) value;
            if (ServiceError.checkResult(result)) {
                ArrayList courseList = new ArrayList();
                // A page-0 reply restarts the count and deletes the cache, so the stored rows
                // follow the fresh first page rather than piling up across refreshes.
                if (this.page == 0) {
                    this.fragment.pageIndex = 0;
                    new Delete().from(TrialCourseModel.class).execute();
                }
                // pageIndex counts pages received. After a refresh it is 1, so the next load-more
                // asks for page 1, and the one after that for page 2.
                this.fragment.pageIndex++;
                JsonObject data = result.getJsonObject("data");
                JsonArray purchases = data.getJsonArray("purchases");
                // hasMore becomes updateList's pulldownType; in the posted runnable, 0 turns
                // load-more off and any other value turns it on.
                int hasMore = (int) data.getNum("hasMore");
                if (purchases != null && purchases.size() > 0) {
                    int size = purchases.size();
                    for (int i = 0; i < size; i++) {
                        TrialCourseModel model = new TrialCourseModel();
                        model.fromJson((JsonObject) purchases.get(i));
                        if (model != null) {
                            courseList.add(model);
                        }
                    }
                }
                BusinessDBEvent.sendDbRequest(new MyTrialCourseFragment$4$1(this, null, courseList));
                // page == 0 makes the rows replace the list; a later page appends them.
                this.fragment.updateList(hasMore, courseList, this.page == 0);
            }
        }
        // This runs even when the reply is not an object or checkResult fails. Page 0 refreshes
        // the empty view, and later pages clear loadingMore so load-more can run again.
        if (this.page <= 0) {
            this.fragment.updateEmptyView();
        } else if (this.fragment.loadingMore) {
            this.fragment.loadingMore = false;
        }
        // Both the pull-down and load-more indicators end whether the reply was accepted or not.
        this.fragment.finishRefresh();
    }
}
