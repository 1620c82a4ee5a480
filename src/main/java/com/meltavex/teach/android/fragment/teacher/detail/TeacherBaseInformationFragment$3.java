/*
 * Handles the glory request's response. A successful JSON object with a data array becomes
 * GloryItem entries in the fragment's shared baseInfo. It then posts
 * TeacherBaseInformationFragment$3$1 to the UI handler so that the list and container update. If
 * the data array is missing or the request failed, nothing is posted.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.ServiceError;

class TeacherBaseInformationFragment$3
  implements INetResponse
{
  final TeacherBaseInformationFragment fragment;

  TeacherBaseInformationFragment$3(TeacherBaseInformationFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void response(INetRequest request, JsonValue value)
  {
    if (value instanceof JsonObject)
    {
      JsonObject res = (JsonObject) value;
      if (ServiceError.isSuccess(res))
      {
        JsonArray data = res.getJsonArray("data");
        if (data != null)
        {
          // The list is cleared only when new entries arrive. An empty array therefore keeps any
          // glories already in baseInfo, and the runnable is still posted.
          if (data.size() > 0)
          {
            fragment.baseInfo.glories.clear();
            for (int i = 0; i < data.size(); i++)
            {
              // Each element is cast to JsonObject, so a non-object element in the array throws
              // here.
              JsonObject temp = (JsonObject) data.get(i);
              GloryItem glory = new GloryItem();
              glory.parse(temp);
              fragment.baseInfo.glories.add(glory);
            }
          }
          AppInfo.getUiHandler().post(new TeacherBaseInformationFragment$3$1(this));
        }
      }
    }
  }
}
