/*
 * Handles the server reply for one page of favorites. On a successful object reply it parses the
 * data array with parseFavorite, saves the models in the background and posts them to the adapter,
 * replacing the list for page 0 and appending for any other page. The progress dialog is dismissed
 * and stopRefreshing is called whatever the reply was.
 */
package com.meltavex.teach.android.ui.orders;

import com.activeandroid.query.Delete;
import com.meltavex.teach.android.dao.event.BusinessDBEvent;
import com.meltavex.teach.android.dao.module.FavoriteCourseModel;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

import java.util.ArrayList;

class MyFavoriteCourseFragment$3 implements INetResponse {
    final MyFavoriteCourseFragment outer;

    final int pageMode;

    MyFavoriteCourseFragment$3(MyFavoriteCourseFragment myfragment, int pageMode) {
        outer = myfragment;
        this.pageMode = pageMode;
    }

    @Override
    public void onResponse(INetRequest req, JsonValue response) {
        Methods.dismissDialog(outer.mContext, outer.dialog);
        if (response instanceof JsonObject) {
            JsonObject json = (JsonObject) response;
            if (ServiceError.checkResult(json)) {
                final ArrayList<FavoriteCourseModel> models = new ArrayList<FavoriteCourseModel>();
                // Page 0 is a refresh: the counter restarts and every stored favorite row is
                // deleted, so the saved table holds only what this and later pages bring.
                if (pageMode == 0) {
                    outer.pageIndex = 0;
                    new Delete().from(FavoriteCourseModel.class).execute();
                }
                // pageIndex counts pages received and is the page number the next load-more asks
                // for. A refresh leaves it at 1; the following load-more requests page 1 and
                // leaves it at 2.
                outer.pageIndex += 1;
                JsonArray array = json.getJsonArray("data");
                final int hasMore = (int) json.getNum("hasMore");
                if (array != null && array.size() > 0) {
                    final int size = array.size();
                    for (int index = 0; index < size; index++) {
                        FavoriteCourseModel model = outer.parseFavorite((JsonObject) array.get(index));
                        // Entries of unknown course type come back as null and are dropped here.
                        if (model != null) {
                            models.add(model);
                        }
                    }
                }
                BusinessDBEvent.sendDbRequest(new MyFavoriteCourseFragment$3$1(this, null, models));
                outer.applyPage(hasMore, models, pageMode == 0);
            }
        }

        // After a refresh the empty view is updated even when the server reports an error or the
        // reply is not an object. For other page numbers only the load-more guard is cleared.
        if (pageMode <= 0) {
            outer.updateEmptyView();
        } else if(outer.loadingMore) {
            outer.loadingMore = false;
        }

        // Do not forget to stop refreshing
        outer.stopRefreshing();
    }
}
