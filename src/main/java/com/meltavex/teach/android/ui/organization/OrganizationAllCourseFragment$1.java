/*
 * Response handler for one page of organization courses, tied to the page number it requested. On
 * a valid JSON result for page 0, it resets the index, clears the adapter and the course list, and
 * caches the JSON by organization id. Every valid page is then parsed into courses and pushed to
 * the adapter, and pageIndex advances. The loading dialog and the refresh state are closed
 * whatever the result.
 */
package com.meltavex.teach.android.ui.organization;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.JsonFileUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

class OrganizationAllCourseFragment$1
  implements INetResponse
{
  final OrganizationAllCourseFragment fragment;
  final int requestPage;

  OrganizationAllCourseFragment$1(OrganizationAllCourseFragment fragment, int requestPage)
  {
    this.fragment = fragment;
    this.requestPage = requestPage;
  }

  @Override
  public void onResponse(INetRequest request, JsonValue response)
  {
    if ((response instanceof JsonObject))
    {
      JsonObject result = (JsonObject)response;
      if (ServiceError.checkResult(result))
      {
        // First page: reset the list and cache the response
        if (this.requestPage == 0)
        {
          this.fragment.pageIndex = 0;
          // The clear is posted before updateCourseList posts its add runnable, so on the same
          // handler the adapter is emptied before the fresh courses go in.
          AppInfo.getUiHandler().post(new OrganizationAllCourseFragment$1$1(this));
          this.fragment.courses.clear();
          // loadCachedCourses shows this cached JSON the next time the screen opens, before the
          // network answers.
          JsonFileUtil.saveJsonWithSuffix("agencycourse", String.valueOf(this.fragment.organizationId), result);
        }
        OrganizationAllCourseFragment.doAppendCourses(this.fragment, result, Boolean.valueOf(true));
        this.fragment.updateCourseList();
        this.fragment.pageIndex = (1 + this.fragment.pageIndex);
      }
    }
    // This runs outside the success checks, so failed or non-object responses still stop the
    // spinner and the refresh indicators.
    Methods.dismissDialog(this.fragment.getActivity(), this.fragment.dialog);
    this.fragment.finishRefresh();
  }
}
