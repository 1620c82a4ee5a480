/*
 * Background database job for the favorite course found by the parent listener's favoriteId. It
 * stores the new status and uses the callback's purchaseId as the course package id; nothing is
 * passed back.
 */
package com.meltavex.teach.android.ui.orders;

import com.meltavex.teach.android.dao.event.BusinessDBRequest;
import com.meltavex.teach.android.dao.module.FavoriteCourseModel;

class MyFavoriteCourseFragment$8$1$2 extends BusinessDBRequest {
    final MyFavoriteCourseFragment$8$1 outer;

    final int status;

    MyFavoriteCourseFragment$8$1$2(MyFavoriteCourseFragment$8$1 callback, Object param, int i) {
        super(param);
        outer = callback;
        status = i;
    }

    @Override
    public Object dbOperation(Object param) {
        FavoriteCourseModel model = FavoriteCourseModel.findByFavoriteId(outer.parentListener.favoriteId);
        // If no stored row has that favorite id, nothing is saved.
        if (model != null) {
            model.packageStatus = status;
            model.coursePackageId = outer.purchaseId;
            model.save();
        }
        // DO nothing, just update Model in db
        return null;
    }

    @Override
    public void onDbOperationFinish(Object id, Object param) {
    }
}
