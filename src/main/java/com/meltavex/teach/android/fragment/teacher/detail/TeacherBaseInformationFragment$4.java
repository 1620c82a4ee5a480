/*
 * Handles the base-information request's response. It always ends the loading state first. Then,
 * if the request succeeded and the fragment is still active, it parses the data into the shared
 * baseInfo and hands it to applyBaseInfo.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;

class TeacherBaseInformationFragment$4
  implements INetResponse
{
  final TeacherBaseInformationFragment fragment;

  TeacherBaseInformationFragment$4(TeacherBaseInformationFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void response(INetRequest request, JsonValue value)
  {
    // The dialog is dismissed and refreshing is stopped before any checks, so even a failed or
    // non-object response clears both spinners.
    Methods.dismissDialog(fragment.getActivity(), fragment.dialog);
    if (fragment.detailFragment != null)
      fragment.detailFragment.stopRefreshing();
    if (value instanceof JsonObject)
    {
      JsonObject res = (JsonObject) value;
      // Checking the fragment is active keeps this from parsing data or touching views once the
      // fragment is gone.
      if (ServiceError.isSuccess(res) && Methods.isFragmentActive(fragment))
      {
        JsonObject data = res.getJsonObject("data");
        fragment.baseInfo.parse(data);
        fragment.applyBaseInfo(fragment.baseInfo);
      }
    }
  }
}
