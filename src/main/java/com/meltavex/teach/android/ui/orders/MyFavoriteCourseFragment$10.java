/*
 * Background database job that adds the elapsed time to a stored favorite course and takes the
 * same amount off its remaining package time. Nothing is passed back, so onDbOperationFinish does
 * nothing.
 */
package com.meltavex.teach.android.ui.orders;

import com.activeandroid.query.Select;
import com.meltavex.teach.android.dao.event.BusinessDBRequest;
import com.meltavex.teach.android.dao.module.FavoriteCourseModel;

class MyFavoriteCourseFragment$10 extends BusinessDBRequest {
    
    final long packageId;
    
    final long favoriteId;
    
    final int timeDelta;
    
    final MyFavoriteCourseFragment outer;

    MyFavoriteCourseFragment$10(MyFavoriteCourseFragment fragment, Object param, long packageId, long favoriteId, int timeDelta) {
        super(param);
        outer = fragment;
        this.packageId = packageId;
        this.favoriteId = favoriteId;
        this.timeDelta = timeDelta;
    }

    @Override
    public Object dbOperation(Object param) {
        FavoriteCourseModel model = null;
        // A package id of zero or less means there is no purchase to match, so the row is looked
        // up by favorite id instead.
        if (packageId <= 0) {
            model = new Select().from(FavoriteCourseModel.class)
                .where("favorite_id = ?", favoriteId)
                .executeSingle();
        } else {
            model = new Select().from(FavoriteCourseModel.class)
                .where("course_package_id = ?", packageId)
                .executeSingle();
        }
        if (model != null) {
            // Example: runningTime 3, packageRemainTime 10 and timeDelta 2 become 5 and 8; when no
            // row is found, nothing is saved.
            model.runningTime += timeDelta;
            model.packageRemainTime -= timeDelta;
            model.save();
        }
        // DO nothing, just update Model in db
        return null;
    }

    @Override
    public void onDbOperationFinish(Object param, Object result) {
    }
}
