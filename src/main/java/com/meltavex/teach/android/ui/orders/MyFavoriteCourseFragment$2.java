/*
 * Shows cached favorites first, then asks the server for fresh data. dbOperation reads every
 * stored FavoriteCourseModel, and the finish callback hands a copy to the adapter, shows the
 * progress dialog and calls loadPage(0), whose reply replaces the list.
 */
package com.meltavex.teach.android.ui.orders;

import com.activeandroid.query.Select;
import com.meltavex.teach.android.dao.event.BusinessDBInUiRequest;
import com.meltavex.teach.android.dao.module.FavoriteCourseModel;
import com.meltavex.teach.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

class MyFavoriteCourseFragment$2 extends BusinessDBInUiRequest {
    
    final MyFavoriteCourseFragment outer;

    MyFavoriteCourseFragment$2(MyFavoriteCourseFragment fragment, Object param) {
        super(param);
        outer = fragment;
    }

    @Override
    public Object dbOperation(Object param) {
        return queryAllFavorites(param);
    }

    @Override
    public void onDbOperationFinishInUI(Object id, Object result) {
        applyFavorites(id, (List) result);
    }

    public void applyFavorites(Object id, List<FavoriteCourseModel> result) {
        ArrayList<FavoriteCourseModel> defaultFavorites = new ArrayList<FavoriteCourseModel>();
        // The adapter gets a fresh ArrayList rather than the query's List; an empty table gives an
        // empty list and an empty adapter.
        defaultFavorites.addAll(result);

        outer.adapter.setItems(defaultFavorites);

        Methods.showDialog(outer.mContext, outer.dialog);
        outer.loadPage(0);
    }

    public List<FavoriteCourseModel> queryAllFavorites(Object id) {
        return new Select().from(FavoriteCourseModel.class).execute();
    }
}
