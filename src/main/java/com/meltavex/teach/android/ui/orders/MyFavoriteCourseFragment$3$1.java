/*
 * Saves the models parsed from one page of the favorites reply in a background database request.
 * Models reused from stored rows are written back, and an empty page saves nothing.
 */
package com.meltavex.teach.android.ui.orders;

import com.meltavex.teach.android.dao.event.BusinessDBRequest;
import com.meltavex.teach.android.dao.module.FavoriteCourseModel;

import java.util.ArrayList;

class MyFavoriteCourseFragment$3$1 extends BusinessDBRequest {
    
    final MyFavoriteCourseFragment$3 outer;
    
    final ArrayList models;

    MyFavoriteCourseFragment$3$1(MyFavoriteCourseFragment$3 response, Object param, ArrayList list) {
        super(param);
        outer = response;
        models = list;
    }

    @Override
    public Object dbOperation(Object param) {
        for (FavoriteCourseModel model : (ArrayList<FavoriteCourseModel>) models) {
            model.save();
        }
        // DO nothing, just update Model in db
        return null;
    }

    @Override
    public void onDbOperationFinish(Object id, Object param) {
    }
}
