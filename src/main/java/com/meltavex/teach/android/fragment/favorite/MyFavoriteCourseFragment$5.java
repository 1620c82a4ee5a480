/*
 * Handles the network reply for one page of favorites. On success it parses each entry of the data
 * array into a course model, sends the list both to a background save and to the fragment's list
 * update, and keeps the fragment's page counter in step. A page-0 reply first clears the stored
 * favorites, so the cache holds only rows from the fresh first page onward.
 */
package com.meltavex.teach.android.fragment.favorite;

import com.activeandroid.query.Delete;
import com.meltavex.teach.android.dao.event.BusinessDBEvent;
import com.meltavex.teach.android.dao.module.FavoriteCourseModel;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;

import java.util.ArrayList;

class MyFavoriteCourseFragment$5 implements INetResponse {
	final MyFavoriteCourseFragment fragment;
	final int pageIndex;

	MyFavoriteCourseFragment$5(MyFavoriteCourseFragment fragment, int pageIndex) {
		this.fragment = fragment;
		this.pageIndex = pageIndex;
	}

	@Override
	public void response(INetRequest request, JsonValue jsonValue) {
		Methods.dismissDialog(fragment.getActivity(),
				this.fragment.dialog);
		if ((jsonValue instanceof JsonObject)) {
			final JsonObject result = (JsonObject) jsonValue;
			if (ServiceError.isSuccess(result)) {
				final ArrayList courses = new ArrayList();
				// For a first-page load, the counter is reset and the old cached rows are deleted
				// before the new ones are queued for saving.
				if (pageIndex == 0) {
					fragment.pageIndex = 0;
					new Delete()
					.from(FavoriteCourseModel.class)
					.execute();
				}
				// The counter grows once for each successful reply. After page 0 it is 1, after
				// the next page it is 2.
				fragment.pageIndex += 1;
				JsonArray array = result.getJsonArray("data");
				int hasMore = (int) result.getNum("hasMore");
				if ((array != null) && (array.size() > 0)) {
					int size = array.size();
					for (int i = 0; i < size; i++) {
						// An entry that parseFavoriteModel turns into null is skipped, so the list
						// can be shorter than the array.
						final FavoriteCourseModel course = fragment.parseFavoriteModel((JsonObject) array.get(i));
						if (course == null) {
							continue;
						}
						courses.add(course);
					}
				}
				BusinessDBEvent.sendRequest(new MyFavoriteCourseFragment$5$1(this, null, courses));
				fragment.updateList(hasMore, courses, pageIndex == 0);
			}
		}
		// This also runs after a failed or non-object reply. A first-page call always reaches
		// showEmptyState, while a later page only clears the refreshing flag.
		if (pageIndex <= 0) {
			fragment.showEmptyState();
		} else if (fragment.refreshing) {
			fragment.refreshing = false;
		}
		fragment.notifyListChanged();
	}
}
