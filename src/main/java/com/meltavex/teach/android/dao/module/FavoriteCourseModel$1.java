/*
 * Handles the server's answer to a buy-now request for a favorite course package. It closes the
 * loading dialog first in every case. Only when the answer is a JSON object that passes
 * checkResult and carries a data object does it build order arguments from the model. It then
 * opens the confirm-order screen in a TerminalActivity.
 */
package com.meltavex.teach.android.dao.module;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.buyandpay.addcourse.ConfirmOrderFragment;
import com.meltavex.teach.android.ui.orders.ClassTypeEnum;
import com.meltavex.teach.android.ui.session.TeacherItem;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class FavoriteCourseModel$1 implements INetResponse {
    
    FavoriteCourseModel$1(FavoriteCourseModel model, Context context, Dialog dialog) {
        this.model = model;
        this.context = context;
        this.loadingDialog = dialog;
    }

    @Override
    public void onResponse(INetRequest req, JsonValue response) {
        // Dismissing before any check means a failed or malformed answer still clears the loading
        // dialog.
        Methods.dismissDialog(context, loadingDialog);

        if (response instanceof JsonObject) {
            JsonObject result = (JsonObject) response;
            if (ServiceError.checkResult(result)) {
                JsonObject data = result.getJsonObject("data");
                if (data != null)
                {
                    Bundle args = new Bundle();
                    TeacherItem teacher = new TeacherItem();
                    teacher.headUrl = model.teacherHeadUrl;
                    teacher.teacherId = model.teacherId;
                    teacher.name = model.teacherName;
                    args.putSerializable("teacher", teacher);
                    // The favorite id comes from the server's answer, not from the model's own
                    // favoriteId field.
                    args.putLong("favorite_id", data.getLong("favoriteId"));
                    args.putString("course_name", model.courseName);
                    // The package's remaining time is passed as the course length, and
                    // purchaseMoney as the cost.
                    args.putInt("course_time_long", model.packageRemainTime);
                    args.putDouble("course_cost", model.purchaseMoney);
                    args.putInt("continue_pay", 0);
                    // The class type is derived from both the model's type and its classType.
                    args.putSerializable("class_type", ClassTypeEnum.of(model.type, model.classType));
                    // The key is left out when address is null or empty, so the next screen gets
                    // no teach_location at all.
                    if (!TextUtils.isEmpty(model.address))
                        args.putString("teach_location", model.address);
                    TerminalActivity.start(context, ConfirmOrderFragment.class, args);
                }
            }
        }
    }

    
    final Context context;
    final Dialog loadingDialog;
    final FavoriteCourseModel model;
}
