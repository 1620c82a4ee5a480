/*
 * Handles the teacher courses reply. A successful JSON object is parsed by handleCoursesResponse,
 * while a failed one switches the screen to its empty state on the UI thread.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class AddCourseOrderFragment$6 implements INetResponse
{
    AddCourseOrderFragment$6(AddCourseOrderFragment fragment)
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
                this.fragment.handleCoursesResponse(json);
            else
              this.fragment.getActivity().runOnUiThread(new AddCourseOrderFragment$6$1(this));
        }

        // The loading dialog from loadData is dismissed on every reply, including one that is not
        // a JSON object; in that case the screen is left as it was.
        Methods.dismissDialog(this.fragment.getActivity(), this.fragment.dialog);
    }

    final AddCourseOrderFragment fragment;
}
