/*
 * Runs on the UI handler after the page update and redraws the empty view, choosing the error look
 * when the response reports an expired login.
 */
package com.meltavex.teach.android.ui.search;

import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;

class SearchResultFragment$4$2 implements Runnable {
    final SearchResultFragment$4 outer;
    final JsonObject response;

    SearchResultFragment$4$2(SearchResultFragment$4 outer, JsonObject response) {
        this.outer = outer;
        this.response = response;
    }

    @Override
    public void run() {
        outer.fragment.showEmptyState(ServiceError.isLoginExpired(response));
    }
}
