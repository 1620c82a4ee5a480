/*
 * Handles the introduction request's response. On a successful JSON object, it stores the
 * introduction text in the fragment's shared baseInfo. It then posts
 * TeacherBaseInformationFragment$2$1 to the UI handler, so the views change on that handler's
 * thread. A response that is not an object, or that fails, changes nothing.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import android.text.TextUtils;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.ServiceError;

class TeacherBaseInformationFragment$2
  implements INetResponse
{
  final TeacherBaseInformationFragment fragment;

  TeacherBaseInformationFragment$2(TeacherBaseInformationFragment fragment)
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
        JsonObject data = res.getJsonObject("data");
        if (data != null)
        {
          String introduction = data.getString("introduction");
          // An empty or missing string leaves any earlier introduction in baseInfo unchanged.
          if (!TextUtils.isEmpty(introduction))
            fragment.baseInfo.introduction = introduction;
        }
        else
        {
          // A missing data object clears the introduction, so the posted runnable hides the block.
          fragment.baseInfo.introduction = "";
        }
        AppInfo.getUiHandler().post(new TeacherBaseInformationFragment$2$1(this));
      }
    }
  }
}
