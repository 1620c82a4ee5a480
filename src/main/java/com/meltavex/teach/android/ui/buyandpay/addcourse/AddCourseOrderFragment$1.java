/*
 * Handles the reply to the add-favorite request sent when the commit button is pressed. On a
 * successful reply it posts a CoursePacketEvent with packet id 0 on the default EventBus. If the
 * reply also has a data object, it schedules the confirm-order launch when the returned id is
 * positive, then finishes the current activity. The constructor captures the course, tutor model
 * and package selected at click time, so later selection changes do not alter the order that is
 * opened.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.ui.orders.CoursePacketEvent;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

import de.greenrobot.event.EventBus;

class AddCourseOrderFragment$1 implements INetResponse
{
    AddCourseOrderFragment$1(AddCourseOrderFragment fragment, Course course, TutorModel model, com.meltavex.teach.android.ui.buyandpay.addcourse.CoursePackage coursePackage) {
        this.fragment = fragment;
        this.course = course;
        this.model = model;
        this.coursePackage = coursePackage;
    }

    @Override
    public void onResponse(INetRequest request, JsonValue result)
    {
        if ((result instanceof JsonObject))
        {
            JsonObject json = (JsonObject)result;
            // A reply that is not a JSON object or that fails checkResult is ignored, and the
            // screen stays open.
            if (ServiceError.checkResult(json))
            {
                CoursePacketEvent coursePacketEvent = new CoursePacketEvent();
                coursePacketEvent.packetId = 0;

                EventBus.getDefault().post(coursePacketEvent);

                JsonObject data = json.getJsonObject("data");
                if (data != null)
                {
                  long favoriteId = data.getNum("id");
                  // The launch is posted to the UI handler rather than run here; finish is still
                  // called when the id is zero or less.
                  if (favoriteId > 0L)
                    AppInfo.getUiHandler().post(new AddCourseOrderFragment$1$1(this, favoriteId));
                  this.fragment.getActivity().finish();
                }
            }
        }
    }

    final AddCourseOrderFragment fragment;
    final Course course;
    final com.meltavex.teach.android.ui.buyandpay.addcourse.CoursePackage coursePackage;
    final TutorModel model;
}
