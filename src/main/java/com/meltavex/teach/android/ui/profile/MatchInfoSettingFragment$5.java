/*
 * Handles the response listing courses for matching. When the value is a JSON object that passes
 * ServiceError.checkResult and carries data.courses, it replaces the fragment's courses with
 * Course objects parsed from that array. It then posts a refresh of the course grid. Other values,
 * failed checks and a missing courses array leave the list and the grid unchanged.
 */
package com.meltavex.teach.android.ui.profile;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class MatchInfoSettingFragment$5
  implements INetResponse
{
  final MatchInfoSettingFragment fragment;

  MatchInfoSettingFragment$5(MatchInfoSettingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(INetRequest request, JsonValue value)
  {
    if ((value instanceof JsonObject))
    {
      JsonObject json = (JsonObject)value;
      if (ServiceError.checkResult(json))
      {
        JsonObject jsonData = json.getJsonObject("data");
        JsonArray jsonCourses = jsonData.getJsonArray("courses");
        if (jsonCourses != null)
        {
          // Clearing happens only after the array is found, so a response without courses keeps
          // the earlier list.
          this.fragment.courses.clear();
          // Copies the elements into an array of the same size, then parses each into a new Course
          // in order.
          JsonObject[] jsonCourseArray = new JsonObject[jsonCourses.size()];
          jsonCourses.copyTo(jsonCourseArray);
          int length = jsonCourseArray.length;
          for (int i = 0; i < length; i++)
          {
            JsonObject jsonCourse = jsonCourseArray[i];
            Course course = new Course();
            course.parse(jsonCourse);
            this.fragment.courses.add(course);
          }
          // The adapter update is posted rather than done here. The runnable reads
          // fragment.courses, which is already filled at this point.
          AppInfo.getHandler().post(new MatchInfoSettingFragment$5$1(this));
        }
      }
    }
  }
}
