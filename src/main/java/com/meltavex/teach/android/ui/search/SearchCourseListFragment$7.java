/*
 * Handles the popular-searches response requested from onViewCreated. For a JSON object that
 * passes ServiceError.checkResult, each entry in the data array with a non-empty text value is
 * collected in order. The list is then handed to SearchCourseListFragment$7$1, posted to the UI
 * handler so the view changes run there. Non-object responses and failed results post nothing, so
 * the section keeps the hidden state initViews gave it.
 */
package com.meltavex.teach.android.ui.search;

import android.text.TextUtils;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

import java.util.ArrayList;

class SearchCourseListFragment$7
    implements INetResponse
{

    SearchCourseListFragment$7(SearchCourseListFragment searchcourselistfragment)
    {
        fragment = searchcourselistfragment;
    }

    final SearchCourseListFragment fragment;

    @Override
    public void onResponse(INetRequest inetrequest, JsonValue jsonvalue)
    {
        if(jsonvalue instanceof JsonObject)
        {
            JsonObject jsonobject = (JsonObject)jsonvalue;
            if(ServiceError.checkResult(jsonobject))
            {
                JsonArray jsonarray = jsonobject.getJsonArray("data");
                final ArrayList list = new ArrayList();
                // A missing data array still posts an empty list, which hides the section.
                if(jsonarray != null)
                {
                    for(int i = 0; i < jsonarray.size(); i++)
                    {
                        JsonObject jsonobject1 = (JsonObject)jsonarray.get(i);
                        // Entries with no text key or an empty string are skipped; for example,
                        // data [{text:"a"},{text:""}] yields ["a"].
                        if(jsonobject1.containsKey("text") && !TextUtils.isEmpty(jsonobject1.getString("text")))
                            list.add(jsonobject1.getString("text"));
                    }

                }
                Runnable runnable = new SearchCourseListFragment$7$1(this, list);
                AppInfo.getUiHandler().post(runnable);
            }
        }
    }
}
