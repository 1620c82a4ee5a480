/*
 * Handles the teacher status reply that loadData requests alongside the course list. Only a
 * successful reply is read, and its data type decides whether the screen stays open. Types other
 * than 2 are ignored.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class AddCourseOrderFragment$7 implements INetResponse
{
    AddCourseOrderFragment$7(AddCourseOrderFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(INetRequest request, JsonValue result)
    {
        if ((result instanceof JsonObject))
        {
            JsonObject json = (JsonObject)result;

            if (ServiceError.checkResult(json))
            {
                JsonObject data = json.getJsonObject("data");

                // The number from getNum is narrowed to int before the comparison.
                int type = (int)data.getNum("type");
                String description = data.getString("description");

                // type为2时提示说明并关闭页面
                if (type == 2)
                {
                  AppMethods.showToast(description);
                  this.fragment.getActivity().finish();
                }
            }
        }
    }

    final AddCourseOrderFragment fragment;
}
